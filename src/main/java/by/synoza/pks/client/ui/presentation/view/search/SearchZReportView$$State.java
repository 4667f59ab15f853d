/*
 * Moxy view state behind SearchZReportPresenter's getViewState(). setZReportInfo is recorded as a
 * one-execution command, forwarded to every attached view and then marked applied. A report bound
 * before any view attaches is therefore delivered when one does.
 */
package by.synoza.pks.client.ui.presentation.view.search;

import by.synoza.pks.client.ui.client.documents.ZReportUI;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Generated code. Do not modify!
public class SearchZReportView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.search.SearchZReportView> implements by.synoza.pks.client.ui.presentation.view.search.SearchZReportView {

  @Override
  public void setZReportInfo(ZReportUI zReportUI) {
    SearchZReportView$$State.SetZReportInfoCommand setZReportInfoCommand = new SearchZReportView$$State.SetZReportInfoCommand(zReportUI);
    viewCommands.beforeApply(setZReportInfoCommand);

    // Returning here leaves the command queued, which is how a bind made before the view exists
    // still reaches it.
    if (hasNotView()) return;

    for (by.synoza.pks.client.ui.presentation.view.search.SearchZReportView view : views) {
      view.setZReportInfo(zReportUI);
    }

    viewCommands.afterApply(setZReportInfoCommand);
  }

  public class SetZReportInfoCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.search.SearchZReportView> {
    /**
     * The report reference that apply passes to a view attaching later.
     */
    public final ZReportUI zReportUI;

    SetZReportInfoCommand(ZReportUI zReportUI) {
      super("setZReportInfo", OneExecutionStateStrategy.class);
      this.zReportUI = zReportUI;
    }

    @Override
    public void apply(by.synoza.pks.client.ui.presentation.view.search.SearchZReportView mvpView) {
      mvpView.setZReportInfo(zReportUI);
    }
  }
}
