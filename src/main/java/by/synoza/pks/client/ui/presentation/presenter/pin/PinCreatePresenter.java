/*
 * Checks that the two entered PIN values match. On a match the view opens the login screen;
 * otherwise a short toast reports the mismatch.
 */
package by.synoza.pks.client.ui.presentation.presenter.pin;

import android.content.Context;
import android.widget.Toast;

import by.synoza.pks.client.ui.presentation.view.pin.PinCreateView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class PinCreatePresenter extends MvpPresenter<PinCreateView> {

	public void validateNewPin(Context context, String newPin, String repeatPin) {
		// The comparison is exact and case-sensitive. newPin must be non-null or equals throws,
		// while a null repeatPin counts as a mismatch.
		if (newPin.equals(repeatPin)) {
			getViewState().startLoginScreen();
		} else {
			Toast.makeText(context, "Значения полей не совпадают", Toast.LENGTH_SHORT).show();
		}
	}
}
