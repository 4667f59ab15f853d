/*
 * Moxy view state for the cheque search screen. Each view method wraps its arguments in a command
 * and records it with viewCommands. It then forwards the call to every attached view and reports
 * the command as applied. All three commands use OneExecutionStateStrategy, so a call made with no
 * view attached stays queued until a view attaches and runs once, and a delivered command is not
 * replayed.
 */
package by.synoza.pks.client.ui.presentation.view.search;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Generated code. Do not modify!
public class SearchChequeView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.search.SearchChequeView> implements by.synoza.pks.client.ui.presentation.view.search.SearchChequeView {

  @Override
  public void setDocument(String documentId, ChequeDocument document) {
    SearchChequeView$$State.SetDocumentCommand setDocumentCommand = new SearchChequeView$$State.SetDocumentCommand(documentId, document);
    // beforeApply runs before the view check, so the command is kept even when no view is attached
    // yet.
    viewCommands.beforeApply(setDocumentCommand);

    // With no view attached, the method returns here and skips afterApply, so the command stays
    // queued for the next view that attaches.
    if (hasNotView()) return;

    // Every attached view receives the same documentId and document.
    for (by.synoza.pks.client.ui.presentation.view.search.SearchChequeView view : views) {
      view.setDocument(documentId, document);
    }

    // Under the one-execution strategy this removes the delivered command, so a view that
    // reattaches does not get it again.
    viewCommands.afterApply(setDocumentCommand);
  }

  @Override
  public void showErrorCashboxToast(State state) {
    SearchChequeView$$State.ShowErrorCashboxToastCommand showErrorCashboxToastCommand = new SearchChequeView$$State.ShowErrorCashboxToastCommand(state);
    viewCommands.beforeApply(showErrorCashboxToastCommand);

    if (hasNotView()) return;

    for (by.synoza.pks.client.ui.presentation.view.search.SearchChequeView view : views) {
      view.showErrorCashboxToast(state);
    }

    viewCommands.afterApply(showErrorCashboxToastCommand);
  }

  @Override
  public void showErrorFindDocumentToast(String documentNumber) {
    SearchChequeView$$State.ShowErrorFindDocumentToastCommand showErrorFindDocumentToastCommand = new SearchChequeView$$State.ShowErrorFindDocumentToastCommand(documentNumber);
    viewCommands.beforeApply(showErrorFindDocumentToastCommand);

    if (hasNotView()) return;

    for (by.synoza.pks.client.ui.presentation.view.search.SearchChequeView view : views) {
      view.showErrorFindDocumentToast(documentNumber);
    }

    viewCommands.afterApply(showErrorFindDocumentToastCommand);
  }

  /**
   * Captures setDocument's arguments for replay. The field zReportUI holds documentId and
   * uiDocument holds the document, in that order.
   */
  public class SetDocumentCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.search.SearchChequeView> {
    public final String zReportUI;

    public final ChequeDocument uiDocument;

    SetDocumentCommand(String zReportUI, ChequeDocument uiDocument) {
      // The tag is the method name, and the strategy class decides how long the queue keeps this
      // command.
      super("setDocument", OneExecutionStateStrategy.class);
      this.zReportUI = zReportUI;
      this.uiDocument = uiDocument;
    }

    @Override
    public void apply(by.synoza.pks.client.ui.presentation.view.search.SearchChequeView mvpView) {
      mvpView.setDocument(zReportUI, uiDocument);
    }
  }

  public class ShowErrorCashboxToastCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.search.SearchChequeView> {
    public final State state;

    ShowErrorCashboxToastCommand(State state) {
      super("showErrorCashboxToast", OneExecutionStateStrategy.class);
      this.state = state;
    }

    @Override
    public void apply(by.synoza.pks.client.ui.presentation.view.search.SearchChequeView mvpView) {
      mvpView.showErrorCashboxToast(state);
    }
  }

  public class ShowErrorFindDocumentToastCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.search.SearchChequeView> {
    /**
     * Holds the documentNumber that was passed to showErrorFindDocumentToast.
     */
    public final String cheque;

    ShowErrorFindDocumentToastCommand(String cheque) {
      super("showErrorFindDocumentToast", OneExecutionStateStrategy.class);
      this.cheque = cheque;
    }

    @Override
    public void apply(by.synoza.pks.client.ui.presentation.view.search.SearchChequeView mvpView) {
      mvpView.showErrorFindDocumentToast(cheque);
    }
  }
}
