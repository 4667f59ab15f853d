/*
 * Declares an empty public service class with no fields or methods.
 */
package by.synoza.pks.client.ui.network.service;

public class CurrencyService {
}
