/*
 * Routes clicks from the sale screen's keypad and action buttons to the SalePresenter passed in,
 * so one listener instance can serve every button. Keys that edit the typed input (digits, STAR,
 * CLEAR, DOT, PERCENT) go to buttonPressed as InputEvent values. Reset, cheque clearing, plus,
 * payment and provisional cheque each call their own presenter method.
 */
package by.synoza.pks.client.ui.presentation.presenter.sale;

import android.annotation.SuppressLint;
import android.view.View;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

public class CalculatorListener implements View.OnClickListener {
    /**
     * Set once in the constructor and shared by all clicks; it is not checked for null, so a null
     * presenter fails only when a mapped button is clicked.
     */
    private final SalePresenter presenter;

    public CalculatorListener(SalePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Switching on view IDs needs the NonConstantResourceId lint suppression above; an ID that
        // matches no case falls through the switch and the click is ignored.
        switch (view.getId()) {
            case R.id.button_0: {
                presenter.buttonPressed(InputEvent.ZERO);
                break;
            }
            case R.id.button_1: {
                presenter.buttonPressed(InputEvent.ONE);
                break;
            }
            case R.id.button_2: {
                presenter.buttonPressed(InputEvent.TWO);
                break;
            }
            case R.id.button_3: {
                presenter.buttonPressed(InputEvent.THREE);
                break;
            }
            case R.id.button_4: {
                presenter.buttonPressed(InputEvent.FOUR);
                break;
            }
            case R.id.button_5: {
                presenter.buttonPressed(InputEvent.FIVE);
                break;
            }
            case R.id.button_6: {
                presenter.buttonPressed(InputEvent.SIX);
                break;
            }
            case R.id.button_7: {
                presenter.buttonPressed(InputEvent.SEVEN);
                break;
            }
            case R.id.button_8: {
                presenter.buttonPressed(InputEvent.EIGHT);
                break;
            }
            case R.id.button_9: {
                presenter.buttonPressed(InputEvent.NINE);
                break;
            }
            case R.id.button_multi: {
                presenter.buttonPressed(InputEvent.STAR);
                break;
            }
            case R.id.button_clear_last_symbol: {
                presenter.buttonPressed(InputEvent.CLEAR);
                break;
            }
            // This button sends DOT through the same buttonPressed path as the digit keys.
            case R.id.button_00point: {
                presenter.buttonPressed(InputEvent.DOT);
                break;
            }
            case R.id.button_percent: {
                presenter.buttonPressed(InputEvent.PERCENT);
                break;
            }
            // Unlike button_clear_last_symbol, which sends CLEAR through buttonPressed, this
            // button calls resetPressed directly.
            case R.id.button_clear_all: {
                presenter.resetPressed();
                break;
            }
            case R.id.clearCheque: {
                presenter.clearFull();
                break;
            }
            case R.id.button_plus: {
                presenter.plusPressed();
                break;
            }
            case R.id.sale_cash_button: {
                presenter.paymentPressed();
                break;
            }
            case R.id.provisional_cheque: {
                presenter.provisionalPressed();
                break;
            }
        }
    }
}
