/*
 * Routes taps on the money-back calculator keypad to a MoneyBackFragmentPresenter. Digit, dot,
 * star, percent and single-step clear keys become InputEvent values passed to buttonPressed. Plus,
 * payment, reset, full clear and provisional cheque each call their own presenter method. The
 * listener keeps no state beyond the presenter reference, so one instance can be set on every
 * keypad button.
 */
package by.synoza.pks.client.ui.presentation.presenter;

import android.view.View;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.moneyback.MoneyBackFragmentPresenter;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

public class CalculatorListenerMoney implements View.OnClickListener {

    private final MoneyBackFragmentPresenter presenter;

    public CalculatorListenerMoney(MoneyBackFragmentPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches no case is ignored, so a button wired to this listener but not
        // listed below does nothing.
        switch (v.getId()) {
            case R.id.digit_0:
                presenter.buttonPressed(InputEvent.ZERO);
                break;
            case R.id.digit_1:
                presenter.buttonPressed(InputEvent.ONE);
                break;
            case R.id.digit_2:
                presenter.buttonPressed(InputEvent.TWO);
                break;
            case R.id.digit_3:
                presenter.buttonPressed(InputEvent.THREE);
                break;
            case R.id.digit_4:
                presenter.buttonPressed(InputEvent.FOUR);
                break;
            case R.id.digit_5:
                presenter.buttonPressed(InputEvent.FIVE);
                break;
            case R.id.digit_6:
                presenter.buttonPressed(InputEvent.SIX);
                break;
            case R.id.digit_7:
                presenter.buttonPressed(InputEvent.SEVEN);
                break;
            case R.id.digit_8:
                presenter.buttonPressed(InputEvent.EIGHT);
                break;
            case R.id.digit_9:
                presenter.buttonPressed(InputEvent.NINE);
                break;
            // Plus is not an input event; the presenter handles it directly, as it does payment
            // and reset below.
            case R.id.plus_button:
                presenter.plusPressed();
                break;
            case R.id.payment_button:
                presenter.paymentPressed();
                break;
            case R.id.reset_button:
                presenter.resetPressed();

                break;
            case R.id.clear_button:
                presenter.buttonPressed(InputEvent.CLEAR);
                break;
            // Full clear is its own presenter call, while clear_button above goes through the
            // CLEAR input event and removes one step.
            case R.id.clear_full_button:
                presenter.clearFull();
                break;
            case R.id.provisional_cheque:
                // Before the provisional cheque starts, the first sale item, if there is one, is
                // tagged with the section type that SaleFragment holds statically. An empty list
                // skips the tag, but provisionalPressed is still called.
                if (!presenter.getSaleItemList().isEmpty()) {
                    presenter.getSaleItemList().get(0).setProductType(SaleFragment.typeSection);
                }
                presenter.provisionalPressed();
                break;
            case R.id.dot_button:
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
