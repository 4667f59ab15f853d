/*
 * Holds one Z-report and pushes it to the view state each time bind is called. The view receives
 * the report through setZReportInfo.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import by.synoza.pks.client.ui.client.documents.ZReportUI;
import by.synoza.pks.client.ui.presentation.view.search.SearchZReportView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class SearchZReportPresenter extends MvpPresenter<SearchZReportView> {
    private ZReportUI zReportUI;

    public SearchZReportPresenter() {
    }

    private void setZreportInfo(){
        getViewState().setZReportInfo(zReportUI);
    }

    /**
     * The field is assigned before setZreportInfo runs because that method reads the field rather
     * than a parameter.
     */
    public void bind(ZReportUI zReportUI) {
        this.zReportUI = zReportUI;
        setZreportInfo();
    }
}
