/*
 * Shows the cashbox registration. setView asks the presenter for the cashbox info, and the
 * presenter answers through showInfo, which fills one text view from a formatted string resource.
 * Back is left to the activity.
 */
package by.synoza.pks.client.ui.ui.fragment.credential;

import android.widget.TextView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.credential.CredentialsPresenter;
import by.synoza.pks.client.ui.presentation.view.credential.CredentialsView;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.mobile.cashbox.CashboxInfo;

import moxy.presenter.InjectPresenter;

/**
 * "Регистрационные данные" of the credentials menu: the token's registration as the cashbox reports it.
 */
@Layout(id = R.layout.fragment_credentials)
public class CredentialsFragment extends BaseFragment implements CredentialsView {

    @InjectPresenter
    CredentialsPresenter mPresenter;

    public static CredentialsFragment newInstance() {
        return new CredentialsFragment();
    }

    @Override
    protected void setView() {
        super.setView();
        // The request is made only after the views are bound, because showInfo writes into
        // getMyView.
        mPresenter.getCashboxInfo();
    }

    /**
     * The six getters fill the placeholders of registration_info in the order they are written
     * here, so the order must match the string resource.
     */
    @Override
    public void showInfo(CashboxInfo info) {
        ((TextView) getMyView().findViewById(R.id.registration_info)).setText(getString(R.string.registration_info,
                info.getOrganisationName(), info.getUnpOrganisation(), info.getDeviceID(), info.getSerialNumber(),
                info.getNotBefore(), info.getNotAfter()));
    }

    @Override
    public void backPress() {
        backPressLast();
    }
}
