package by.synoza.pks.client.ui.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.popup.AlertUtils;
import by.synoza.pks.storage.model.PreferenceManager;

import moxy.MvpAppCompatFragment;

/**
 * Base of the app's screens: inflates the layout named by the Layout annotation, binds its views and
 * then calls setView.
 */
public abstract class BaseFragment extends MvpAppCompatFragment {

    /**
     * Cleared while an operation runs that must not be left by going back; set again when it ends.
     */
    public static boolean checkBackPressClickable = true;

    protected long mLastClickTime = 0;

    private View myView;
    private Unbinder unbinder;

    /**
     * The annotation is not inherited, so each concrete screen needs its own. Without one this
     * throws when the view is created.
     */
    private int getLayoutId() {
        Layout annotation = getClass().getAnnotation(Layout.class);
        if (annotation == null) {
            throw new RuntimeException("Layout for " + getClass().getSimpleName() + " don't present");
        }
        return annotation.id();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        myView = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, myView);
        return myView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setView runs after binding, so the bound fields and getMyView are set by then.
        setView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Butter Knife's unbind throws if called twice; the null check and reset make a repeated
        // onDestroyView harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // the progress overlay this screen showed goes with it, unless another screen showed it since
        View progress = getActivity() == null ? null : getActivity().findViewById(R.id.progressFrame);
        if (progress != null && progress.getTag() == this) {
            progress.setVisibility(View.GONE);
            progress.setTag(null);
        }
    }

    /**
     * Fills the views after they are bound.
     */
    protected void setView() {
    }

    public View getMyView() {
        return myView;
    }

    /**
     * What the screen does on back; screens override it.
     */
    public void backPress() {
    }

    /**
     * Back on a screen that is the last one of its activity: the activity decides.
     */
    public void backPressLast() {
        // getActivity is null once the fragment is detached; back then does nothing.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Back after this screen was replaced: drops what the back stack still holds.
     */
    public void backPressReplace() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of the back stack, not
            // just the top one.
            activity.getSupportFragmentManager()
                    .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Shows or hides the activity's progress overlay.
     */
    public void setProgressState(boolean state) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The work is posted to the UI thread, so callers on a worker thread may use this.
            activity.runOnUiThread(() -> {
                View progress = activity.findViewById(R.id.progressFrame);
                if (progress != null) {
                    progress.setVisibility(state ? View.VISIBLE : View.GONE);
                    // The tag records which screen showed the overlay, so only that screen hides
                    // it in onDestroyView.
                    progress.setTag(state ? this : null);
                }
            });
        }
    }

    /**
     * The bank terminal has no configuration: the cashier is told to download it.
     */
    public void showAlertNoConfigPax() {
        showBaseError(getString(R.string.no_config_terminal));
    }

    /**
     * Keeps the screen on while the "background off" setting is on.
     */
    public void setKeepScreenOn() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The setting is read on every call, so a change takes effect the next time a screen calls
        // this.
        if (new PreferenceManager(activity).isBackGroundOff()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void showBaseError(String text) {
        // The overlay is hidden first so it does not stay up behind the alert. No alert is shown
        // once the activity is finishing.
        setProgressState(false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            AlertUtils.showAlertNoCustom(getActivity(), text);
        }
    }
}
