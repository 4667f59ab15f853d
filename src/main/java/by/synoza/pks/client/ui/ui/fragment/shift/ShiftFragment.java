/*
 * Shows the shift screen and opens a cashier shift. A button click checks permission and the click
 * interval, then reads the cashbox document count. It then checks the cashbox status and device
 * time settings, and compares time with a server before asking ShiftPresenter to open.
 * ShiftPresenter drives the screen through the ShiftView methods: show the closed state, move on
 * to SaleFragment once a shift is open, or show time dialogs. Answers to those dialogs return
 * through DateSettingsCallback and ConfirmOpenShiftCallback. The presenter is rebound to the
 * settings and the current user on every resume and after every activity result.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.presenter.shift.ShiftPresenter;
import by.synoza.pks.client.ui.presentation.view.shift.ShiftView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.BaseActivity;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.SettingsManageFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment;
import by.synoza.pks.client.ui.ui.popup.AlertUtils;
import by.synoza.pks.client.ui.ui.popup.DialogPopupFragment;
import by.synoza.pks.client.ui.utils.CompareUtils;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.storage.model.ResponseDateTime;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import moxy.presenter.InjectPresenter;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_shift)
public class ShiftFragment extends SettingsManageFragment
        implements ShiftView {

    public static final String TAG = "ShiftFragment";

    /**
     * These views are assigned by ShiftFragment_ViewBinding and set to null again by its unbind,
     * so they are usable only while bound.
     */
    @BindView(R.id.shift_button) Button openShiftButton;
    @BindView(R.id.textMessage) TextView textMessage;
    @BindView(R.id.prBar) ProgressBar progressBar;

    /**
     * Written by ShiftFragment$$PresentersBinder, which creates a ShiftPresenter and stores it
     * here.
     */
    @InjectPresenter
    ShiftPresenter mPresenter;

    /**
     * An empty arguments bundle is attached so the new fragment always has arguments set.
     */
    public static Fragment newInstance() {
        Fragment fragment = new ShiftFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void notPermission(){
        if(getActivity()!=null)
            Toast.makeText(getActivity(), R.string.privat_d, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startShiftFragment(long shiftDurationMillis, String shiftName, String dateTime){
        ScreensController.replaceFragmentNoBack(this, DialogPopupFragment.newInstance(null, shiftDurationMillis,
                shiftName, dateTime, "SHIFT_START"));
    }

    @Override
    public void setCloseShiftState() {
        progressBar.setVisibility(View.GONE);
        openShiftButton.setVisibility(View.VISIBLE);
        PreferenceManager preferenceManager = new PreferenceManager(requireActivity());
        UserPreferenceHelper userPreferenceHelper = new UserPreferenceHelper(requireActivity());
        if (preferenceManager.isHttpServerState() && !userPreferenceHelper.getSelectedUser().getName().equals("Администратор")) {
            openShiftButton.setVisibility(View.GONE);
            textMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOpenShiftState() {
        // Once a shift is open, this screen is replaced by SaleFragment under the tag
        // "SaleFragment".
        ScreensController.replaceFragmentNoBackWithTAG(this, SaleFragment.newInstance(), "SaleFragment");
    }

    @Override
    public void backPress() {
        backPressLast();
    }

    @Override
    public void showProgress() {
        setProgressState(true);
    }

    @Override
    public void hideProgress() {
        setProgressState(false);
    }

    @OnClick(R.id.shift_button)
    @SuppressLint("CheckResult")
    protected void openShiftButton () {
        // Permission is checked first and a toast is shown without it. The double-click guard then
        // drops rapid repeats silently, and mLastClickTime is updated only for accepted clicks.
        if (mPresenter.openShiftPermission()) {
            if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
                mLastClickTime = SystemClock.elapsedRealtime();
                showProgress();
                // The document count is fetched on an io thread and handled on the main thread,
                // because the handler changes views and shows dialogs. The error consumer does
                // nothing.
                CashboxLocator.getCashbox().getDocumentList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(documents -> {
                            // too many unsent documents stored on the cashbox: the shift cannot be opened
                            if(documents > 4060) {
                                    AlertUtils.showAlertOneCustom(getActivity(), "Память СКО переполнена. Для продолжения работы подключите интернет и" +
                                            "  запустите отправку кассовых документов в меню “Отправить документы", this.getActivity().getResources().getString(R.string.ok), 0, (dialog, which) -> {});
                            } else if (((BaseActivity) requireActivity()).checkStatusCashBox()) {
                                // isAutoTimeSettings is true when the time settings are wrong,
                                // after its alert; the progress is then hidden and the shift is
                                // not opened. Right settings go on to the server time check.
                                if (!ValidUtils.isAutoTimeSettings(getActivity())) {
                                    // onSuccess passes the server date-time to
                                    // CompareUtils.compareTimeBack. A true result shows the
                                    // wrong-time dialog and hides progress. A false result opens
                                    // the shift.
                                    SendUseCase.compareTimeBack(new DisposableSingleObserver<ResponseDateTime>() {

                                        @Override
                                        public void onSuccess(ResponseDateTime dateTime) {
                                            boolean check = CompareUtils.compareTimeBack(dateTime.getDatetime());
                                            if (check) {
                                                showDialog();
                                                hideProgress();
                                            } else {
                                                // open does not call hideProgress itself, unlike the
                                                // other branches here.
                                                open();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // When the server time cannot be fetched, the user is
                                            // asked to confirm the time instead. Confirming opens
                                            // the shift through mPresenter.open.
                                            showConfirmOpenShift();
                                            hideProgress();
                                        }
                                    });

                                } else {
                                    hideProgress();
                                }
                            } else {
                                // Cashbox status check failed: progress is hidden and the shift is
                                // not opened.
                                hideProgress();
                            }
                        }, throwable -> {});
            }
        } else {
            notPermission(); }
    }
    /**
     * Asks the presenter to open the shift and hides the button so it cannot be pressed again.
     * showErrorDialog makes it visible again.
     */
    private void open(){
        mPresenter.open();
        openShiftButton.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds on every result, whatever the request or result code.
        startBind();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBind();
    }

    private void startBind(){
        // Gives the presenter the current settings and a fresh UserPreferenceHelper, then
        // refreshes the host's menu permissions. The cast requires the host activity to be a
        // MainActivity.
        this.mPresenter.bind(getSettings(), new UserPreferenceHelper(getContext()));
        ((MainActivity)getActivity()).setupMenuPermissionsUI();
    }


    @Override
    public void showDialog() {
        ScreensController.showFragment(this, ErrorDialogFragment.newInstance("Неверное время в кассе. Хотите выполнить настройку?",
                new DateSettingsCallback(this), "TIME"));
    }

    @Override
    public void showConfirmOpenShift() {
        ScreensController.showFragment(this, ErrorDialogFragment.newInstance("Не удалось синхронизировать время на кассе. " +
                        "Подтвердите, что время установлено верно или выполните его настройку",
                new ConfirmOpenShiftCallback(this), "TIME_ERROR"));
    }

    /**
     * Public entry point used by ConfirmOpenShiftCallback. The decision itself is in the private
     * handler below.
     */
    public void onConfirmOpenShiftResult(String value) {
        handleConfirmOpenShiftResult(value);
    }

    public void onDateSettingsResult(String value){
        handleDateSettingsDialogResult(value);
    }

    /**
     * "CANCEL" sends the user to the system date settings without waiting for a result. Any other
     * value, "OK" included, calls mPresenter.open directly, without hiding the button as open()
     * does.
     */
    private void handleConfirmOpenShiftResult(String value){
        if(value.equals("CANCEL"))
            getActivity().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        else
            mPresenter.open();
    }

    /**
     * Only "OK" acts. Any other answer leaves the screen as it is, with progress already hidden by
     * the caller of showDialog.
     */
    private void handleDateSettingsDialogResult(String value){
        if(value.equals("OK"))
            getActivity().startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
    }

    /**
     * Shows the button again, undoing open(), then shows a plain error dialog with no callback and
     * an empty mode.
     */
    public void showErrorDialog(String msg) {
        openShiftButton.setVisibility(View.VISIBLE);
        ScreensController.showFragment(this, ErrorDialogFragment.newInstance(msg, null, ""));
    }
}
