/*
 * Moxy view state for the sale cheque search screen. Its six methods fill the view's cash,
 * cashless, other-sum, discount, total and item-list fields. Each method creates its command,
 * queues it through beforeApply, forwards the call to every attached view and then calls
 * afterApply. Every command uses OneExecutionStateStrategy, so calls made while no view is
 * attached are queued and run once a view attaches, and commands already delivered are not
 * replayed.
 */
package by.synoza.pks.client.ui.presentation.view.search;

import by.synoza.pks.client.ui.client.documents.SaleUI;

import java.math.BigDecimal;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Generated code. Do not modify!
public class SerachSaleChequeView$$State extends MvpViewState<SerachSaleChequeView> implements SerachSaleChequeView {

  @Override
  public void initCash(BigDecimal cash) {
    SerachSaleChequeView$$State.InitCashCommand initCashCommand = new SerachSaleChequeView$$State.InitCashCommand(cash);
    // The command is queued first, so the amount survives when no view is attached yet.
    viewCommands.beforeApply(initCashCommand);

    // With no view attached, afterApply is skipped and the command waits in the queue.
    if (hasNotView()) return;

    // Every attached view receives the same BigDecimal instance.
    for (SerachSaleChequeView view : views) {
      view.initCash(cash);
    }

    // Drops the delivered command, so a view that reattaches does not see the cash amount twice.
    viewCommands.afterApply(initCashCommand);
  }

  @Override
  public void initCashless(BigDecimal cashless) {
    SerachSaleChequeView$$State.InitCashlessCommand initCashlessCommand = new SerachSaleChequeView$$State.InitCashlessCommand(cashless);
    viewCommands.beforeApply(initCashlessCommand);

    if (hasNotView()) return;

    for (SerachSaleChequeView view : views) {
      view.initCashless(cashless);
    }

    viewCommands.afterApply(initCashlessCommand);
  }

  @Override
  public void initListItems(List<SaleUI.Item> items) {
    SerachSaleChequeView$$State.InitListItemsCommand initListItemsCommand = new SerachSaleChequeView$$State.InitListItemsCommand(items);
    // The command keeps the list reference the caller passed in, so later changes the caller makes
    // to that list appear in a replayed call.
    viewCommands.beforeApply(initListItemsCommand);

    // Returning here keeps the item list queued for the first view that attaches.
    if (hasNotView()) return;

    for (SerachSaleChequeView view : views) {
      view.initListItems(items);
    }

    viewCommands.afterApply(initListItemsCommand);
  }

  @Override
  public void initOtherSum(BigDecimal otherSum) {
    SerachSaleChequeView$$State.InitOtherSumCommand initOtherSumCommand = new SerachSaleChequeView$$State.InitOtherSumCommand(otherSum);
    viewCommands.beforeApply(initOtherSumCommand);

    if (hasNotView()) return;

    for (SerachSaleChequeView view : views) {
      view.initOtherSum(otherSum);
    }

    viewCommands.afterApply(initOtherSumCommand);
  }

  @Override
  public void initTotalDiscount(BigDecimal discount) {
    SerachSaleChequeView$$State.InitTotalDiscountCommand initTotalDiscountCommand = new SerachSaleChequeView$$State.InitTotalDiscountCommand(discount);
    viewCommands.beforeApply(initTotalDiscountCommand);

    if (hasNotView()) return;

    for (SerachSaleChequeView view : views) {
      view.initTotalDiscount(discount);
    }

    viewCommands.afterApply(initTotalDiscountCommand);
  }

  @Override
  public void initTotalSum(BigDecimal totalSum) {
    SerachSaleChequeView$$State.InitTotalSumCommand initTotalSumCommand = new SerachSaleChequeView$$State.InitTotalSumCommand(totalSum);
    viewCommands.beforeApply(initTotalSumCommand);

    if (hasNotView()) return;

    for (SerachSaleChequeView view : views) {
      view.initTotalSum(totalSum);
    }

    viewCommands.afterApply(initTotalSumCommand);
  }

  /**
   * Holds the cash amount for replay to a view that attaches later.
   */
  public class InitCashCommand extends ViewCommand<SerachSaleChequeView> {
    public final BigDecimal cash;

    InitCashCommand(BigDecimal cash) {
      // The tag is the method name, and the strategy class controls how long the queue keeps this
      // command.
      super("initCash", OneExecutionStateStrategy.class);
      this.cash = cash;
    }

    @Override
    public void apply(SerachSaleChequeView mvpView) {
      mvpView.initCash(cash);
    }
  }

  public class InitCashlessCommand extends ViewCommand<SerachSaleChequeView> {
    public final BigDecimal cashless;

    InitCashlessCommand(BigDecimal cashless) {
      super("initCashless", OneExecutionStateStrategy.class);
      this.cashless = cashless;
    }

    @Override
    public void apply(SerachSaleChequeView mvpView) {
      mvpView.initCashless(cashless);
    }
  }

  public class InitListItemsCommand extends ViewCommand<SerachSaleChequeView> {
    /**
     * The same list object that was given to initListItems, with no copy taken in the constructor.
     */
    public final List<SaleUI.Item> items;

    InitListItemsCommand(List<SaleUI.Item> items) {
      super("initListItems", OneExecutionStateStrategy.class);
      this.items = items;
    }

    @Override
    public void apply(SerachSaleChequeView mvpView) {
      mvpView.initListItems(items);
    }
  }

  public class InitOtherSumCommand extends ViewCommand<SerachSaleChequeView> {
    /**
     * Despite its name, this field holds initOtherSum's otherSum, and apply passes it back to
     * initOtherSum.
     */
    public final BigDecimal cashless;

    InitOtherSumCommand(BigDecimal cashless) {
      super("initOtherSum", OneExecutionStateStrategy.class);
      this.cashless = cashless;
    }

    @Override
    public void apply(SerachSaleChequeView mvpView) {
      mvpView.initOtherSum(cashless);
    }
  }

  public class InitTotalDiscountCommand extends ViewCommand<SerachSaleChequeView> {
    /**
     * Holds the total discount that apply forwards to initTotalDiscount.
     */
    public final BigDecimal discount;

    InitTotalDiscountCommand(BigDecimal discount) {
      super("initTotalDiscount", OneExecutionStateStrategy.class);
      this.discount = discount;
    }

    @Override
    public void apply(SerachSaleChequeView mvpView) {
      mvpView.initTotalDiscount(discount);
    }
  }

  public class InitTotalSumCommand extends ViewCommand<SerachSaleChequeView> {
    /**
     * Holds the total sum that apply forwards to initTotalSum.
     */
    public final BigDecimal totalSum;

    InitTotalSumCommand(BigDecimal totalSum) {
      super("initTotalSum", OneExecutionStateStrategy.class);
      this.totalSum = totalSum;
    }

    @Override
    public void apply(SerachSaleChequeView mvpView) {
      mvpView.initTotalSum(totalSum);
    }
  }
}
