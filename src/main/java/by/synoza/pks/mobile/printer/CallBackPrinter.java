/*
 * Callback that receives a message and a piece of added information, both as strings.
 */
package by.synoza.pks.mobile.printer;

public interface CallBackPrinter {
    void back(String message, String addedInformation);

}
