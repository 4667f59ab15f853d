/*
 * Contract for a view that displays one Z-report passed as ZReportUI.
 */
package by.synoza.pks.client.ui.presentation.view.search;

import by.synoza.pks.client.ui.client.documents.ZReportUI;

import moxy.MvpView;

public interface SearchZReportView extends MvpView {
    void setZReportInfo(ZReportUI zReportUI);

}
