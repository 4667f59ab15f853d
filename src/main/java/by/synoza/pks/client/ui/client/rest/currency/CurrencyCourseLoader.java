/*
 * Builds a Retrofit client for the rates API with Gson JSON conversion and an RxJava 2 call
 * adapter, and creates a CurrencyBynRates proxy from it, kept in bynRates. The adapter is created
 * with the io scheduler, so calls made through the proxy subscribe off the caller's thread.
 */
package by.synoza.pks.client.ui.client.rest.currency;

import by.synoza.pks.client.ui.client.rest.currency.nbrb.CurrencyBynRates;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CurrencyCourseLoader {

    /**
     * Retrofit rejects a base URL without a trailing slash, and relative endpoint paths resolve
     * under this one.
     */
    private static String BASE_URL_NB_RB = "http://www.nbrb.by/API/";

    private CurrencyBynRates bynRates;

    public CurrencyCourseLoader(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL_NB_RB)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        bynRates = retrofit.create(CurrencyBynRates.class);
    }
}
