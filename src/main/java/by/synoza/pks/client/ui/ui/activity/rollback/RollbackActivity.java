/*
 * Hosts the rollback flow. It binds RollbackPresenter in one of two ways depending on the launch
 * intent, then shows whatever the presenter requests by swapping method, reference and
 * confirmation fragments into fragment_container. Progress, toasts and failure handling are
 * marshalled onto the main thread with runOnUiThread or an Rx main-thread scheduler. Error states
 * open an ErrorDialogFragment whose RollbackErrorCallback routes back to onErrorCallback.
 */
package by.synoza.pks.client.ui.ui.activity.rollback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.errors.ErrorPresenter;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackDialogListener;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackMethodListener;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackPresenter;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackRefListener;
import by.synoza.pks.client.ui.presentation.view.rollback.RollbackView;
import by.synoza.pks.client.ui.ui.activity.SettingsDAOActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.errors.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.rollback.RollbackDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.rollback.RollbackMethodFragment;
import by.synoza.pks.client.ui.ui.fragment.rollback.RollbackRefFragment;
import by.synoza.pks.client.ui.ui.popup.AlertUtils;
import by.synoza.pks.mobile.exceptions.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import moxy.presenter.InjectPresenter;

/**
 * <p>
 * Activity contains Rollback screen
 */
@Layout(id = R.layout.activity_rollback)
@SuppressLint({"NonConstantResourceId"})
public class RollbackActivity extends SettingsDAOActivity implements RollbackView {

    // These extra keys are shared by getIntent and bindPresenter, so renaming one side breaks the
    // hand-off of the rollback value and result code.
    private static final String EXTRA_VALUE = "rollback_value";
    private static final String EXTRA_RESULT_CODE = "result_code";
    public static final String TAG = RollbackActivity.class.getSimpleName();

    @InjectPresenter
    RollbackPresenter mRollbackPresenter;

    /**
     * Get intent to start the activity
     */
    public static Intent getIntent(final Context from, String value, int resultCode) {
        Intent i = new Intent(from, RollbackActivity.class);
        i.putExtra(EXTRA_RESULT_CODE, resultCode);
        i.putExtra(EXTRA_VALUE, value);
        return i;
    }

    /**
     * Get intent to start the activity
     */
    public static Intent getIntent(final Context from) {
        return new Intent(from, RollbackActivity.class);
    }

    private View progressBar;
    private TextView header;

    private void bindPresenter() {
        Intent intent = getIntent();
        // A result code of -1 is the default when the extra is absent, as with getIntent(Context),
        // and the presenter is then bound with only the view and preferences. Any other code
        // passes the extras along as well: getIntent(ctx, "12", 5) binds with value "12" and code
        // 5, while passing resultCode -1 acts like the no-extra form.
        int code = intent.getIntExtra(EXTRA_RESULT_CODE, -1);
        if (code == -1)
            mRollbackPresenter.bind(this, new UserPreferenceHelper(this), this);
        else
            mRollbackPresenter.bind(
                    intent.getStringExtra(EXTRA_VALUE),
                    code,
                    this,
                    new UserPreferenceHelper(this));
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // initialViews runs before bindPresenter, so progressBar is already set if the presenter
        // drives setVisiblyProgressBar while binding.
        initialViews();
        bindPresenter();
    }

    private void initialViews() {
        progressBar = findViewById(R.id.activity_uikit_progress_loading);
    }

    @Override
    public void showMethodScreen(RollbackMethodListener listener) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each step replaces the container content and is pushed on the back stack, so back
        // returns to the previous step. The ref and dialog screens follow the same pattern.
        fragmentTransaction.replace(R.id.fragment_container, RollbackMethodFragment.newInstance(listener));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showRefScreen(RollbackRefListener listener) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, RollbackRefFragment.newInstance(listener));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showRollbackDialog(RollbackUI ui, RollbackDialogListener listener) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, RollbackDialogFragment.newInstance(ui, listener));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    @SuppressLint("CheckResult")
    public void showSuccessToast(RollbackUI ui) {
        // The OK handler finishes the activity, ending the flow after success. The message is the
        // success text with the cheque from ui appended directly.
        AlertUtils.showAlertNoClose(
                this,
                getString(R.string.success_rollback_message) + ui.getRollbackingCheque(),
                getResources().getString(R.string.ok),
                0,
                (dialog, which) -> finish());
    }

    @Override
    public void runCashlessOperation(RollbackUI ui) {

    }

    @SuppressLint("CheckResult")
    private void showToast(Single<Toast> toast) {
        toast.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Toast::show, err -> {
                });
    }

    @Override
    public void showFailFindSaleToast() {
        this.runOnUiThread(() -> {
            // Without intent data the user sees a short toast and stays on the screen. With it,
            // the caller receives the NO_CHECK_ROLLBACK error code and message.
            if (!IntentUseCase.checkIntentData())
                Toast.makeText(getApplicationContext(), getString(R.string.error_find_sale), Toast.LENGTH_SHORT).show();
            else
                IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(this,
                        OperationError.NO_CHECK_ROLLBACK.getCode(),
                        getResources().getString(R.string.error_title),
                        OperationError.NO_CHECK_ROLLBACK.getMessage());
        });
    }

    @Override
    public void showFailFiscalToast(State state) {
        this.runOnUiThread(() -> Toast.makeText(this, ErrorMessageHelper.getMessageFromState(state), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showFailBankRollbackToast() {
        this.runOnUiThread(() -> Toast.makeText(this, getString(R.string.error_rollback_bank), Toast.LENGTH_SHORT).show());
    }

    @Override
    @SuppressLint("CheckResult")
    public void setVisiblyProgressBar(boolean visiblity) {
        // Single.just wraps the activity only to move the visibility change onto the main thread
        // through observeOn; the empty error handler ignores failures.
        Single.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity -> {
                    progressBar.setVisibility(visiblity ? View.VISIBLE : View.GONE);
                }, err -> {
                });
    }

    @Override
    public void showErrorState(State state) {
        // The error presenter carries the state and its readable message into the dialog. The
        // callback carries the same state back to onErrorCallback.
        ErrorPresenter errorPresenterCreator = new ErrorPresenter(
                state,
                ErrorMessageHelper.getMessageFromState(state)
        );
        ErrorDialogFragment dialogFragment = ErrorDialogFragment.newInstance(
                errorPresenterCreator,
                new RollbackErrorCallback(this, state)
        );
        dialogFragment.show(getSupportFragmentManager(), "ErrorDialogFragment");
    }

    public void onErrorCallback(State state, String msg) {
        // Only PLUGGED_CASHBOX_ERROR and AUTH_ACCESS_ERROR trigger openMainLogOut. For any other
        // state nothing happens, and msg is not used.
        if (state == State.PLUGGED_CASHBOX_ERROR || state == State.AUTH_ACCESS_ERROR) {
            openMainLogOut();
        }
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // getFragments counts every fragment the manager holds, including a shown
        // ErrorDialogFragment. With one or none, back finishes the activity instead of leaving an
        // empty container.
        if (fm.getFragments().size() <= 1) {
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }
}
