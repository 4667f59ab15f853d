/*
 * Runs the cashbox client's administrative screen: a shift button plus deposit, withdrawal,
 * money-back and rollback buttons, whose visibility and dimming follow the shift state and the
 * permissions read from the presenter. Most click handlers pass a chain of gates before opening a
 * screen or reporting a missing permission: a double-click guard on mLastClickTime, a check that
 * automatic time is off, and often a cashbox status check and an open-shift validation. When
 * IntentUseCase.checkIntentData() is true, many paths end the app with an error or success result
 * instead of showing toasts or dialogs. onResume binds the presenter to settings and user
 * preferences, refreshes the buttons, and can start the shift action itself for intent callers.
 */
package by.synoza.pks.client.ui.ui.fragment.administrative;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.intent.TypeOperation;
import by.synoza.pks.client.ui.presentation.presenter.administrative.AdministrativeOperationsPresenter;
import by.synoza.pks.client.ui.presentation.presenter.errors.ErrorPresenter;
import by.synoza.pks.client.ui.presentation.view.administrative.AdministrativeOperationsView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.BaseActivity;
import by.synoza.pks.client.ui.ui.activity.CloseShiftActivity;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.activity.moneyback.MoneyBackActivity;
import by.synoza.pks.client.ui.ui.activity.rollback.RollbackActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.SettingsManageFragment;
import by.synoza.pks.client.ui.ui.fragment.deposit.DepositFragment;
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.intent.MoneyBackIntentFragment;
import by.synoza.pks.client.ui.ui.fragment.moneyback.MoneyBackFragment;
import by.synoza.pks.client.ui.ui.fragment.withdraw.WithdrawFragment;
import by.synoza.pks.client.ui.ui.popup.AlertUtils;
import by.synoza.pks.client.ui.ui.popup.DialogPopupFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import moxy.presenter.InjectPresenter;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_administrative_operations)
public class AdministrativeOperationFragment extends SettingsManageFragment implements AdministrativeOperationsView {

    public static final String TAG = "AdministrativeOperationFragment";
    /**
     * Request code for MoneyBackActivity. onActivityResult moves to the sale screen only when this
     * code comes back with MoneyBackFragment.RESULT_START_SALE_SCREEN.
     */
    public static final int REQUEST_MONEY_BACK = 106;

    /**
     * Its permission getters and isOpenShift drive every branch below. startBind rebinds it to the
     * current settings and user preferences.
     */
    @InjectPresenter
    AdministrativeOperationsPresenter mPresenter;

    @BindView(R.id.open_shift_title)
    TextView openShiftTitle;

    @BindView(R.id.shift_button)
    ConstraintLayout openShiftButton;

    @BindView(R.id.deposit_btn)
    ConstraintLayout depositBtn;

    @BindView(R.id.withdrawal_btn)
    ConstraintLayout withdrawlBtn;

    @BindView(R.id.money_back_btn)
    ConstraintLayout moneyBackBtn;

    @BindView(R.id.rollback_btn)
    ConstraintLayout rollbackBtn;

    @BindView(R.id.menu_icon)
    ImageView menuIcon;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.textMessage)
    TextView textMessage;

    @BindView(R.id.title)
    TextView title;

    private UserPermissions userPermissions;

    /**
     * Reports a missing permission. With intent data the app closes with the NO_PERMISSION_USER
     * code and message; otherwise a short toast is shown. Nothing happens when the fragment is
     * detached.
     */
    private void notPermission() {
        if (getActivity() != null) {
            if (IntentUseCase.checkIntentData()) {
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(),
                        OperationError.NO_PERMISSION_USER.getCode(), getActivity().getResources().getString(R.string.error_title),
                        OperationError.NO_PERMISSION_USER.getMessage());
            } else {
                Toast.makeText(getActivity(), R.string.privat_d, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Arguments are an empty Bundle, so the fragment needs no parameters to be created.
     */
    public static AdministrativeOperationFragment newInstance() {
        AdministrativeOperationFragment fragment = new AdministrativeOperationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks the cashbox for its stored document count on an IO thread and handles the count on the
     * main thread. The limit is strict: 4060 documents still proceed, but 4061 refuse the shift.
     * Intent callers then get an UNKNOWN error result; other users get an alert whose OK hides the
     * progress. Below the limit, the presenter opens the shift only if the cashbox status check
     * passes. Any error from the query only hides the progress.
     */
    @SuppressLint("CheckResult")
    private void openShift() {
        // Progress is shown before the asynchronous query. The refusal alert, the blocked-cashbox
        // branch and the error handler hide it again.
        showProgress();
        CashboxLocator.getCashbox()
                .getDocumentList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer documents) -> {

                    // too many documents stored on the cashbox to open a new shift
                    if (documents > 4060) {
                        if (IntentUseCase.checkIntentData()) {
                            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(),
                                    OperationError.UNKNOWN.getCode(), getActivity().getResources().getString(R.string.error_title),
                                    getString(R.string.token_full));
                        }
                        else {
                            AlertUtils.showAlertOneCustom(getActivity(), getString(R.string.token_full),
                                    getActivity().getResources().getString(R.string.ok), 0,
                                    (dialogInterface, i) -> hideProgress());
                        }
                    } else {
                        // The cast requires the host activity to be a BaseActivity. A passing
                        // status check hands control to the presenter's open-shift flow.
                        if (((BaseActivity) requireActivity()).checkStatusCashBox())
                            mPresenter.openShift();
                        else {
                            hideProgress();
                            // Without intent data, a blocked cashbox only hides the progress and
                            // shows no message.
                            if (getActivity() != null && IntentUseCase.checkIntentData()) {
                                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(),
                                        OperationError.CASHBOX_BLOCKED.getCode(),
                                        getActivity().getResources().getString(R.string.error_title),
                                        getResources().getString(R.string.erro_no_register_ikassa));
                            }
                        }
                    }
                }, it -> hideProgress());
    }

    /**
     * Dims each button to half opacity when its permission is missing. The buttons stay clickable,
     * so each click handler checks the permission again and calls notPermission. The shift
     * button's dimming follows the close-shift permission.
     */
    private void setRootView() {
        if (!mPresenter.getDepositPermission()) {
            depositBtn.setAlpha(0.5f);
        }
        if (!mPresenter.getWithdrawalPermission()) {
            withdrawlBtn.setAlpha(0.5f);
        }
        if (!mPresenter.getMoneyBackPermission()) {
            moneyBackBtn.setAlpha(0.5f);
        }
        if (!mPresenter.getRollbackPermission()) {
            rollbackBtn.setAlpha(0.5f);
        }
        if (!mPresenter.getCloseShiftPermission()) {
            openShiftButton.setAlpha(0.5f);
        }
    }

    /**
     * Sets the shared static back-press flag back to true; openShiftButton clears it while a shift
     * action runs. The four operation buttons show only while a shift is open. The shift button is
     * made visible here, but visibleButton may hide it again.
     */
    private void setStateVisibleView() {
        BaseFragment.checkBackPressClickable = true;
        if (mPresenter.isOpenShift()) {
            depositBtn.setVisibility(View.VISIBLE);
            withdrawlBtn.setVisibility(View.VISIBLE);
            moneyBackBtn.setVisibility(View.VISIBLE);
            rollbackBtn.setVisibility(View.VISIBLE);
        } else {
            depositBtn.setVisibility(View.GONE);
            withdrawlBtn.setVisibility(View.GONE);
            moneyBackBtn.setVisibility(View.GONE);
            rollbackBtn.setVisibility(View.GONE);
        }
        openShiftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the presenter to this fragment's settings and a new UserPreferenceHelper, then has
     * MainActivity refresh its menu for the user's permissions. The cast requires the host to be
     * MainActivity.
     */
    private void startBind() {
        mPresenter.bind(getSettings(),new UserPreferenceHelper(getContext()));
        ((MainActivity) getActivity()).setupMenuPermissionsUI();
    }

    /**
     * Order matters: visibility is set first, then permission dimming, then the HTTP-server rule,
     * which can override the shift button's visibility set by setStateVisibleView.
     */
    private void visibleButton() {
        setStateVisibleView();
        setRootView();
        if (IntentUseCase.checkIntentData()) {
            menuIcon.setVisibility(View.GONE);
        }
        PreferenceManager preferenceManager = new PreferenceManager(requireActivity());
        UserPreferenceHelper preferences = new UserPreferenceHelper(requireActivity());
        // Hides the shift button and shows the text message only when all three hold: the HTTP
        // server state is on, the selected user's name differs from the fixed literal, and no
        // shift is open. In every other case the message is hidden.
        if (preferenceManager.isHttpServerState() && !preferences.getSelectedUser().getName().equals("Администратор") && !mPresenter.isOpenShift()) {
            openShiftButton.setVisibility(View.GONE);
            textMessage.setVisibility(View.VISIBLE);
        } else {
            textMessage.setVisibility(View.GONE);
        }
    }

    /**
     * With intent data, back press ends the app with the CANCEL_USER error result; otherwise it
     * falls back to normal back navigation through backPressLast.
     */
    @Override
    public void backPress() {
        if (IntentUseCase.checkIntentData()) {
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(), OperationError.CANCEL_USER.getCode(),
                    getActivity().getResources().getString(R.string.error_title),
                    getActivity().getResources().getString(R.string.cancel_user_error));
        } else {
            backPressLast();
        }
    }

    /**
     * Presenter callback that forwards to IntentUseCase. It does nothing when getActivity()
     * returns null.
     */
    @SuppressLint("LogNotTimber")
    @Override
    public void closeAppAndReturnErrorResult(int errorCode, String errorDescription, String typeError) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(mainActivity, errorCode, errorDescription, typeError);
        }
    }

    /**
     * Reuses the shift-button handler, so it closes an open shift and passes the same double-click
     * and auto-time gates.
     */
    @Override
    public void closeShiftForOtherApp() {
        openShiftButton();
    }

    /**
     * Gates run in this order: double-click guard, auto-time off, cashbox status, then an
     * asynchronous open-shift validation. Only a valid shift plus deposit permission opens the
     * deposit screen. An invalid shift and validation errors do nothing. A blocked cashbox ends
     * the app with CASHBOX_BLOCKED, for intent callers only.
     */
    @OnClick(R.id.deposit_btn)
    @SuppressLint("CheckResult")
    protected void depositBtn() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            // The click time is recorded only after the guard passes; the next isDoubleClickButton
            // call receives this value.
            mLastClickTime = SystemClock.elapsedRealtime();
            if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                if (((BaseActivity) requireActivity()).checkStatusCashBox())
                    ValidUtils.isOpenShiftValid(true)
                            .subscribe(openShiftValid -> {
                                if (openShiftValid) {
                                    if (mPresenter.getDepositPermission()) {
                                        startDepositScreen();
                                    } else {
                                        notPermission();
                                    }
                                }
                            }, it -> {

                            });
                else if (getActivity() != null && IntentUseCase.checkIntentData()) {
                    IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(),
                            OperationError.CASHBOX_BLOCKED.getCode(),
                            getActivity().getResources().getString(R.string.error_title),
                            getResources().getString(R.string.erro_no_register_ikassa));
                }
            }
        }
    }

    @Override
    public void hideProgress() {
        setProgressState(false);
    }

    /**
     * Uses the same gates as depositBtn. Intent callers get MoneyBackIntentFragment in place of
     * this fragment, with no back entry. Other users get MoneyBackActivity, started for a result
     * under REQUEST_MONEY_BACK.
     */
    @OnClick(R.id.money_back_btn)
    @SuppressLint("CheckResult")
    protected void moneyBackBtn() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                if (((BaseActivity) requireActivity()).checkStatusCashBox())
                    ValidUtils.isOpenShiftValid(true)
                            .subscribe(openShiftValid -> {
                                if (openShiftValid) {
                                    if (mPresenter.getMoneyBackPermission()) {
                                        if (IntentUseCase.checkIntentData()) {
                                            ScreensController.replaceFragmentNoBack(this, MoneyBackIntentFragment.Companion.newInstance());
                                        } else {
                                            startMoneyBackScreen();
                                        }
                                    } else {
                                        notPermission();
                                    }
                                }
                            }, it -> {

                            });
                else if (getActivity() != null && IntentUseCase.checkIntentData()) {
                    IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(),
                            OperationError.CASHBOX_BLOCKED.getCode(),
                            getActivity().getResources().getString(R.string.error_title),
                            getResources().getString(R.string.erro_no_register_ikassa));
                }
            }
        }
    }

    /**
     * Every returning activity rebinds the presenter, whatever its code: close shift (3000),
     * rollback (2000), money back, or date settings (0).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        startBind();
        if (requestCode == REQUEST_MONEY_BACK) {
            // Only a money-back result asking for the sale screen hides the progress, selects
            // MainActivity's sale item and shows its back message.
            if (resultCode == MoneyBackFragment.RESULT_START_SALE_SCREEN) {
                hideProgress();
                ((MainActivity) getActivity()).checkItem(R.id.nav_sale);
                ((MainActivity) getActivity()).showBackMessage();
            }
        }
    }

    /**
     * Runs each time the screen returns. For intent callers that need no user participation, it
     * triggers the shift action directly, which opens or closes a shift depending on the current
     * state.
     */
    @Override
    public void onResume() {
        super.onResume();
        startBind();
        visibleButton();
        if (IntentUseCase.checkIntentData()) {
            if (!IntentUseCase.isUserParticipation()) {
                openShiftButton();
                return;
            }
        }
    }

    /**
     * This and the other ForOtherApp and open callbacks reuse the click handlers, so
     * presenter-driven flows pass the same gates as a tap.
     */
    @Override
    public void openDepositForOtherApp() {
        depositBtn();
    }

    @Override
    public void openMoneyBack() {
        moneyBackBtn();
    }

    @Override
    public void openRollback() {
        rollbackBtn();
    }

    /**
     * Picks the action from the shift state. An open shift starts CloseShiftActivity with request
     * code 3000 and the CLOSE_SHIFT operation type; a closed shift runs openShift. Each action
     * needs its own permission. Back press is disabled before either branch, and
     * setStateVisibleView re-enables it.
     */
    @OnClick(R.id.shift_button)
    protected void openShiftButton() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                BaseFragment.checkBackPressClickable = false;
                if (mPresenter.isOpenShift()) {
                    if (mPresenter.getCloseShiftPermission()) {
                        Intent intent = new Intent(getActivity(), CloseShiftActivity.class);
                        intent.putExtra("INTENT_OPERATION_TYPE", TypeOperation.CLOSE_SHIFT.name());
                        startActivityForResult(intent, 3000);
                    } else {
                        notPermission();
                        setProgressState(false);
                    }
                } else {
                    if (mPresenter.getOpenShiftPermission()) {
                        openShift();
                    } else {
                        notPermission();
                        setProgressState(false);
                    }
                }
            }
        }
    }

    @Override
    public void openWithdrawForOtherApp() {
        withdrawalBtn();
    }

    /**
     * Switches MainActivity to its reports navigation item.
     */
    @Override
    public void openXReport() {
        ((MainActivity) getActivity()).checkItem(R.id.nav_reports);
    }

    /**
     * Unlike deposit and money back, there is no cashbox status check here. Only the open-shift
     * validation and the rollback permission gate RollbackActivity.
     */
    @OnClick(R.id.rollback_btn)
    @SuppressLint("CheckResult")
    protected void rollbackBtn() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                ValidUtils.isOpenShiftValid(true)
                        .subscribe(openShiftValid -> {
                            if (openShiftValid) {
                                if (mPresenter.getRollbackPermission()) {
                                    startRollbackScreen();
                                } else {
                                    notPermission();
                                }
                            }
                        }, it -> {

                        });
            }
        }
    }

    /**
     * Presenter callback after a shift closes. It refreshes the buttons, relabels the shift button
     * with the open-shift text, enables it, and turns off MainActivity's sale menu state.
     */
    @Override
    public void setCloseShiftState() {
        visibleButton();
        openShiftTitle.setText(R.string.open_shift);
        openShiftButton.setEnabled(true);
        ((MainActivity) getActivity()).setMenuSaleState(false);
    }

    /**
     * requireNonNull makes a missing intent type throw a NullPointerException here instead of
     * reaching the presenter.
     */
    @Override
    public void setIntentForOtherApp() {
        if (IntentUseCase.checkIntentData()) {
            mPresenter.checkTypeIntent(Objects.requireNonNull(IntentUseCase.INSTANCE.getTypeIntent()));
        }
    }

    /**
     * Intent callers skip this UI update. Otherwise the button gets the close-shift label, is
     * enabled only with close-shift permission, and the sale menu state is turned on.
     */
    @Override
    public void setOpenShiftState() {
        if (!IntentUseCase.checkIntentData()) {
            visibleButton();
            openShiftTitle.setText(R.string.close_shift);
            openShiftButton.setEnabled(mPresenter.getCloseShiftPermission());
            ((MainActivity) getActivity()).setMenuSaleState(true);
        }
    }

    /**
     * The dialog, tagged TIME_ERROR, sends its action code to onConfirmOpenShiftChoice.
     */
    @Override
    public void showConfirmOpenShift() {
        ScreensController.showFragment(this,
                ErrorDialogFragment.newInstance("Не удалось синхронизировать время на кассе. Подтвердите, что время установлено верно или выполните его настройку", actionCode -> onConfirmOpenShiftChoice(actionCode), "TIME_ERROR"));
    }

    /**
     * The dialog, tagged TIME, sends its action code to onShowDialogChoice.
     */
    @Override
    public void showDialog() {
        ScreensController.showFragment(this,
                ErrorDialogFragment.newInstance("Невозможно открыть смену. Неверное время в кассе?", actionCode -> onShowDialogChoice(actionCode), "TIME"));
    }

    /**
     * Shows a dialog with no action callback and an empty tag; it is skipped when detached.
     */
    public void showErrorDialog(String msg) {
        if (getActivity() != null) {
            ScreensController.showFragment(this,
                    ErrorDialogFragment.newInstance(msg, null, ""));
        }
    }

    /**
     * Uses the ErrorDialogFragment from the errors package, not the one imported above. It builds
     * the message from the state, shows the dialog through the activity's fragment manager, and
     * routes the choice to onErrorStateChoice.
     */
    @Override
    public void showErrorState(State state) {
        if (getActivity() != null) {
            by.synoza.pks.client.ui.ui.fragment.errors.ErrorDialogFragment.newInstance(new ErrorPresenter(
                            state,
                            ErrorMessageHelper.getMessageFromState(state)),
                    actionCode -> onErrorStateChoice(state, actionCode))
                    .show(getActivity().getSupportFragmentManager(), "ErrorDialogFragment");
        }

    }

    @Override
    public void showErrorTime() {
        if (getActivity() != null) {
            // Without intent data the user is shown a time error dialog; with it the error result
            // path is used and the app closes.
            if (!IntentUseCase.checkIntentData()) {
                ScreensController.showFragment(this,
                        ErrorDialogFragment.newInstance(
                                getActivity().getResources().getString(R.string.error_time_shift),
                                actionCode -> onErrorTimeChoice(actionCode), "TIME"));
            } else {
                // Intent callers receive the TIME error code with the time error text instead of a
                // dialog.
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(getActivity(),
                        OperationError.TIME.getCode(),
                        getActivity().getResources().getString(R.string.error_title),
                        getActivity().getResources().getString(R.string.error_time_));
            }
        }
    }

    @Override
    public void showProgress() {
        setProgressState(true);
    }

    /**
     * Does nothing when detached. Otherwise DepositFragment, built with false, is added through
     * addAndHideFragment.
     */
    @Override
    public void startDepositScreen() {
        if (getActivity() != null) {
            ScreensController.addAndHideFragment(this,
                    DepositFragment.newInstance(false));
        }
    }

    public void startMoneyBackScreen() {
        startActivityForResult(MoneyBackActivity.getIntent(getContext()), REQUEST_MONEY_BACK);
    }

    /**
     * Request code 2000 has no branch in onActivityResult beyond the common rebind.
     */
    public void startRollbackScreen() {
        startActivityForResult(RollbackActivity.getIntent(getContext()), 2000);
    }

    /**
     * Presenter callback after a shift opens. It first records the shift number through
     * BaseRoomUseCase. Without intent data, a SHIFT_START popup replaces this fragment. Intent
     * callers either get a success result with date, serial number and shift number, or, when a
     * deposit is requested, go on to the deposit screen if they have permission.
     */
    @Override
    public void startShiftFragment(long shiftName, String serialNumber, String kassaDate) {
        if (getActivity() != null) {
            BaseRoomUseCase.INSTANCE.installShiftForSko(shiftName);
            if (!IntentUseCase.checkIntentData()) {
                ScreensController.replaceFragmentNoBack(this, DialogPopupFragment.newInstance(null,
                        shiftName, serialNumber, kassaDate, "SHIFT_START"));
            } else {
                if (!IntentUseCase.isShowDeposit()) {
                    IntentUseCase.INSTANCE.successOperation(getActivity(), "Смена открыта",
                            kassaDate, serialNumber, String.valueOf(shiftName), "", ""
                    );
                } else {
                    if (mPresenter.getDepositPermission()) {
                        startDepositScreen();
                    } else {
                        notPermission();
                    }
                }
            }
        }
    }

    @Override
    public void startWithdrawScreen() {
        if (getActivity() != null) {
            ScreensController.addAndHideFragment(this,
                    WithdrawFragment.newInstance(false));
        }
    }

    /**
     * Hides the four operation buttons but leaves the shift button as it is.
     */
    @Override
    public void visibleButtonForOtherApp() {
        depositBtn.setVisibility(View.GONE);
        withdrawlBtn.setVisibility(View.GONE);
        moneyBackBtn.setVisibility(View.GONE);
        rollbackBtn.setVisibility(View.GONE);
    }

    /**
     * Uses fewer gates than deposit: no cashbox status check and no open-shift validation, only
     * the double-click guard, the auto-time check and the withdrawal permission.
     */
    @OnClick(R.id.withdrawal_btn)
    @SuppressLint("CheckResult")
    protected void withdrawalBtn() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            if (!ValidUtils.isAutoTimeSettings(requireActivity())) {
                if (mPresenter.getWithdrawalPermission()) {
                    startWithdrawScreen();
                } else {
                    notPermission();
                }

            }
        }
    }

    @OnClick(R.id.title)
    void title() {
    }

    /**
     * CANCEL opens the system date settings; any other code confirms and asks the presenter to
     * open the shift. actionCode must not be null, because equals is called on it.
     */
    public void onConfirmOpenShiftChoice(String actionCode) {
        if (actionCode.equals("CANCEL")) {
            getActivity().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        } else {
            mPresenter.open();
        }
    }

    /**
     * Only OK opens date settings, for a result with code 0. On return, onActivityResult rebinds
     * the presenter.
     */
    public void onShowDialogChoice(String actionCode) {
        if (actionCode.equals("OK")) {
            startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
        }
    }

    /**
     * Only the cashbox-plugged and auth-access errors log the user out through BaseActivity. The
     * action code is not read, and other states do nothing here.
     */
    public void onErrorStateChoice(State state, String actionCode) {
        if (state == State.PLUGGED_CASHBOX_ERROR || state == State.AUTH_ACCESS_ERROR) {
            ((BaseActivity) requireActivity()).openMainLogOut();
        }
    }

    /**
     * OK opens date settings without asking for a result, unlike onShowDialogChoice. On return,
     * onResume still rebinds the presenter.
     */
    public void onErrorTimeChoice(String actionCode) {
        if (actionCode.equals("OK")) {
            getActivity().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        }
    }
}
