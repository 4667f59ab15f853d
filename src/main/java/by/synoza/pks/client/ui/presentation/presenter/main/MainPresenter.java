/*
 * The presenter keeps the bound UserPreferenceHelper and reads the selected user's menu rights
 * from it. It sends logout to the login screen. It turns a card-paid basket into a fiscal sale
 * document, runs that on an io thread and handles the result on the main thread. bind must run
 * before any permission getter or saleFromCashlessMethod, because those read userPreferenceHelper
 * without a null check. tagShowingFragment is only stored here and read back.
 */
package by.synoza.pks.client.ui.presentation.presenter.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import by.synoza.pks.avestcashbox.cashbox.documents.serializer.Serializer;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.operaitons.sale.SaleOperation;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleFormatter;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.presentation.presenter.user.EnterUserPresenter;
import by.synoza.pks.client.ui.presentation.view.main.MainView;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;

import moxy.InjectViewState;
import moxy.MvpPresenter;

/**
 * Main screen: the menu rights of the signed-in cashier, logout, and the fiscal registration of a sale
 * paid by card.
 */
@InjectViewState
public class MainPresenter extends MvpPresenter<MainView> {

    /**
     * Null until bind is called; getPermissions and saleFromCashlessMethod depend on it being set.
     */
    private UserPreferenceHelper userPreferenceHelper;
    private String tagShowingFragment;

    public void bind(UserPreferenceHelper userPreferenceHelper) {
        this.userPreferenceHelper = userPreferenceHelper;
    }

    public void setTagShowingFragment(String tag) {
        tagShowingFragment = tag;
    }

    public String getTagShowingFragment() {
        return tagShowingFragment;
    }

    /**
     * Each call reads the currently selected user, so the rights follow a change of user without
     * rebinding.
     */
    private UserPermissions getPermissions() {
        return userPreferenceHelper.getSelectedUser().getPermissions();
    }

    public boolean getReportsPermission() {
        return getPermissions().isReports();
    }

    public boolean getSettingsPermission() {
        return getPermissions().isSettings();
    }

    public boolean getCredentialsPermission() {
        return getPermissions().isCredentials();
    }

    /**
     * The cashier leaves: back to the token PIN screen with the login menu.
     */
    public void logout(Activity activity) {
        // checkSignIn is class-level, so clearing it here affects every reader of
        // EnterUserPresenter, not one instance.
        EnterUserPresenter.checkSignIn = false;
        // The back stack is cleared first, and then the login screen opens on top of the now empty
        // stack.
        getViewState().clearBackStack();
        getViewState().openLoginScreen();
    }

    /**
     * The card payment is done; registers the sale on the token and opens the total screen.
     */
    @SuppressLint("CheckResult")
    public void saleFromCashlessMethod(ArrayList<SaleItem> saleItems, BigDecimal discount, Bundle args, Activity activity) {
        // The currency name is read from the activity's preferences each time this runs.
        PreferenceManager prefs = new PreferenceManager(activity);
        // The document combines the selected user's name, the currency, the items and the
        // discount; formatCashlessSale produces the cashless variant.
        SaleUI sale = SaleFormatter.getInstance(userPreferenceHelper.getSelectedUser().getName(),
                prefs.getCurrencyName(), saleItems, discount).formatCashlessSale();

        // The fiscal operation runs on an io thread, and both its result and its error arrive on
        // the main thread.
        SaleOperation.newInstance().execute(sale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only this branch hides the progress; the success and other-error branches
                    // leave it as it is.
                    if (result.fiscalState == State.BAD_DATE_TIME) {
                        getViewState().hideProgress();
                        getViewState().showErrorTime();
                    } else if (result.fiscalState == State.SUCCESS) {
                        SaleUI document = (SaleUI) result.document;
                        // The sale is serialized with its runtime class. The caller's args are
                        // passed on, or an empty Bundle when args is null.
                        getViewState().startTotalPayment(new Serializer().serialize(document, document.getClass()),
                                args == null ? new Bundle() : args);
                    } else {
                        // Every other fiscal state goes to the same toast, and a thrown error is
                        // reported as UNKNOWN_CASHBOX_ERROR.
                        getViewState().showErrorFiscalToast(result.fiscalState);
                    }
                }, error -> getViewState().showErrorFiscalToast(State.UNKNOWN_CASHBOX_ERROR));
    }
}
