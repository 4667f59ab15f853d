/*
 * Shows the app's version on its own screen and leaves back navigation to the activity.
 */
package by.synoza.pks.client.ui.ui.fragment.about;

import android.widget.TextView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.about.AboutPresenter;
import by.synoza.pks.client.ui.presentation.view.about.AboutView;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;

import moxy.presenter.InjectPresenter;

/**
 * "О программе" of the drawer: the app's version.
 */
@Layout(id = R.layout.fragment_about)
public class AboutFragment extends BaseFragment implements AboutView {

    @InjectPresenter
    AboutPresenter mAboutPresenter;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    /**
     * getMyView was set in onCreateView, and setView runs from onViewCreated, so the view is
     * already inflated when the version is written into it.
     */
    @Override
    protected void setView() {
        super.setView();
        ((TextView) getMyView().findViewById(R.id.version)).setText(CashBoxUtils.INSTANCE.getVersionNameApk());
    }

    @Override
    public void backPress() {
        backPressLast();
    }
}
