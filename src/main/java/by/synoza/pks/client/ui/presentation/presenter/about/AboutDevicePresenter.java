/*
 * Presenter bound to AboutDeviceView with no logic of its own, so the view gets only the base
 * MvpPresenter behaviour.
 */
package by.synoza.pks.client.ui.presentation.presenter.about;

import by.synoza.pks.client.ui.presentation.view.about.AboutDeviceView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class AboutDevicePresenter extends MvpPresenter<AboutDeviceView> {
}
