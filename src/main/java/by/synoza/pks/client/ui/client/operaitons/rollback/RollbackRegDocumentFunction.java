/*
 * Wraps RollbackOperation's registration handling as an RxJava Function. It keeps the operation
 * and holder passed at construction and forwards each cashbox Result to handleRegResult, which
 * fills that holder.
 */
package by.synoza.pks.client.ui.client.operaitons.rollback;

import by.synoza.pks.mobile.utils.Result;

import io.reactivex.functions.Function;

public final class RollbackRegDocumentFunction implements Function {
    public final RollbackOperation operation;
    public final RollbackOperation.RollbackOperationResult result;

    public RollbackRegDocumentFunction(RollbackOperation rollbackOperation, RollbackOperation.RollbackOperationResult rollbackOperationResult) {
        this.operation = rollbackOperation;
        this.result = rollbackOperationResult;
    }

    @Override
    public final Object apply(Object registrationResult) {
        return operation.handleRegResult(this.result, (Result) registrationResult);
    }
}
