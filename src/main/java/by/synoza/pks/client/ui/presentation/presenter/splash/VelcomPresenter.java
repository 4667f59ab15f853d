/*
 * Moxy presenter for VelcomView, with no state or methods beyond MvpPresenter.
 */
package by.synoza.pks.client.ui.presentation.presenter.splash;

import by.synoza.pks.client.ui.presentation.view.splash.VelcomView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class VelcomPresenter extends MvpPresenter<VelcomView> {
}
