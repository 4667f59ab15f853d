/*
 * Base for screens that receive a sale cheque as a serialized string in the cheque_copy intent
 * extra and keep both the string and the deserialized SaleUI.
 */
package by.synoza.pks.client.ui.ui.activity;

import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

public abstract class SaleUiActivity extends SettingsDAOActivity {

	public static final String ARG_TAG = "cheque_copy";

	protected String saleChequeString;
	protected SaleUI saleCheque;

	/**
	 * Sets both fields together, only when the extra exists and deserializes without error.
	 * Otherwise they keep their previous values, which are null before the first successful read.
	 */
	protected void readSaleChequeFromIntent() {
		String chequeAsString = getIntent().getStringExtra(ARG_TAG);
		if (chequeAsString != null) {
			Result<SaleUI, State> chequeResult = new Serializer().deserialize(chequeAsString, SaleUI.class);
			if (!chequeResult.isError()) {
				saleCheque = chequeResult.getOperationValue();
				saleChequeString = chequeAsString;
			}
		}
	}

}
