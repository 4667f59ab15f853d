/*
 * Gives Moxy the view-state object for AboutDevicePresenter, an AboutDeviceView$$State that
 * records and replays commands sent to AboutDeviceView.
 */
package by.synoza.pks.client.ui.presentation.presenter.about;

import by.synoza.pks.client.ui.presentation.view.about.AboutDeviceView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AboutDevicePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AboutDeviceView$$State();
    }
}
