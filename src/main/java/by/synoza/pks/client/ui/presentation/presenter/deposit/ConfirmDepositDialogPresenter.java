/*
 * Presenter for ConfirmDepositDialogView, with no view state annotation; its bind method takes the
 * dialog's argument bundle without reading it.
 */
package by.synoza.pks.client.ui.presentation.presenter.deposit;

import android.os.Bundle;

import by.synoza.pks.client.ui.presentation.view.deposit.ConfirmDepositDialogView;

import moxy.MvpPresenter;

public class ConfirmDepositDialogPresenter extends MvpPresenter<ConfirmDepositDialogView> {

    public void bind(Bundle arguments){

    }

}
