/*
 * Tells Moxy how to create a presenter for XReportFragment and inject it. getPresenterFields
 * returns one field descriptor. Its providePresenter builds a new XreportFragmentPresenter, and
 * its bind stores the presenter that Moxy passes back in the fragment's mXreportFragmentPresenter
 * field.
 */
package by.synoza.pks.client.ui.ui.fragment.report;

import by.synoza.pks.client.ui.presentation.presenter.report.XreportFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class XReportFragment$$PresentersBinder extends PresenterBinder<XReportFragment> {

    public class MXreportFragmentPresenterBinder extends PresenterField<XReportFragment> {
        public MXreportFragmentPresenterBinder() {
            super( "mXreportFragmentPresenter", null, XreportFragmentPresenter.class);
        }

        @Override
        public void bind(XReportFragment target, MvpPresenter presenter) {
            // The cast holds as long as Moxy passes back a presenter of the class given to the
            // constructor above.
            target.mXreportFragmentPresenter = (XreportFragmentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(XReportFragment target) {
            return  new XreportFragmentPresenter();
        }
    }

    @Override
    public List<PresenterField<? super XReportFragment>> getPresenterFields() {
        // A capacity of 1 matches the single presenter field that this binder describes.
        List<PresenterField<? super XReportFragment>> presenters = new ArrayList<>(1);
        presenters.add(new MXreportFragmentPresenterBinder() );
        return presenters;
    }
}
