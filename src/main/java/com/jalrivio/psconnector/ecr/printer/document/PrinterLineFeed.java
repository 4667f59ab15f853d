/*
 * Element holding a feed count, written to JSON as {"feed":n}; it defines no equals, so instances
 * compare by identity.
 */
package com.jalrivio.psconnector.ecr.printer.document;

import com.jalrivio.psconnector.ecr.printer.Printable;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class PrinterLineFeed implements Printable {
    private final int feed;

    public PrinterLineFeed(int feed) {
        this.feed = feed;
    }

    public int getFeed() {
        return feed;
    }
}
