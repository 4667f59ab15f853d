/*
 * Routes taps on the popup calculator keypad to a CalculatorPopupPresenter. Digit, dot, star,
 * percent and delete keys become InputEvent values for buttonPressed, and the other keys go to
 * dedicated presenter methods. It keeps no state beyond the presenter reference.
 */
package by.synoza.pks.client.ui.presentation.presenter;

import android.view.View;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

public class CalculatorListenerPopup implements View.OnClickListener {

    private final CalculatorPopupPresenter presenter;

    public CalculatorListenerPopup(CalculatorPopupPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // An id with no matching case is ignored.
        switch (v.getId()) {
            case R.id.button_0:
                presenter.buttonPressed(InputEvent.ZERO);
                break;
            case R.id.button_1:
                presenter.buttonPressed(InputEvent.ONE);
                break;
            case R.id.button_2:
                presenter.buttonPressed(InputEvent.TWO);
                break;
            case R.id.button_3:
                presenter.buttonPressed(InputEvent.THREE);
                break;
            case R.id.button_4:
                presenter.buttonPressed(InputEvent.FOUR);
                break;
            case R.id.button_5:
                presenter.buttonPressed(InputEvent.FIVE);
                break;
            case R.id.button_6:
                presenter.buttonPressed(InputEvent.SIX);
                break;
            case R.id.button_7:
                presenter.buttonPressed(InputEvent.SEVEN);
                break;
            case R.id.button_8:
                presenter.buttonPressed(InputEvent.EIGHT);
                break;
            case R.id.button_9:
                presenter.buttonPressed(InputEvent.NINE);
                break;
            // The go_payment key adds the current entry as an item through plusPressed; it is
            // payment_button that asks for the payment screen.
            case R.id.go_payment:
                presenter.plusPressed();
                break;
            case R.id.payment_button:
                presenter.paymentPressed();
                break;
            case R.id.reset_button:
                presenter.resetPressed();

                break;
            // delete sends the single-step CLEAR event. deleteAll calls clearFull instead, which
            // resets the helper and clears the operation shown on screen.
            case R.id.delete:
                presenter.buttonPressed(InputEvent.CLEAR);
                break;
            case R.id.deleteAll:
                presenter.clearFull();
                break;
            case R.id.button_dot:
                presenter.buttonPressed(InputEvent.DOT);
                break;
            case R.id.star_button:
                presenter.buttonPressed(InputEvent.STAR);
                break;

            case R.id.percent_button:
                presenter.buttonPressed(InputEvent.PERCENT);
                break;
        }
    }
}
