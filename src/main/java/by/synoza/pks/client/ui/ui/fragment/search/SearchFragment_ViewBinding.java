/*
 * Connects SearchFragment's annotated fields and click methods to views found under a given root
 * view, and undoes that on unbind. The constructor looks up each id, stores the views in the
 * target's fields, and installs debouncing click listeners that call printButton, backBtn and
 * printBtn. It keeps the three clicked views here so unbind can detach their listeners, and unbind
 * clears its target reference first, so it works only once.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;
    /**
     * Kept only so unbind can remove the listener installed on it.
     */
    private View view7f0a00eb;
    private View view7f0a0061;
    private View view7f0a0301;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has the wrong type, so a layout lacking any of these ids cannot be bound.
        target.contentLyt = Utils.findRequiredView(source, R.id.cheque_content_lyt, "field 'contentLyt'");
        target.headerCheque = Utils.findRequiredViewAsType(source, R.id.header_cheque, "field 'headerCheque'", TextView.class);
        target.descriptionDocument = Utils.findRequiredViewAsType(source, R.id.description_document, "field 'descriptionDocument'", TextView.class);
        target.descriptionCheque = Utils.findRequiredViewAsType(source, R.id.description_cheque, "field 'descriptionCheque'", TextView.class);
        target.numberCheque = Utils.findRequiredViewAsType(source, R.id.tv_number_cheque, "field 'numberCheque'", TextView.class);
        target.descriptionTimestamp = Utils.findRequiredViewAsType(source, R.id.description_timestamp, "field 'descriptionTimestamp'", TextView.class);
        target.valueTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp_cheque, "field 'valueTimestamp'", TextView.class);
        target.regNum = Utils.findRequiredViewAsType(source, R.id.reg_num, "field 'regNum'", TextView.class);
        target.serialNum = Utils.findRequiredViewAsType(source, R.id.serial_num, "field 'serialNum'", TextView.class);
        target.cashier = Utils.findRequiredViewAsType(source, R.id.cashier, "field 'cashier'", TextView.class);
        target.cashierName = Utils.findRequiredViewAsType(source, R.id.cashier_name, "field 'cashierName'", TextView.class);
        target.chequeUid = Utils.findRequiredViewAsType(source, R.id.cheque_uid, "field 'chequeUid'", TextView.class);
        // copy_btn serves as both field and click target: it is found once, cast for printBtn, and
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.copy_btn, "field 'printBtn' and method 'printButton'");
        target.printBtn = Utils.castView(view, R.id.copy_btn, "field 'printBtn'", TextView.class);
        view7f0a00eb = view;
        // DebouncingOnClickListener ignores taps that arrive before the main thread has finished
        // with the current one, in addition to the fragment's own time check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.printButton();
            }
        });
        target.emailSend = Utils.findRequiredViewAsType(source, R.id.email_field_send, "field 'emailSend'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_back, "method 'backBtn'");
        view7f0a0061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backBtn();
            }
        });
        // send_button_email calls printBtn, which is the e-mail handler, not the copy print.
        view = Utils.findRequiredView(source, R.id.send_button_email, "method 'printBtn'");
        view7f0a0301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.printBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // Clearing target before anything else makes unbind single-use; a second call throws an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to every bound view.
        target.contentLyt = null;
        target.headerCheque = null;
        target.descriptionDocument = null;
        target.descriptionCheque = null;
        target.numberCheque = null;
        target.descriptionTimestamp = null;
        target.valueTimestamp = null;
        target.regNum = null;
        target.serialNum = null;
        target.cashier = null;
        target.cashierName = null;
        target.chequeUid = null;
        target.printBtn = null;
        target.emailSend = null;

        // Listeners are detached before the references are cleared, since afterwards these views
        // can no longer be reached from here.
        view7f0a00eb.setOnClickListener(null);
        view7f0a00eb = null;
        view7f0a0061.setOnClickListener(null);
        view7f0a0061 = null;
        view7f0a0301.setOnClickListener(null);
        view7f0a0301 = null;
    }
}
