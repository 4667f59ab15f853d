/*
 * View interface that adds no methods to MvpView.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import moxy.MvpView;

public interface XreportView extends MvpView {
}
