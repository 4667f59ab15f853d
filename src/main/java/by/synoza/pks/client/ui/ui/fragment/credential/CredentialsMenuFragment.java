/*
 * A menu screen whose buttons all hand off to CredentialsMenuPresenter. The presenter calls back
 * into this view to open the registration data, the user list, the user editor or the about
 * screen, to show a message, or to hide the users button. The user name arrives in the arguments
 * set by newInstance and is read again on each press of the users button. setView binds the
 * presenter to the user preferences before asking it to check permissions.
 */
package by.synoza.pks.client.ui.ui.fragment.credential;

import android.os.Bundle;
import android.widget.Toast;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.presenter.credential.CredentialsMenuPresenter;
import by.synoza.pks.client.ui.presentation.view.credential.CredentialsMenuView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.activity.user.EditUserActivity;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.about.AboutFragment;
import by.synoza.pks.client.ui.ui.fragment.user.UserListFragment;

import moxy.presenter.InjectPresenter;

/**
 * "Учётные данные" of the drawer: about the device and uploading the log; the users button is hidden
 * for a cashier who may not create users.
 */
@Layout(id = R.layout.fragment_credentials_menu)
public class CredentialsMenuFragment extends BaseFragment implements CredentialsMenuView {

    /**
     * This is the argument key under which newInstance stores the user name.
     */
    private static final String NAME_USER = "NAME_USER";

    @InjectPresenter
    CredentialsMenuPresenter mPresenter;

    /**
     * A null nameUser is stored as null, and a null value does not fall back to the empty default
     * when the name is read back.
     */
    public static CredentialsMenuFragment newInstance(String nameUser) {
        Bundle args = new Bundle();
        args.putString(NAME_USER, nameUser);
        CredentialsMenuFragment fragment = new CredentialsMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setView() {
        super.setView();
        // The preferences helper is bound before checkPermissions is asked. Both run on every
        // setView, so a recreated view is checked again.
        mPresenter.bind(new UserPreferenceHelper(requireContext()));
        mPresenter.checkPermissions();
        getMyView().findViewById(R.id.registration_data_btn).setOnClickListener(v -> mPresenter.registrationDataPressed());
        // The name is read when the button is pressed, not when the view is set up.
        // requireArguments throws if the fragment was built without arguments, and a missing key
        // gives an empty string.
        getMyView().findViewById(R.id.users_btn).setOnClickListener(
                v -> mPresenter.usersPressed(requireArguments().getString(NAME_USER, "")));
        getMyView().findViewById(R.id.about_btn).setOnClickListener(v -> mPresenter.aboutPressed());
        getMyView().findViewById(R.id.save_log_btn).setOnClickListener(v -> mPresenter.saveLog());
    }

    @Override
    public void backPress() {
        backPressLast();
    }

    @Override
    public void startCredentialsScreen() {
        // Each of the three screen starts here goes through
        // ScreensController.replaceFragmentBackNull, with this fragment as the one being replaced.
        ScreensController.replaceFragmentBackNull(this, CredentialsFragment.newInstance());
    }

    @Override
    public void startUseListScreen() {
        ScreensController.replaceFragmentBackNull(this, UserListFragment.newInstance());
    }

    @Override
    public void hideUsersButton() {
        // Only the visibility changes; the click listener set in setView stays on the hidden
        // button.
        getMyView().findViewById(R.id.users_btn).setVisibility(android.view.View.GONE);
    }

    @Override
    public void startUser(String name) {
        // The editor opens as a separate activity, not as a fragment in this activity, and is
        // handed the name the presenter passes.
        startActivity(EditUserActivity.getIntent(requireContext(), name));
    }

    @Override
    public void showMessage(String message) {
        if (getActivity() != null) {
            // runOnUiThread lets the presenter call this from any thread. When the fragment has no
            // activity, the message is dropped.
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void startAboutDeviceScreen() {
        ScreensController.replaceFragmentBackNull(this, AboutFragment.newInstance());
    }
}
