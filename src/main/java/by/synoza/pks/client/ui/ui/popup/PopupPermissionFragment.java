/*
 * Password prompt fragment. newInstance packs a type string and a Parcelable callback into the
 * arguments, setView reads them back and picks the title text, and the OK button hands the typed
 * password to the callback. The back and cancel buttons and the system back press all pop the
 * parent fragment manager's back stack.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

import java.util.Objects;

@Layout(id = R.layout.fragment_permission_popup)
@SuppressLint("NonConstantResourceId")
public class PopupPermissionFragment extends BaseFragment {
    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.password)
    EditText password;
    /**
     * Read from the arguments in setView, so it is null until the view has been set up.
     */
    private CallBackResult callBackResult;

    public static Fragment newInstance(String type, CallBackResult popupRes) {
        Fragment fragment = new PopupPermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        bundle.putParcelable("CallBackResult", popupRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Having a click handler keeps this view clickable, so taps on it are taken here and do
     * nothing.
     */
    @OnClick(R.id.allView)
    void allView() {
    }

    @OnClick({R.id.back, R.id.cancel})
    void back() {
        getParentFragmentManager().popBackStack();
    }

    @OnClick(R.id.ok)
    void ok() {
        // Only reports the text; this method does not close the popup.
        callBackResult.back(password.getText().toString());
    }

    @Override
    protected void setView() {
        super.setView();
        callBackResult = getArguments().getParcelable("CallBackResult");
        // Any type other than exactly "USER", including a missing one, shows the admin prompt
        // text.
        if (!Objects.equals(getArguments().getString("TYPE"), "USER")) {
            typeTitle.setText(R.string.permission_text_popup_admin);
        } else {
            typeTitle.setText(R.string.permission_text_popup);
        }
    }

    @Override
    public void backPress() {
        back();
    }
}
