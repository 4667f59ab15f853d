/*
 * Presenter bound to AboutView that adds nothing to the base MvpPresenter.
 */
package by.synoza.pks.client.ui.presentation.presenter.about;

import by.synoza.pks.client.ui.presentation.view.about.AboutView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class AboutPresenter extends MvpPresenter<AboutView> {
}
