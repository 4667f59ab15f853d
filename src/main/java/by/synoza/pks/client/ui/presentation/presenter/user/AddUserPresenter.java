/*
 * Collects the fields of a new user from the add-user screen, validates them and saves the user
 * through UserPreferenceHelper. bind must be called first, because it stores the helper and
 * creates the empty User that setName, setInfo and setUserPermissions write into. The two
 * passwords stay in the presenter and are copied onto the user only after every check passes.
 * createNewUser returns false after showing one message through the view state, or it returns the
 * result of the helper's addUser.
 */
package by.synoza.pks.client.ui.presentation.presenter.user;

import android.text.TextUtils;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;
import by.synoza.pks.client.ui.presentation.view.user.AddUserView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class AddUserPresenter extends MvpPresenter<AddUserView> {

    private User user;
    private String password;
    private String repeatPassword;
    private UserPreferenceHelper userPreferenceHelper;


    public void bind(UserPreferenceHelper userPreferenceHelper) {
        this.userPreferenceHelper = userPreferenceHelper;
        user = new User();
    }


    public void setName(String name) {
        user.setName(name);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRepeatPassword(String repeatPassword) {
        this.repeatPassword = repeatPassword;
    }

    public User getUser() {
        return user;
    }

    public void setInfo(String info) {
        user.setInfo(info);
    }

    public void setUserPermissions(UserPermissions userPermissions) {
        user.setPermissions(userPermissions);
    }

    /**
     * Validation runs first, so the password is never set on a user that failed a check.
     */
    public boolean createNewUser() {
        if (!validateUser()) {
            return false;
        }

        user.setPassword(password);
        return userPreferenceHelper.addUser(user);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so the view gets only one
     * message. For example, name "Ann" with password "abc" passes the two emptiness checks and
     * then fails on length 3 < 4 with password_length.
     */
    private boolean validateUser() {
        if (TextUtils.isEmpty(user.getName())) {
            getViewState().showMessage(R.string.name_is_empty);
            return false;
        } else if (TextUtils.isEmpty(password)) {
            getViewState().showMessage(R.string.password_is_empty);
            return false;
        } else if (password.length() < 4) {
               getViewState().showMessage(R.string.password_length);
         return false;
        } else if (TextUtils.isEmpty(repeatPassword)) {
            getViewState().showMessage(R.string.repeat_password_is_empty);
            return false;
        } else if (!repeatPassword.equals(password)) {
            getViewState().showMessage(R.string.check_repeat_password);
            return false;
        }

        return true;
    }
}
