/*
 * Moxy view for the rollback search screen. It declares no methods.
 */
package by.synoza.pks.client.ui.presentation.view.search;

import moxy.MvpView;

@SuppressWarnings({"EmptyMethod"})
public interface SearchRollbackView extends MvpView {
}
