/*
 * Moxy view state for ZreportView. It declares no commands to queue or replay.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import moxy.viewstate.MvpViewState;

public class ZreportView$$State extends MvpViewState<ZreportView> implements ZreportView {
}
