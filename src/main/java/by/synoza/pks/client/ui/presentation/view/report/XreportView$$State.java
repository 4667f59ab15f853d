/*
 * Moxy view state with no commands, so it has nothing to queue or replay.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import moxy.viewstate.MvpViewState;

public class XreportView$$State extends MvpViewState<XreportView> implements XreportView {
}
