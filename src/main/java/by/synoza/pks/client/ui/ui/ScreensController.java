/*
 * Static helpers that each run one fragment transaction, adding or replacing a fragment in
 * R.id.fragment_container or R.id.frame. Options include a tag, a back stack entry or a hidden
 * caller. Each helper commits at once. A plain commit throws once the activity has saved its
 * state, which only the AllowingStateLoss variant tolerates.
 */
package by.synoza.pks.client.ui.ui;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.fragment.BaseDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

/**
 * All helpers use the activity-level manager from getFragmentTransaction unless a method takes the
 * child manager or the fragment's own; container ids must exist in the matching layout.
 */
public class ScreensController {

    /**
     * Adds the new fragment and hides the caller in one transaction. The back stack entry reverses
     * both, so back removes the new fragment and shows the caller again.
     */
    public static void addAndHideFragment(BaseFragment baseFragment, BaseFragment fragment) {
        FragmentTransaction transaction = getFragmentTransaction(baseFragment);
        transaction.add(R.id.fragment_container, fragment)
                .addToBackStack(null);
        transaction.hide(baseFragment);
        transaction.commit();
    }

    /**
     * Adding leaves the fragments already in the container in place beneath the new one. Back
     * removes only the added fragment.
     */
    public static void addFragmentBackNull(BaseFragment baseFragment, Fragment fragment) {
        FragmentTransaction transaction = getFragmentTransaction(baseFragment);
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The tag lets the fragment be found later with findFragmentByTag on the activity's manager.
     */
    public static void addFragmentBackNullWithTAG(BaseFragment baseFragment, Fragment fragment, String TAG) {
        FragmentTransaction transaction = getFragmentTransaction(baseFragment);
        transaction.add(R.id.fragment_container, fragment, TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static void addFragmentInFrameBackNull(BaseFragment baseFragment, Fragment fragment) {
        // The child manager puts the fragment into a frame inside the caller's own layout, and the
        // entry goes on that child manager's back stack.
        FragmentManager fragmentManager = baseFragment.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The target link lets the added fragment report back to this fragment with the given request
     * code; a target must share its manager, so the fragment goes into the one holding this
     * fragment, and R.id.frame has to be in that manager's layout.
     */
    public static void addFragmentInFrameBackNullSetResult(Integer requestCode, BaseFragment baseFragment, Fragment fragment) {
        FragmentManager fragmentManager = baseFragment.getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame, fragment);
        // Set before commit so the target exists when the added fragment starts.
        fragment.setTargetFragment(baseFragment, requestCode);

        transaction.addToBackStack(null);
        transaction.commit();
    }

    @SuppressLint("CommitTransaction")
    public static FragmentTransaction getFragmentTransaction(BaseFragment baseFragment) {
        // Needs the fragment attached: when getActivity returns null, this call throws. The
        // transaction is returned uncommitted for the caller to finish, which is why the lint
        // check is suppressed.
        return baseFragment.getActivity().getSupportFragmentManager().beginTransaction();
    }

    /**
     * Replace removes every fragment in the container before adding the new one. The back entry
     * brings them back.
     */
    public static void replaceFragmentBackNull(BaseFragment baseFragment, Fragment fragment) {
        FragmentTransaction transaction = getFragmentTransaction(baseFragment);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Uses the activity's manager, so R.id.frame must be in the activity layout here, unlike in
     * addFragmentInFrameBackNull.
     */
    public static void replaceFragmentInFrameBackNull(BaseFragment baseFragment, Fragment fragment) {
        FragmentTransaction transaction = getFragmentTransaction(baseFragment);
        transaction.replace(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static void replaceFragmentInFrameBackNullAllowingStateLoss(BaseFragment baseFragment, Fragment fragment) {
        FragmentTransaction transaction = getFragmentTransaction(baseFragment);
        transaction.replace(R.id.frame, fragment);
        transaction.addToBackStack(null);
        // Commits even after the activity has saved its state; the change can then be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * With no back stack entry, the replaced fragments are gone for good and back does not return
     * to them.
     */
    public static void replaceFragmentNoBack(BaseFragment baseFragment, Fragment fragment) {
        FragmentTransaction transaction = getFragmentTransaction(baseFragment);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Same as replaceFragmentNoBack, but the new fragment can later be looked up by the given tag.
     */
    public static void replaceFragmentNoBackWithTAG(BaseFragment baseFragment, Fragment fragment, String TAG) {
        FragmentTransaction transaction = getFragmentTransaction(baseFragment);
        transaction.replace(R.id.fragment_container, fragment, TAG);
        transaction.commit();
    }

    /**
     * Replaces with a tag and records a back entry, so back restores the earlier fragments in the
     * container.
     */
    public static void replaceFragmentWithTAG(BaseFragment baseFragment, Fragment fragment, String TAG) {
        FragmentTransaction transaction = getFragmentTransaction(baseFragment);
        transaction.replace(R.id.fragment_container, fragment, TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static void showFragment(BaseFragment baseFragment, BaseDialogFragment fragment) {
        // Shows nothing when the caller is null, detached, or its activity is finishing.
        if (baseFragment != null && baseFragment.getActivity() != null && !baseFragment.getActivity().isFinishing()) {
            // show adds the dialog to this fresh transaction and commits it. The dialog's tag is
            // an empty string.
            fragment.show(getFragmentTransaction(baseFragment), "");
        }
    }

    /**
     * Overload for callers holding an activity rather than a BaseFragment; it uses the same
     * activity-level container.
     */
    public static void addFragmentBackNull(FragmentActivity activity, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
