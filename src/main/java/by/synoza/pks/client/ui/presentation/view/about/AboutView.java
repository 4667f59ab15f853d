/*
 * View interface with no methods, so no command can be sent.
 */
package by.synoza.pks.client.ui.presentation.view.about;

import moxy.MvpView;

public interface AboutView extends MvpView {
}
