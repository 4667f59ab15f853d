/*
 * Keeps a single lazily created instance that holds a CompositeDisposable and one Disposable,
 * which unSubscribe removes from the composite only when the composite is already disposed and the
 * disposable is set.
 */
package by.synoza.pks.client.ui.network.usecase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CurrencyUseCase {
    private static CurrencyUseCase instance;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable disposable;

    public static synchronized CurrencyUseCase getInstance() {
        if (instance == null)
            instance = new CurrencyUseCase();
        return instance;
    }

    public void unSubscribe() {
        if (compositeDisposable.isDisposed() && disposable != null)
            compositeDisposable.remove(disposable);
    }
}
