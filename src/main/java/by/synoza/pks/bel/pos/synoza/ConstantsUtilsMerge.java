/*
 * Process-wide mutable static strings: four start empty and barcodeLink starts as a preset URL
 * prefix ending in a query parameter, and any code may reassign them.
 */
package by.synoza.pks.bel.pos.synoza;

public class ConstantsUtilsMerge {

    public static String phoneNumber = "";
    public static String nameOfOutlet = "";
    public static String address = "";
    public static String advertisingText = "";
    public static String barcodeLink = "https://receipts.example/?documentId=";

}
