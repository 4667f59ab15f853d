/*
 * Tracks whether the cashbox shift is open and drives the shift screen. bind stores the settings
 * and user helpers, queries the cashbox for the shift state on the main thread, sets the open flag
 * and the view to match, and then calls SendUseCase.sendDocuments. open runs an
 * OpenShiftOperation. On success it notifies TerminalFlowController, passes the shift value to
 * BaseRoomUseCase.installShiftForSko, sends an event, marks the shift open and shows the shift
 * fragment with the current time and date. bind must run before open or the permission check,
 * since both use the helpers it stores.
 */
package by.synoza.pks.client.ui.presentation.presenter.shift;

import android.annotation.SuppressLint;

import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.ZReportUI;
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManager;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController;
import by.synoza.pks.client.ui.presentation.view.shift.ShiftView;
import by.synoza.pks.mobile.exceptions.CashboxException;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.DateFormatter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import timber.log.Timber;

@InjectViewState
public class ShiftPresenter extends MvpPresenter<ShiftView> {
    private SettingsManager settingsDAO;
    /**
     * Stays false until the query in bind or a successful open reports an open shift; an error
     * result in bind leaves it unchanged.
     */
    private boolean isOpenShift = false;
    private UserPreferenceHelper userPreferenceHelper;

    private UserPermissions getPermissions() {
        return userPreferenceHelper.getSelectedUser().getPermissions();
    }

    @SuppressLint("LogNotTimber")
    private void onErrorOpenShift(Throwable e) {
        // Rethrows e so the catch clauses can choose the message: a CashboxException logs its own
        // state message, and any other error logs the unknown cashbox error message.
        try {
            throw e;
        } catch (CashboxException ex) {
            Timber.d(ex.getState().getMessage());
        } catch (Throwable throwable) {
            Timber.d(State.UNKNOWN_CASHBOX_ERROR.getMessage());
        }
    }

    private void onSuccessOpenShift(long value) {
        TerminalFlowController.INSTANCE.openShift();
        BaseRoomUseCase.INSTANCE.installShiftForSko(value);
        SendUseCase.sendEvent(26, "0", "");
        setOpenShiftState();
        Date date = new Date();
        getViewState().startShiftFragment(value, DateFormatter.timeFormatDate(date), DateFormatter.withoutTimeFormatDate(date));
    }

    @SuppressLint("CheckResult")
    private void openShift(Single<Long> single) {
        // Progress is hidden only on error; the success path goes on to startShiftFragment without
        // hiding it.
        single.observeOn(AndroidSchedulers.mainThread()).subscribe((value, e) -> {
            if (e != null) {
                onErrorOpenShift(e);
                getViewState().hideProgress();
            } else {
                onSuccessOpenShift(value);
            }
        });
    }

    private void saveZReport(ZReportUI zReport) {
        userPreferenceHelper.setZReport(zReport);
    }

    private void setCloseShiftState() {
        this.isOpenShift = false;
        getViewState().setCloseShiftState();
    }

    private void setOpenShiftState() {
        this.isOpenShift = true;
        getViewState().setOpenShiftState();
    }

    @SuppressLint("CheckResult")
    public void bind(SettingsManager manager, UserPreferenceHelper preferenceHelper) {
        this.settingsDAO = manager;
        this.userPreferenceHelper = preferenceHelper;
        getViewState().showProgress();
        CashboxLocator.getCashbox()
                .isShiftOpened()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // On an error result neither state is set, but progress is still hidden and
                    // sendDocuments still runs.
                    if (!result.isError())
                        if (result.getOperationValue())
                            setOpenShiftState();
                        else
                            setCloseShiftState();

                    getViewState().hideProgress();
                    SendUseCase.sendDocuments();
                });
    }

    public boolean isOpenShift() {
        return isOpenShift;
    }

    public void open() {
        getViewState().showProgress();
        openShift(new OpenShiftOperation(CashboxLocator.getCashbox(), settingsDAO).openShiftWithoutSyncCourse());
    }

    /**
     * Needs bind first, since the helper is set only there.
     */
    public boolean openShiftPermission() {
        return userPreferenceHelper.getSelectedUser().getPermissions().isOpenShift();
    }


}
