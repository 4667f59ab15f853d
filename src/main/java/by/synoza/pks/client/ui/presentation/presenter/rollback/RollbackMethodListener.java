/*
 * Payment-method choice for a rollback: cash or cashless refund.
 */
package by.synoza.pks.client.ui.presentation.presenter.rollback;

public interface RollbackMethodListener {

    void cash();

    void cashless();

}
