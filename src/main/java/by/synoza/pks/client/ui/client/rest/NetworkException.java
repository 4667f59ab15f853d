/*
 * Checked exception with only a no-argument constructor, so it carries no message or cause.
 */
package by.synoza.pks.client.ui.client.rest;

public class NetworkException extends Exception {

    public NetworkException() {}

}
