/*
 * An MvpView with no methods, so its presenter has no view commands to send.
 */
package by.synoza.pks.client.ui.presentation.view.splash;

import moxy.MvpView;

public interface SplashView extends MvpView {
}
