/*
 * Shows the X-report screen, with its layout taken from the Layout annotation, and leaves screen
 * behavior to XreportPresenter, which Moxy injects into mXreportPresenter. Back either returns a
 * user-cancel error to the caller or falls through to normal back handling.
 */
package by.synoza.pks.client.ui.ui.activity.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.modelintent.OperationError;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.report.XreportPresenter;
import by.synoza.pks.client.ui.presentation.view.report.XreportView;
import by.synoza.pks.client.ui.ui.activity.SettingsDAOActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;

import moxy.presenter.InjectPresenter;

/**
 * <p>
 * Activity contains X-Report screen
 */
@Layout(id = R.layout.activity_xreport)
@SuppressLint({"NonConstantResourceId"})
public class XReportActivity extends SettingsDAOActivity implements XreportView {
    /**
     * Get intent to start the activity
     */
    public static Intent getIntent(final Context from) {
        return new Intent(from, XReportActivity.class);
    }

    public static final String TAG = XReportActivity.class.getSimpleName();

    @InjectPresenter
    XreportPresenter mXreportPresenter;

    @Override
    public void onBackPressed() {
        // When IntentUseCase reports intent data, back does not just close the screen. It hands
        // off to IntentUseCase with the CANCEL_USER error code and a localized title and message;
        // otherwise the default back behavior runs.
        if (IntentUseCase.checkIntentData())
            IntentUseCase.INSTANCE.closeAppAndReturnErrorResult(this,
                    OperationError.CANCEL_USER.getCode(),
                    getResources().getString(R.string.error_title),
                    getResources().getString(R.string.cancel_user_error));
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }
}
