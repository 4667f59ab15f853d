package by.synoza.pks.client.ui.presentation.view.sale;

import by.synoza.pks.client.ui.presentation.view.CalculatorView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Every method of this view, including those inherited from CalculatorView, is replayed at most
 * once, so a view attached later never receives an earlier command again.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface SaleView extends CalculatorView {

    /**
     * The presenter pairs this with hideProgressBar; a missed hide leaves the bar visible, since
     * neither call is replayed to a view attached afterwards.
     */
    void showProgressBar();
    /**Open login screen*/
    void loginOpen();
    void hideProgressBar();
    void paymentMethod();
    void setCatalog(boolean flag);
    /**
     * Showing message dialog
     */
    void showMessage(String message);
    /**
     * Close the activity if the application was started from another application
     * @param backSum - string with sum to back
     */
    void backInOtherApp(String backSum);
    /**
     * Close the activity and return an error result
     */
    void closeAppAndReturnErrorResult(int errorCode, String title, String message);
    /**Mixed payment call FR intent*/
    void mixedIntentSale();
    /**Certificate payment, call FR intent*/
    void certificateIntentSale();
    /**Cashless payment call FR intent*/
    void cashlessIntentSale();
    /**Cash payment, call FR intent*/
    void cashIntentSale();

    /**
     * Under the one-shot strategy, a close issued while no view is attached is delivered once to
     * the next attached view.
     */
    void closeSaleFr();
}
