/*
 * Signs in a user picked from the stored user list and routes the caller to the screen for a
 * requested operation. bind loads the list from UserPreferenceHelper and asks the helper to create
 * a default administrator when the list is empty. The view shows getUserNames, stores the chosen
 * index in the static selectedUserPosition and then calls validatePassword. On a match it opens
 * the administrative screen, records the selected user, sets the static checkSignIn and sends
 * event 1005 with the cashbox info's notAfter value. logicIntentForOtherApp maps an operation type
 * to a single view command.
 */
package by.synoza.pks.client.ui.presentation.presenter.user;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.network.usecase.SendUseCase;
import by.synoza.pks.client.ui.presentation.intent.TypeOperation;
import by.synoza.pks.client.ui.presentation.view.user.EnterUserView;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.CashboxInfo;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class EnterUserPresenter extends MvpPresenter<EnterUserView> {
    private CashboxAdapter cashboxAdapter;
    private List<User> userList;
    private UserPreferenceHelper userPreferenceHelper;
    /**
     * Static, so every instance shares it; validatePassword uses it as an index into the cached
     * userList.
     */
    public static int selectedUserPosition;
    private int wrongPasswordAttempts;
    public static Boolean checkSignIn = false;


    public void bind(UserPreferenceHelper userPreferenceHelper) {
        this.userPreferenceHelper = userPreferenceHelper;
        userList = userPreferenceHelper.getUserList();
        checkUserList(userPreferenceHelper);
    }

    /**
     * Reloads the cached list, which otherwise keeps whatever bind loaded.
     */
    public void resetUserList() {
        userList = userPreferenceHelper.getUserList();
    }

    public ArrayList<String> getUserNames() {
        ArrayList<String> nameUsers = new ArrayList<>();

        for (User user : userList) {
            nameUsers.add(user.getName());
        }

        return nameUsers;
    }

    private void checkUserList(UserPreferenceHelper userPreferenceHelper) {
        if (userList.isEmpty()) {
            userPreferenceHelper.createDefaultAdministrator(userList);
        }
    }

    public void setSelectedUserPosition(int position) {
        selectedUserPosition = position;
    }

    /**
     * Reads the list from the helper again rather than using the cached userList, so the two can
     * differ until resetUserList runs.
     */
    public User getSelectedUser(int position) {
        return userPreferenceHelper.getUserList().get(position);
    }

    /**
     * Returns false only when the counter equals exactly 3.
     */
    private boolean hasPasswordAttempts() {
        return wrongPasswordAttempts != 3;
    }

    private void inscreasePasswordAttempts(User user) {
        if (user.getPermissions().isCreateUser()) {
            wrongPasswordAttempts++;
        }
    }

    private void resetPasswordAttempts() {
        wrongPasswordAttempts = 0;
    }

    /**
     * The cashbox adapter and its info are fetched on every call, even when the checks below fail.
     */
    public void validatePassword(final String enteredPassword) {
        cashboxAdapter = ClientApplication.Companion.getApplication().getCashboxAdapter();
        CashboxInfo cashboxInfo = cashboxAdapter.getCashboxInfo().getOperationValue();

        // A position outside the cached list throws IndexOutOfBoundsException.
        final User user = userList.get(selectedUserPosition);

        // Names longer than 16 characters are rejected before any password check. A 17-character
        // name only gets error_length_name.
        if(user.getName().length()<=16) {
            // When the counter reaches 3, this call only resets it to zero and shows nothing, so
            // the next call checks the password normally.
            if (!hasPasswordAttempts()) {
                resetPasswordAttempts();
            } else if (!enteredPassword.isEmpty()) {

                if (user.getPassword().equals(enteredPassword)) {

                    // The view is told to open the administrative screen before the helper stores
                    // the selected user and the sign-in flag is set.
                    getViewState().startAdministrative(user);
                    userPreferenceHelper.setSelectedUser(user);
                    checkSignIn = true;
                    SendUseCase.sendEvent(1005, "0", cashboxInfo.getNotAfter());
                } else {
                    getViewState().showMessage(R.string.wrong_password);
                }
            } else {
                getViewState().showMessage(R.string.password_empty);
            }
        }else {
            getViewState().showMessage(R.string.error_length_name);
        }
    }


    public void logicIntentForOtherApp (TypeOperation typeOperation, User user){
        // The user argument is used only by the administrative group. Types not listed here do
        // nothing.
        switch (typeOperation) {
            case LOGIN:
                getViewState().intentLoginFinish();
                break;
            case SALE:
                getViewState().intentSale();
                break;
            case DEPOSIT:
            case WITHDRAW:
            case OPEN_SHIFT:
            case CLOSE_SHIFT:
            case X_REPORT:
            case ROLLBACK:
            case MONEY_BACK:
                getViewState().intentAdministrative(user);
                break;
            case LOG_OPERATION:
            case ROLLBACK_NUMBER_CHECK:
                getViewState().logOperation();
                break;
            case CONTROL_TAPE:
                getViewState().controlTape();
                break;
            case PRINT_LAST_CHECK:
                getViewState().printLastCheck();
                break;
            case PRINT_BASE64:
                getViewState().printBase64();
                break;
            default:
                break;
        }
    }
}
