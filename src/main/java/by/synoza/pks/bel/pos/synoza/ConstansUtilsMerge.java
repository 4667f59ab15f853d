/*
 * Holds a public, non-final static URL prefix ending in an empty documentId parameter.
 */
package by.synoza.pks.bel.pos.synoza;

public class ConstansUtilsMerge {

    public static String barcodeLink = "https://receipts.example/?documentId=";

}
