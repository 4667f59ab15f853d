/*
 * Moxy view state for the deposit/withdraw search screen. setDescription and setValue each build a
 * command, queue it, pass the call to every attached view and then mark it applied. Under
 * OneExecutionStateStrategy a call made with no view attached stays queued and runs once a view
 * attaches.
 */
package by.synoza.pks.client.ui.presentation.view.search;

import java.math.BigDecimal;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Generated code. Do not modify!
public class SearchDepositWithdrawView$$State extends MvpViewState<SearchDepositWithdrawView> implements SearchDepositWithdrawView {

  @Override
  public void setDescription(int descriptionRes) {
    SearchDepositWithdrawView$$State.SetDescriptionCommand setDescriptionCommand = new SearchDepositWithdrawView$$State.SetDescriptionCommand(descriptionRes);
    viewCommands.beforeApply(setDescriptionCommand);

    // Returning here skips afterApply, which is what keeps the queued command for a later view.
    if (hasNotView()) return;

    for (SearchDepositWithdrawView view : views) {
      view.setDescription(descriptionRes);
    }

    viewCommands.afterApply(setDescriptionCommand);
  }

  @Override
  public void setValue(BigDecimal value) {
    SearchDepositWithdrawView$$State.SetValueCommand setValueCommand = new SearchDepositWithdrawView$$State.SetValueCommand(value);
    viewCommands.beforeApply(setValueCommand);

    if (hasNotView()) return;

    for (SearchDepositWithdrawView view : views) {
      view.setValue(value);
    }

    viewCommands.afterApply(setValueCommand);
  }

  public class SetDescriptionCommand extends ViewCommand<SearchDepositWithdrawView> {
    /**
     * Holds the descriptionRes int exactly as given, and the view decides how to resolve it.
     */
    public final int res;

    SetDescriptionCommand(int res) {
      super("setDescription", OneExecutionStateStrategy.class);
      this.res = res;
    }

    @Override
    public void apply(SearchDepositWithdrawView mvpView) {
      mvpView.setDescription(res);
    }
  }

  public class SetValueCommand extends ViewCommand<SearchDepositWithdrawView> {
    /**
     * Keeps the value reference for replay. BigDecimal is immutable, so the replayed amount equals
     * the one passed in.
     */
    public final BigDecimal value;

    SetValueCommand(BigDecimal value) {
      super("setValue", OneExecutionStateStrategy.class);
      this.value = value;
    }

    @Override
    public void apply(SearchDepositWithdrawView mvpView) {
      mvpView.setValue(value);
    }
  }
}
