/*
 * Moxy view state for Preview that records each view call as a command before delivering it. Every
 * method builds its command and hands it to viewCommands.beforeApply. It returns early when no
 * view is attached; otherwise it calls the same method on each attached view and then calls
 * afterApply. All commands use OneExecutionStateStrategy, so a command issued while no view is
 * attached is kept, replayed once to the next view and dropped after delivery.
 */
package by.synoza.pks.client.ui.ui.utils.callback;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class Preview$$State extends MvpViewState<Preview> implements Preview {

  @Override
  public void clearOperation() {
    ClearOperationCommand clearOperationCommand = new ClearOperationCommand();
    // Recording the command comes before the view check, so it is kept even when no view is
    // attached yet.
    viewCommands.beforeApply(clearOperationCommand);

    if (hasNotView()) {
      // Returning here skips afterApply, which leaves the command queued for the next view that
      // attaches.
      return;
    }

    for (Preview mView : views) {
      mView.clearOperation();
    }

    // Reached only after every attached view has run the method, so the one-time command can be
    // dropped.
    viewCommands.afterApply(clearOperationCommand);
  }

  @Override
  public void printOperationExpandText(String expandText) {
    // expandText is captured in the command so that a view attached later receives the same text.
    PrintOperationExpandTextCommand printOperationExpandTextCommand = new PrintOperationExpandTextCommand(expandText);
    viewCommands.beforeApply(printOperationExpandTextCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.printOperationExpandText(expandText);
    }

    viewCommands.afterApply(printOperationExpandTextCommand);
  }

  @Override
  public void printSum(String val) {
    // The sum string travels inside the command, so a replay gets the value from this call.
    PrintSumCommand printSumCommand = new PrintSumCommand(val);
    viewCommands.beforeApply(printSumCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.printSum(val);
    }

    viewCommands.afterApply(printSumCommand);
  }

  @Override
  public void printTotalCount(String val) {
    // Same record, check and deliver sequence as clearOperation, with the count string kept for
    // replay.
    PrintTotalCountCommand printTotalCountCommand = new PrintTotalCountCommand(val);
    viewCommands.beforeApply(printTotalCountCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.printTotalCount(val);
    }

    viewCommands.afterApply(printTotalCountCommand);
  }

  @Override
  public void printTotalSum(String totalSum) {
    // The total sum string is held by the command until some view has received it.
    PrintTotalSumCommand printTotalSumCommand = new PrintTotalSumCommand(totalSum);
    viewCommands.beforeApply(printTotalSumCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.printTotalSum(totalSum);
    }

    viewCommands.afterApply(printTotalSumCommand);
  }

  @Override
  public void resetAllFields() {
    // Command without arguments; if no view is attached, the reset runs when one attaches.
    ResetAllFieldsCommand resetAllFieldsCommand = new ResetAllFieldsCommand();
    viewCommands.beforeApply(resetAllFieldsCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.resetAllFields();
    }

    viewCommands.afterApply(resetAllFieldsCommand);
  }

  @Override
  public void resetSumFields() {
    // Takes no arguments, so a replay simply calls resetSumFields on the restored view.
    ResetSumFieldsCommand resetSumFieldsCommand = new ResetSumFieldsCommand();
    viewCommands.beforeApply(resetSumFieldsCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.resetSumFields();
    }

    viewCommands.afterApply(resetSumFieldsCommand);
  }

  /**
   * The only method declared directly in Preview; it is recorded and delivered like the
   * CalculatorView ones.
   */
  @Override
  public void setTotalSumText(String sum) {
    SetTotalSumTextCommand setTotalSumTextCommand = new SetTotalSumTextCommand(sum);
    viewCommands.beforeApply(setTotalSumTextCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.setTotalSumText(sum);
    }

    viewCommands.afterApply(setTotalSumTextCommand);
  }

  @Override
  public void showOversizeSumDialog(String message) {
    // The dialog message is kept in the command, so a view that attaches later still gets the
    // dialog.
    ShowOversizeSumDialogCommand showOversizeSumDialogCommand = new ShowOversizeSumDialogCommand(message);
    viewCommands.beforeApply(showOversizeSumDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.showOversizeSumDialog(message);
    }

    viewCommands.afterApply(showOversizeSumDialogCommand);
  }

  @Override
  public void startPaymentMethodScreen() {
    // A screen-start request made while no view is attached is held and run on attach rather than
    // lost.
    StartPaymentMethodScreenCommand startPaymentMethodScreenCommand = new StartPaymentMethodScreenCommand();
    viewCommands.beforeApply(startPaymentMethodScreenCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.startPaymentMethodScreen();
    }

    viewCommands.afterApply(startPaymentMethodScreenCommand);
  }

  @Override
  public void startProvisionalChequeScreen() {
    StartProvisionalChequeScreenCommand startProvisionalChequeScreenCommand = new StartProvisionalChequeScreenCommand();
    viewCommands.beforeApply(startProvisionalChequeScreenCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.startProvisionalChequeScreen();
    }

    viewCommands.afterApply(startProvisionalChequeScreenCommand);
  }

  @Override
  public void startTotalPayment(String totalSum) {
    // totalSum is captured for replay like the other string arguments.
    StartTotalPaymentCommand startTotalPaymentCommand = new StartTotalPaymentCommand(totalSum);
    viewCommands.beforeApply(startTotalPaymentCommand);

    if (hasNotView()) {
      return;
    }

    for (Preview mView : views) {
      mView.startTotalPayment(totalSum);
    }

    viewCommands.afterApply(startTotalPaymentCommand);
  }

  /**
   * Each command's super call passes the method name as its tag and OneExecutionStateStrategy as
   * the rule for keeping it; apply replays the call on one view.
   */
  public class ClearOperationCommand extends ViewCommand<Preview> {
    ClearOperationCommand() {
      super("clearOperation", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.clearOperation();
    }
  }

  /**
   * Holds the text so that apply can repeat printOperationExpandText with the original argument.
   */
  public class PrintOperationExpandTextCommand extends ViewCommand<Preview> {
    public final String text;

    PrintOperationExpandTextCommand(String text) {
      super("printOperationExpandText", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.printOperationExpandText(text);
    }
  }

  public class PrintSumCommand extends ViewCommand<Preview> {
    public final String text;

    PrintSumCommand(String text) {
      super("printSum", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.printSum(text);
    }
  }

  public class PrintTotalCountCommand extends ViewCommand<Preview> {
    public final String text;

    PrintTotalCountCommand(String text) {
      super("printTotalCount", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.printTotalCount(text);
    }
  }

  public class PrintTotalSumCommand extends ViewCommand<Preview> {
    public final String text;

    PrintTotalSumCommand(String text) {
      super("printTotalSum", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.printTotalSum(text);
    }
  }

  /**
   * Replays resetAllFields; it needs no state because the method takes no arguments.
   */
  public class ResetAllFieldsCommand extends ViewCommand<Preview> {
    ResetAllFieldsCommand() {
      super("resetAllFields", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.resetAllFields();
    }
  }

  public class ResetSumFieldsCommand extends ViewCommand<Preview> {
    ResetSumFieldsCommand() {
      super("resetSumFields", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.resetSumFields();
    }
  }

  public class SetTotalSumTextCommand extends ViewCommand<Preview> {
    public final String text;

    SetTotalSumTextCommand(String text) {
      super("setTotalSumText", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.setTotalSumText(text);
    }
  }

  /**
   * The dialog message is stored in a field named tag, which is separate from the method-name tag
   * passed to super.
   */
  public class ShowOversizeSumDialogCommand extends ViewCommand<Preview> {
    public final String tag;

    ShowOversizeSumDialogCommand(String tag) {
      super("showOversizeSumDialog", OneExecutionStateStrategy.class);
      this.tag = tag;
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.showOversizeSumDialog(tag);
    }
  }

  public class StartPaymentMethodScreenCommand extends ViewCommand<Preview> {
    StartPaymentMethodScreenCommand() {
      super("startPaymentMethodScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.startPaymentMethodScreen();
    }
  }

  /**
   * Replays startProvisionalChequeScreen on a view attached after the request was made.
   */
  public class StartProvisionalChequeScreenCommand extends ViewCommand<Preview> {
    StartProvisionalChequeScreenCommand() {
      super("startProvisionalChequeScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.startProvisionalChequeScreen();
    }
  }

  /**
   * Keeps the total sum string in args for replay.
   */
  public class StartTotalPaymentCommand extends ViewCommand<Preview> {
    public final String args;

    StartTotalPaymentCommand(String args) {
      super("startTotalPayment", OneExecutionStateStrategy.class);
      this.args = args;
    }

    @Override
    public void apply(Preview mPreview) {
      mPreview.startTotalPayment(args);
    }
  }
}
