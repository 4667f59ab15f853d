/*
 * A Moxy view state for SplashView; it carries no commands because SplashView declares none.
 */
package by.synoza.pks.client.ui.presentation.view.splash;

import moxy.viewstate.MvpViewState;

public class SplashView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.splash.SplashView> implements by.synoza.pks.client.ui.presentation.view.splash.SplashView {
}
