/*
 * Lets Moxy fill the presenter property of the Kotlin ScanningPrinterActivity. The one descriptor
 * creates a new ScanningPrinterPresenter and writes the presenter Moxy hands back into the
 * activity.
 */
package by.synoza.pks.client.ui.ui.fragment.login.scanning;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of ScanningPrinterActivity.
 */
public class ScanningPrinterActivity$$PresentersBinder extends PresenterBinder<ScanningPrinterActivity> {
    @Override
    public List<PresenterField<? super ScanningPrinterActivity>> getPresenterFields() {
        List<PresenterField<? super ScanningPrinterActivity>> list = new ArrayList<>(1);
        list.add(new ScanningPresenterBinder());
        return list;
    }

    public class ScanningPresenterBinder extends PresenterField<ScanningPrinterActivity> {
        public ScanningPresenterBinder() {
            super("presenter", null, ScanningPrinterPresenter.class);
        }

        @Override
        public void bind(ScanningPrinterActivity target, MvpPresenter presenter) {
            // This writes the backing field that Kotlin exposes for a lateinit property. Until
            // this bind runs, reading presenter throws UninitializedPropertyAccessException.
            target.presenter = (ScanningPrinterPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ScanningPrinterActivity delegated) {
            return new ScanningPrinterPresenter();
        }
    }
}
