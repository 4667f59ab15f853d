/*
 * Empty view contract in the errors package, a separate type from the ErrorDialogView in the error
 * package.
 */
package by.synoza.pks.client.ui.presentation.view.errors;

import moxy.MvpView;

public interface ErrorDialogView extends MvpView {
}
