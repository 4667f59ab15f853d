/*
 * Converts a PrinterDocument to and from JSON text with Gson, with each element going through
 * PrintableSerializer. encode and decode build identically configured Gson instances, so text from
 * encode can be read back by decode.
 */
package com.jalrivio.psconnector.ecr.printer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ReceiptEncoder {

    public static PrinterDocument decode(String string) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Printable.class, new PrintableSerializer())
                .create();
        return gson.fromJson(string, PrinterDocument.class);
    }

    public static String encode(PrinterDocument receipt) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Printable.class, new PrintableSerializer())
                .create();
        return gson.toJson(receipt);
    }
}
