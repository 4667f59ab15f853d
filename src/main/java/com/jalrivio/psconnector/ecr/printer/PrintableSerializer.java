/*
 * Gson adapter that writes each Printable as a one-key JSON object, whose key names the element
 * kind and whose value holds the element's own fields, and reads such objects back. ReceiptEncoder
 * registers it for Printable, so it handles each element of a PrinterDocument's list. For example,
 * new PrinterLineFeed(3) is written as {"feedln":{"feed":3}}.
 */
package com.jalrivio.psconnector.ecr.printer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalrivio.psconnector.ecr.printer.document.PrinterFontMetrics;
import com.jalrivio.psconnector.ecr.printer.document.PrinterLine;
import com.jalrivio.psconnector.ecr.printer.document.PrinterLineFeed;
import com.jalrivio.psconnector.ecr.printer.document.PrinterNewLine;

import java.lang.reflect.Type;
import java.util.Set;

public class PrintableSerializer implements JsonSerializer<Printable>, JsonDeserializer<Printable> {

    private static final String TAG_METRICS = "metrics";
    private static final String TAG_LINE_FEED = "feedln";
    private static final String TAG_NEW_LINE = "newline";
    private static final String TAG_TEXT = "text";

    /**
     * Picks the key by runtime type, and these four checks must stay in step with the ones in
     * deserialize.
     */
    private String tagName(Printable printable) {
        if (printable instanceof PrinterLine)
            return TAG_TEXT;
        if (printable instanceof PrinterNewLine)
            return TAG_NEW_LINE;
        if (printable instanceof PrinterFontMetrics)
            return TAG_METRICS;
        if (printable instanceof PrinterLineFeed)
            return TAG_LINE_FEED;
        return "";
    }

    @Override
    public Printable deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Keys are tried in the order text, newline, metrics, feedln, and the first one present
        // wins. Input that is not an object, or that has none of these keys, yields null.
        if (json instanceof JsonObject) {
            JsonObject item = (JsonObject) json;
            Set<String> keySet = item.keySet();
            if (keySet.contains(TAG_TEXT)) {
                return context.deserialize(item.get(TAG_TEXT), PrinterLine.class);
            }
            if (keySet.contains(TAG_NEW_LINE)) {
                return context.deserialize(item.get(TAG_NEW_LINE), PrinterNewLine.class);
            }
            if (keySet.contains(TAG_METRICS)) {
                return context.deserialize(item.get(TAG_METRICS), PrinterFontMetrics.class);
            }
            if (keySet.contains(TAG_LINE_FEED)) {
                return context.deserialize(item.get(TAG_LINE_FEED), PrinterLineFeed.class);
            }
        }
        return null;
    }

    @Override
    public JsonElement serialize(Printable src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        // context.serialize uses the runtime class of src, so the fields are written by Gson's
        // default handling for that class rather than by this adapter again.
        result.add(tagName(src), context.serialize(src));
        return result;
    }
}
