package by.synoza.pks.client.ui.presentation.presenter.send;

import by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a fresh SendDocumentView$$State, so view state is never shared between presenters.
 */
public class SendDocumentPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    // It must implement SendDocumentView, because MvpPresenter hands the state out as the
    // presenter's view.
    return new SendDocumentView$$State();
  }
}
