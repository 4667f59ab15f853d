/*
 * Small prompt screen configured by an int type. SHIFT shows the open-shift text with only the OK
 * action, and CURRENCY shows the currency text with both actions. The CallBackResult passed in the
 * arguments is read in setView. Cancel and OK each pop the back stack and then send a string to
 * that callback, while the back arrow and back press only pop.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.currency_dialog_fragment)
public class CustomDialogFragment extends BaseFragment {

    @BindView(R.id.type_title)
    TextView title;
    @BindView(R.id.cancel)
    TextView cancel;

    @BindView(R.id.ok)
    TextView ok;

    public final static int SHIFT = 0, CURRENCY = 1;
    public static String TYPE;

    /**
     * The callback travels as a Parcelable argument together with the int type, and setView reads
     * both back.
     */
    public static CustomDialogFragment newInstance(CallBackResult callBackResult, int type) {
        Bundle args = new Bundle();
        CustomDialogFragment fragment = new CustomDialogFragment();
        args.putParcelable("CallBackResult", callBackResult);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.backB)
    void back() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void backPress() {
        back();
    }


    /**
     * Null until setView reads it from the arguments, so canecl and ok rely on setView having run.
     */
    private CallBackResult callBackResult;

    @OnClick(R.id.cancel)
    void canecl() {
        getParentFragmentManager().popBackStack();
        // The back stack is popped before the callback is told "SETTING".
        callBackResult.back("SETTING");
    }

    @OnClick(R.id.ok)
    void ok() {
        getParentFragmentManager().popBackStack();
        callBackResult.back("\u041e\u041a");
    }

    @Override
    protected void setView() {
        super.setView();
        callBackResult = getArguments().getParcelable("CallBackResult");
        int type = getArguments().getInt(TYPE);
        // Types other than SHIFT and CURRENCY leave the layout's own texts and buttons unchanged.
        switch (type) {

            case SHIFT:
                title.setText(getActivity().getResources().getString(R.string.open_false_shift));
                ok.setText("\u041e\u041a");
                // SHIFT hides cancel, so OK is the only action left.
                cancel.setVisibility(View.GONE);
                break;
            case CURRENCY:
                title.setText(getActivity().getResources().getString(R.string.currency_dialog_text));
                break;
        }

    }

    /**
     * An empty handler bound by a numeric id. Clicks on that view trigger nothing.
     */
    @OnClick(2131361872)
    void allView() {

    }
}
