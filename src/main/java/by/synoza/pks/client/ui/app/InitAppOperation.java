/*
 * Contract for an app start-up step that reports success or a State.
 */
package by.synoza.pks.client.ui.app;

import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;

public interface InitAppOperation {
    Single<Result<Boolean, State>> initApp();
}
