/*
 * Screen that hosts a single CloseShiftFragment, passing it a withdraw flag read from the intent's
 * WITHDRAW extra. onCreate registers this activity with the application and then calls initLayout,
 * which inflates the annotated layout, binds the views and adds the fragment. The tag check means
 * a recreated activity keeps the fragment restored by the FragmentManager instead of adding a
 * second one. progressBar is bound to the same progressFrame view as the base field; the progress
 * methods here replace the base ones and have no null check.
 */
package by.synoza.pks.client.ui.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.shift.CloseShiftFragment;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.close_shift_activity)
public class CloseShiftActivity extends SettingsManageActivity {

    public static final String TAG = "CloseShiftActivity";

    public static final String WITHDRAW = "WITHDRAW";

    @BindView(R.id.progressFrame) FrameLayout progressBar;

    public static Intent getIntent(Context context) {
        return new Intent(context, CloseShiftActivity.class);
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        Intent intent = getIntent();
        // Defaults to false when the intent carries no extras or no WITHDRAW key.
        boolean withdraw = false;
        if (intent.getExtras() != null) {
            withdraw = intent.getExtras().getBoolean(WITHDRAW);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the FragmentManager has already restored the tagged fragment, so it
        // returns early and avoids a duplicate.
        if (fragmentManager.findFragmentByTag("CloseShiftFragment") != null) {
            return;
        }
        Fragment fragmentCloseShift = CloseShiftFragment.newInstance(withdraw);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragmentCloseShift, "CloseShiftFragment");
        // The fragment is not added to the back stack, so pressing back closes this activity.
        fragmentTransaction.commit();
    }

    public void hideProgress() {
        // Posted to the UI thread, so it can be called from other threads; showProgress below is
        // not posted and must be called on the UI thread.
        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClientApplication application = ClientApplication.Companion.getApplication();
        // Registered here in onCreate, before the base onResume registers it again.
        application.setBaseContextActivity(this);
        initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
