/*
 * Contract for the main screen: progress indication, side-menu setup for auth and shift states,
 * navigation resets, payment start and error toasts.
 */
package by.synoza.pks.client.ui.presentation.view.main;

import android.os.Bundle;

import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;
import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;

public interface MainView extends MvpView {

    /**
     * Метод для отображения/сокрытия индикации загрузки данных
     */
    void showProgress();
    void hideProgress();

    /**
     * Управление пунктом левого бокового меню
     */
    void setupAuthMenu();
    void setBaseMenuAuthorized();
    void setBaseMenuOpenShift();
    void setBaseMenuCloseShift();
    void checkItem(int id);

    void showErrorTime();
    void clearBackStack();
    void setupMenuPermissionsUI();
    /**
     * The view state stores this argument by reference and replays that same instance after a view
     * attaches.
     */
    void setMenuStatePermission(UserPermissions permissions);
    void fullReset();
    void openLoginScreen();

    /**
     * The view state keeps the string and the Bundle together and replays both in this order.
     */
    void startTotalPayment(String paymentTypeTAG, Bundle args);
    void showErrorFiscalToast(State error);

}
