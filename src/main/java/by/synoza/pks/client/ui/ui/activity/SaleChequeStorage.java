/*
 * Gives access to a sale cheque both as an object and as its serialized string.
 */
package by.synoza.pks.client.ui.ui.activity;

import by.synoza.pks.client.ui.client.documents.SaleUI;

public interface SaleChequeStorage {

	SaleUI getSaleCheque();

	String getSaleChequeAsString();
}
