/*
 * Connects PaymentMethodFragment to its root view. The constructor stores title and the progress
 * layout. It finds four payment-option containers (certificate, cash, card, and card with cash),
 * stores each one as a ConstraintLayout field, and gives it a debouncing click listener that calls
 * the matching method. A back view gets only a listener. The ids come from three R classes:
 * butterknife.R for title, the client ui R for most views, and by.synoza.pks.bel.pos.R for back.
 * unbind clears every field and listener, and it throws if called twice.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentMethodFragment_ViewBinding implements Unbinder {
    private PaymentMethodFragment target;

    private View certificateClickView;
    private View cashClickView;
    private View cardClickView;
    private View cardAndCashClickView;
    private View backClickView;

    @UiThread
    public PaymentMethodFragment_ViewBinding(final PaymentMethodFragment target, View view) {
        this.target = target;

        // Finds the view and checks that it is a TextView in one step. A missing view or wrong
        // type raises an error whose message includes the description string.
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // progress is stored as a plain View, so no type check is made.
        target.progress = Utils.findRequiredView(view, by.synoza.pks.client.ui.R.id.progress_layout, "field 'progress'");
        // The view is found once and then cast, so the same instance becomes both the field and
        // the click source. castView throws if it is not a ConstraintLayout.
        View certificate = Utils.findRequiredView(view, by.synoza.pks.client.ui.R.id.certificate, "field 'certificate' and method 'certificateButton'");
        target.certificate = Utils.castView(certificate, by.synoza.pks.client.ui.R.id.certificate, "field 'certificate'", ConstraintLayout.class);
        certificateClickView = certificate;
        // The debouncing listener ignores repeated taps while a click is still pending, so a
        // payment option is not triggered twice by one double tap.
        certificate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.certificateButton();
            }
        });
        // Clicking the cash container calls cash_btn.
        View cash = Utils.findRequiredView(view, by.synoza.pks.client.ui.R.id.cash_btn, "field 'cashBtn' and method 'cash_btn'");
        target.cashBtn = Utils.castView(cash, by.synoza.pks.client.ui.R.id.cash_btn, "field 'cashBtn'", ConstraintLayout.class);
        cashClickView = cash;
        cash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cash_btn();
            }
        });
        // Clicking the card container calls card_btn.
        View card = Utils.findRequiredView(view, by.synoza.pks.client.ui.R.id.card_btn, "field 'cardBtn' and method 'card_btn'");
        target.cardBtn = Utils.castView(card, by.synoza.pks.client.ui.R.id.card_btn, "field 'cardBtn'", ConstraintLayout.class);
        cardClickView = card;
        card.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.card_btn();
            }
        });
        // The combined card and cash option calls card_and_cash.
        View cardAndCash = Utils.findRequiredView(view, by.synoza.pks.client.ui.R.id.card_and_cash, "field 'cardAndCash' and method 'card_and_cash'");
        target.cardAndCash = Utils.castView(cardAndCash, by.synoza.pks.client.ui.R.id.card_and_cash, "field 'cardAndCash'", ConstraintLayout.class);
        cardAndCashClickView = cardAndCash;
        cardAndCash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.card_and_cash();
            }
        });
        // back has a click handler but no field, so only its listener is kept for unbind.
        View back = Utils.findRequiredView(view, by.synoza.pks.bel.pos.R.id.back, "method 'back_btn'");
        backClickView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back_btn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The check runs before target is cleared, so a repeated unbind fails without touching any
        // views.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        PaymentMethodFragment target = this.target;
        this.target = null;

        // Clearing the fragment's view fields means it holds no stale views once its view is gone.
        target.title = null;
        target.progress = null;
        target.certificate = null;
        target.cashBtn = null;
        target.cardBtn = null;
        target.cardAndCash = null;

        // Detaching each listener stops the views from keeping the fragment alive, because each
        // anonymous listener captures target.
        certificateClickView.setOnClickListener(null);
        certificateClickView = null;
        cashClickView.setOnClickListener(null);
        cashClickView = null;
        cardClickView.setOnClickListener(null);
        cardClickView = null;
        cardAndCashClickView.setOnClickListener(null);
        cardAndCashClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
