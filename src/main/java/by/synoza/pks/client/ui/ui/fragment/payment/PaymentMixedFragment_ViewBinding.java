/*
 * Connects PaymentMixedFragment to its root view. The constructor finds the three editable amount
 * views (card, certificate and cash), the total button and the progress bar. Each is stored as a
 * field and given a debouncing listener that calls a fragment method. It also finds a set of text
 * and image views that are only stored, plus a back view that only gets a listener. unbind clears
 * all twenty fields, then detaches and drops the six listeners, and it throws on a second call.
 * Every lookup is required, so a layout missing any of these ids makes construction throw.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class PaymentMixedFragment_ViewBinding implements Unbinder {
    private PaymentMixedFragment target;

    private View cardEditClickView;
    private View certificateEditClickView;
    private View cashEditClickView;
    private View totalButtonClickView;
    private View progressBarClickView;
    private View backClickView;

    @UiThread
    public PaymentMixedFragment_ViewBinding(final PaymentMixedFragment target, View view) {
        // target is saved first, because unbind uses it both to find the fragment to clear and as
        // a marker that the bindings are still live.
        this.target = target;

        // Clicks on card_edit call cashField. The method named in the description string is the
        // one the listener calls.
        View card = Utils.findRequiredView(view, R.id.card_edit, "field 'cardText' and method 'cashField'");
        // castView checks the same instance that gets the listener, and throws if it is not a
        // TextView.
        target.cardText = Utils.castView(card, R.id.card_edit, "field 'cardText'", TextView.class);
        cardEditClickView = card;
        // The debouncing listener ignores repeated taps while a click is still pending, so one
        // double tap calls cashField once.
        card.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cashField();
            }
        });
        // Clicks on certificate_edit call certificateButton.
        View certificate = Utils.findRequiredView(view, R.id.certificate_edit, "field 'certificateText' and method 'certificateButton'");
        target.certificateText = Utils.castView(certificate, R.id.certificate_edit, "field 'certificateText'", TextView.class);
        certificateEditClickView = certificate;
        certificate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.certificateButton();
            }
        });
        // Clicks on cash_edit call cashEdit.
        View cash = Utils.findRequiredView(view, R.id.cash_edit, "field 'cashText' and method 'cashEdit'");
        target.cashText = Utils.castView(cash, R.id.cash_edit, "field 'cashText'", TextView.class);
        cashEditClickView = cash;
        cash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cashEdit();
            }
        });
        // The views from here to the total button are display-only. They are stored for the
        // fragment to update, and no listener is attached.
        target.totalSum = Utils.findRequiredViewAsType(view, R.id.total_sum, "field 'totalSum'", TextView.class);
        target.totalCount = Utils.findRequiredViewAsType(view, R.id.total_count, "field 'totalCount'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(view, R.id.currency, "field 'currency'", TextView.class);
        target.currency2 = Utils.findRequiredViewAsType(view, R.id.currency2, "field 'currency2'", TextView.class);
        // total_button is both a Button field and a click source. Its listener calls totalBtn.
        View totalButton = Utils.findRequiredView(view, R.id.total_button, "field 'totalBtn' and method 'totalBtn'");
        target.totalBtn = Utils.castView(totalButton, R.id.total_button, "field 'totalBtn'", Button.class);
        totalButtonClickView = totalButton;
        totalButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.totalBtn();
            }
        });
        // imageView7 is stored as a plain View, so no type check is made.
        target.imageView7 = Utils.findRequiredView(view, R.id.imageView7, "field 'imageView7'");
        target.delivery = Utils.findRequiredViewAsType(view, R.id.delivery, "field 'delivery'", TextView.class);
        target.deliveryTitle = Utils.findRequiredViewAsType(view, R.id.delivery_title, "field 'deliveryTitle'", TextView.class);
        target.imageViewCert = Utils.findRequiredViewAsType(view, R.id.imageViewCert, "field 'imageViewCert'", ImageView.class);
        // The title id comes from butterknife.R, while the other ids here come from the client ui
        // R class.
        target.title = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'title'", TextView.class);
        target.title_non_cash = Utils.findRequiredViewAsType(view, R.id.title_non_cash, "field 'title_non_cash'", TextView.class);
        target.title_cash = Utils.findRequiredViewAsType(view, R.id.title_cash, "field 'title_cash'", TextView.class);
        target.title_header_money_back = Utils.findRequiredViewAsType(view, R.id.title_header_money_back, "field 'title_header_money_back'", TextView.class);
        target.textViewCert = Utils.findRequiredViewAsType(view, R.id.textViewCert, "field 'textViewCert'", TextView.class);
        target.currency3 = Utils.findRequiredViewAsType(view, R.id.currency3, "field 'currency3'", TextView.class);
        target.balanceForDeposit = Utils.findRequiredViewAsType(view, R.id.balance_for_deposit, "field 'balanceForDeposit'", TextView.class);
        // The progress bar container is a clickable LinearLayout. A tap on it calls
        // setProgressBar.
        View progressBar = Utils.findRequiredView(view, R.id.progress_bar, "field 'progressBar' and method 'setProgressBar'");
        target.progressBar = Utils.castView(progressBar, R.id.progress_bar, "field 'progressBar'", LinearLayout.class);
        progressBarClickView = progressBar;
        progressBar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setProgressBar();
            }
        });
        // The back view is found by a literal id. It gets a listener that calls back, but no
        // field.
        View back = Utils.findRequiredView(view, 2131361889, "method 'back'");
        backClickView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated unbind throws here, before any field or listener is touched.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        PaymentMixedFragment target = this.target;
        this.target = null;

        // Every view field set in the constructor is cleared, so the fragment keeps no references
        // to views after unbinding.
        target.cardText = null;
        target.certificateText = null;
        target.cashText = null;
        target.totalSum = null;
        target.totalCount = null;
        target.currency = null;
        target.currency2 = null;
        target.totalBtn = null;
        target.imageView7 = null;
        target.delivery = null;
        target.deliveryTitle = null;
        target.imageViewCert = null;
        target.title = null;
        target.title_non_cash = null;
        target.title_cash = null;
        target.title_header_money_back = null;
        target.textViewCert = null;
        target.currency3 = null;
        target.balanceForDeposit = null;
        target.progressBar = null;

        // Each stored click view has its listener removed and is then dropped. This breaks the
        // link from view to listener to fragment, which each anonymous listener creates by
        // capturing target.
        cardEditClickView.setOnClickListener(null);
        cardEditClickView = null;
        certificateEditClickView.setOnClickListener(null);
        certificateEditClickView = null;
        cashEditClickView.setOnClickListener(null);
        cashEditClickView = null;
        totalButtonClickView.setOnClickListener(null);
        totalButtonClickView = null;
        progressBarClickView.setOnClickListener(null);
        progressBarClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
