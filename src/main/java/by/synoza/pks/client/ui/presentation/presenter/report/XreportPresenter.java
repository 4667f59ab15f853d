/*
 * Moxy presenter for the X-report view; it adds nothing to its base.
 */
package by.synoza.pks.client.ui.presentation.presenter.report;

import by.synoza.pks.client.ui.presentation.view.report.XreportView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class XreportPresenter extends MvpPresenter<XreportView> {

}
