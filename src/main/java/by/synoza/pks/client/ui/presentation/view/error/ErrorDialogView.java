/*
 * View contract for the error dialog in the error package; it declares no methods.
 */
package by.synoza.pks.client.ui.presentation.view.error;

import moxy.MvpView;

public interface ErrorDialogView extends MvpView {
}
