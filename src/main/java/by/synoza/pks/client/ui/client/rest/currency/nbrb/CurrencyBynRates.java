/*
 * Retrofit interface whose getRate sends a GET for one currency's rate and emits the parsed JSON
 * as a Single of Result.
 */
package by.synoza.pks.client.ui.client.rest.currency.nbrb;

import io.reactivex.Single;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CurrencyBynRates {
    /**
     * The currency argument fills the path segment, and the fixed ParamMode query parameter is
     * sent on every call.
     */
    @GET("ExRates/Rates/{currency}?ParamMode=2")
    Single<Result<NbJsonResponse>> getRate(@Path("currency") String currency);
}
