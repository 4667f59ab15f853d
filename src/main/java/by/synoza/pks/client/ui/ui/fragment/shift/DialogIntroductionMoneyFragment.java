/*
 * Offers a choice of next screen. OK replaces this screen with the deposit screen, while cancel
 * and system back both replace it with the sale screen; the view_all click does nothing.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.deposit.DepositFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.dialog_introdation_fragment)
public class DialogIntroductionMoneyFragment extends BaseFragment {

    public static final String TAG = "DialogIntroductionMoneyFragment";

    public static Fragment newInstance() {
        return new DialogIntroductionMoneyFragment();
    }

    @Override
    public void backPress() {
        // A back press follows the cancel path, so it always ends on the sale screen.
        cancelBtn();
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.ok_btn)
    protected void okBtn() {
        ScreensController.replaceFragmentNoBack(this, DepositFragment.newInstance(false));
    }

    private void okBtn1() {}

    @OnClick(R.id.view_all)
    protected void all() {
    }

    @OnClick(R.id.cancel_btn)
    protected void cancelBtn() {
        // The sale screen is added under the tag SaleFragment.
        ScreensController.replaceFragmentNoBackWithTAG(this, SaleFragment.newInstance(), "SaleFragment");
    }
}
