/*
 * Supplies a new ScanningPrinterView$$State, where the presenter's view calls are queued while no
 * view is attached.
 */
package by.synoza.pks.client.ui.ui.fragment.login.scanning;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives each ScanningPrinterPresenter a fresh ScanningPrinterView$$State.
 */
public class ScanningPrinterPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ScanningPrinterView$$State();
    }
}
