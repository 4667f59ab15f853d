/*
 * Validates a password change against the stored defaultPassword and sends one PasswordView
 * message for each rule that fails. changePassword on the view fires only when every check passes.
 * setDefaultPassword has to be called before checkPassword for the old-password check to be able
 * to pass.
 */
package by.synoza.pks.client.ui.presentation.presenter.password;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.view.password.PasswordView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class PasswordPresenter extends MvpPresenter<PasswordView> {
    private String defaultPassword;

    public static final int MIN_PASSWORD_LENGTH = 4;

    /**
     * All four checks run on their own with no early return, so one input can produce several
     * messages. Example: a wrong old password plus a new password of "12" shows both
     * check_old_password and password_length.
     */
    public void checkPassword(String oldPwd, String newPwd, String repeatNewPwd) {
        boolean isValidPassword = true;

        if (!newPwd.equals(repeatNewPwd)) {
            isValidPassword = false;
            getViewState().showMessage(R.string.check_repeat_password);
        }

        // While defaultPassword is still null, String.equals returns false here, so this check
        // fails for any old password.
        if (!oldPwd.equals(defaultPassword)) {
            isValidPassword = false;
            getViewState().showMessage(R.string.check_old_password);
        }

        if (newPwd.length() < MIN_PASSWORD_LENGTH) {
            isValidPassword = false;
            getViewState().showMessage(R.string.password_length);
        }

        // Rejects a new password that is the same as the stored one, even when every other rule
        // holds.
        if (newPwd.equals(defaultPassword)) {
            isValidPassword = false;
            getViewState().showMessage(R.string.check_equal_password);
        }

        if (isValidPassword) {
            getViewState().changePassword();
        }
    }

    public void setDefaultPassword(String defaultPassword) {
        this.defaultPassword = defaultPassword;
    }
}
