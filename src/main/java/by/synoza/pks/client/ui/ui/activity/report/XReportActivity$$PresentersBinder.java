/*
 * Tells Moxy which presenter field XReportActivity has, how to create its presenter and how to
 * store it in the activity. getPresenterFields returns a one-element list holding a PresenterField
 * keyed by the field name. The library calls providePresenter to build a new XreportPresenter,
 * then bind to assign it to mXreportPresenter.
 */
package by.synoza.pks.client.ui.ui.activity.report;

import androidx.annotation.NonNull;

import by.synoza.pks.client.ui.presentation.presenter.report.XreportPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class XReportActivity$$PresentersBinder extends PresenterBinder<XReportActivity> {

    @Override
    public List<PresenterField<? super XReportActivity>> getPresenterFields() {
        List<PresenterField<? super XReportActivity>> list = new ArrayList<>(1);
        list.add(new MXreportPresenterBinder());
        return list;
    }

    /**
     * Presenters binder
     */
    public class MXreportPresenterBinder extends PresenterField<XReportActivity> {
        public MXreportPresenterBinder() {
            super("mXreportPresenter", null, XreportPresenter.class);
        }

        @Override
        public void bind(@NonNull XReportActivity target, @NonNull MvpPresenter presenter) {
            // The cast holds because providePresenter for this field only creates XreportPresenter
            // instances. The binder writes the field directly, so mXreportPresenter must stay
            // visible to this package.
            target.mXreportPresenter = (XreportPresenter) presenter;
        }

        @NonNull
        @Override
        public MvpPresenter<?> providePresenter(@NonNull XReportActivity target) {
            return new XreportPresenter();
        }
    }
}
