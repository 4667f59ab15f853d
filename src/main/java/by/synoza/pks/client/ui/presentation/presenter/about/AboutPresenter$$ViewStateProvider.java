/*
 * Gives Moxy the view-state object for AboutPresenter, an AboutView$$State that records and
 * replays commands sent to AboutView.
 */
package by.synoza.pks.client.ui.presentation.presenter.about;

import by.synoza.pks.client.ui.presentation.view.about.AboutView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AboutPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AboutView$$State();
    }
}
