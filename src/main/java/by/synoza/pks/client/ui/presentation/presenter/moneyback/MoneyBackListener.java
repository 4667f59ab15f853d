/*
 * Routes clicks on the money-back screen to MoneyBackFragmentPresenter by view id. The digit, dot,
 * percent, star and clear keys become InputEvent values passed to buttonPressed. The sum, payment,
 * reset and provisional-cheque buttons each call their own presenter method.
 */
package by.synoza.pks.client.ui.presentation.presenter.moneyback;

import android.view.View;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

public class MoneyBackListener implements View.OnClickListener {
   private final MoneyBackFragmentPresenter presenter;

   public MoneyBackListener(MoneyBackFragmentPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onClick(View v) {
      // A view whose id is not listed matches no case and is ignored.
      switch (v.getId()) {
         case R.id.buttonPercent:
            presenter.buttonPressed(InputEvent.PERCENT);
            break;
         case R.id.buttonSum:
            // The sum key goes through plusPressed and not through buttonPressed, so it is not
            // treated as a keypad InputEvent.
            presenter.plusPressed();
            break;
         case R.id.buttonStar:
            presenter.buttonPressed(InputEvent.STAR);
            break;
         case R.id.buttonNum1:
            presenter.buttonPressed(InputEvent.ONE);
            break;
         case R.id.buttonNum2:
            presenter.buttonPressed(InputEvent.TWO);
            break;
         case R.id.buttonNum3:
            presenter.buttonPressed(InputEvent.THREE);
            break;

         case R.id.buttonNum4:
            presenter.buttonPressed(InputEvent.FOUR);
            break;
         case R.id.buttonNum5:
            presenter.buttonPressed(InputEvent.FIVE);
            break;
         case R.id.buttonNum6:
            presenter.buttonPressed(InputEvent.SIX);
            break;
         case R.id.buttonNum7:
            presenter.buttonPressed(InputEvent.SEVEN);
            break;
         case R.id.buttonNum8:
            presenter.buttonPressed(InputEvent.EIGHT);
            break;
         case R.id.buttonNum9:
            presenter.buttonPressed(InputEvent.NINE);
            break;
         case R.id.buttonDot:
            presenter.buttonPressed(InputEvent.DOT);
            break;
         case R.id.buttonNum0:
            presenter.buttonPressed(InputEvent.ZERO);
            break;
         // The id must match the layout resource exactly as it is spelled here.
         case R.id.buttomClear:
            presenter.buttonPressed(InputEvent.CLEAR);
            break;
         case R.id.btnPayment:
            presenter.paymentPressed();
            break;
         case R.id.btn_reset:
            presenter.resetPressed();
            break;
         case R.id.provisional_cheque:
            presenter.provisionalPressed();
            break;
      }
   }
}
