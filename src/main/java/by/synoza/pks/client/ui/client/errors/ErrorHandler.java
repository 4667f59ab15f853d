/*
 * Declares no methods, so it imposes nothing on implementers.
 */
package by.synoza.pks.client.ui.client.errors;

public interface ErrorHandler {

}
