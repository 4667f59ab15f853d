/*
 * Moxy presenter for the splash view; it adds no logic of its own.
 */
package by.synoza.pks.client.ui.presentation.presenter.splash;

import by.synoza.pks.client.ui.presentation.view.splash.SplashView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class SplashPresenter extends MvpPresenter<SplashView> {
}
