/*
 * Builds and holds the HTTP clients and Retrofit instances through which the app reaches its
 * back-end routes, each exposed as an IKassaApi proxy. The object's init creates a 10 MiB response
 * cache, three OkHttp clients with five-minute timeouts and a lenient Gson, then calls
 * setRetrofit. setRetrofit reads the current route from CashBoxUtils and rebuilds every
 * route-based Retrofit and its proxy. Because the public proxy fields are reassigned on each
 * setRetrofit call, a reference held from before a later call keeps the old base URLs.
 * getRetrofitIntent is separate and builds an instance for any URL on demand.
 */
package by.synoza.pks.client.ui.network

import android.content.pm.ApplicationInfo
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.network.api.IKassaApi
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitServiceHelper {
    /**
     * Not lateinit, so Kotlin requires init to assign it directly; a call to setRetrofit does not
     * count, and that call then replaces this value.
     */
    private var retrofitTapXPhone: Retrofit
    var tapXPhoneApi: IKassaApi

    private lateinit var retrofitCBS: Retrofit
    lateinit var cbsAPIBase: IKassaApi

    private lateinit var retrofitCashBox: Retrofit
    lateinit var cashBoxAPI: IKassaApi

    private lateinit var retrofitAVTPCR: Retrofit
    lateinit var avtpcrAPI: IKassaApi

    private lateinit var retrofitBase: Retrofit
    lateinit var cashBoxAPIBase: IKassaApi

    private lateinit var retrofitIkOperator: Retrofit
    private lateinit var retrofitIkWeb: Retrofit
    lateinit var ikOperatorApi: IKassaApi
    lateinit var ikWebAPI: IKassaApi


    private lateinit var retrofitCashBoxSb: Retrofit
    lateinit var cashBoxAPISb: IKassaApi

    private lateinit var retrofitIkassaPay: Retrofit
    lateinit var iKassaPayApi: IKassaApi

    /**
     * Set only by getRetrofitIntent, so reading intentApi before its first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var retrofitIntent: Retrofit
    lateinit var intentApi: IKassaApi

    /**
     * client is the only one of the three with the disk cache and the forced JSON headers;
     * clientWeb and clientWebCBS share one configuration but are separate instances.
     */
    private var client: OkHttpClient
    private var clientWeb: OkHttpClient
    private var clientWebCBS: OkHttpClient
    private var gson: Gson


    /**
     * Base URL only for the first build in init, which setRetrofit replaces at once; it ends in a
     * slash, as Retrofit requires of base URLs.
     */
    const val tapXPhone = "https://terminal.cashbox.example/transactions/"


    init {
        // 10 * 1024 * 1024 = 10,485,760 bytes of cache space.
        val cacheSize = 10 * 1024 * 1024
        // The !! throws NullPointerException if this object is first touched before the
        // application field has been set.
        val cacheDirectory = ClientApplication.application!!.cacheDir
        val cache = Cache(cacheDirectory, cacheSize.toLong())

        val clientBuilderTapXPhone =
            OkHttpClient.Builder()
                .cache(cache)
                .writeTimeout(5, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Interceptor {
                    // header() replaces any value the service method set, so every request on this
                    // client goes out with exactly these four values, including Connection: close,
                    // which asks the server to drop the connection after each response.
                    val requestBuilder: Request.Builder =
                        it.request().newBuilder()
                            .header("Accept", "application/json")
                            .header("Content-Type", "application/json")
                            .header("Accept-Encoding", "identity")
                            .header("Connection", "close")
                    it.proceed(requestBuilder.build())
                })

        // Here the headers are added in a network interceptor, which runs after OkHttp's own
        // request bridging; addHeader appends rather than replaces.
        val clientBuilder: OkHttpClient.Builder =
            OkHttpClient.Builder().retryOnConnectionFailure(true).addNetworkInterceptor(Interceptor {
                    val requestBuilder: Request.Builder =
                        it.request().newBuilder()
                            .addHeader("Connection", "close")
                            .addHeader("Accept-Encoding", "identity")
                    it.proceed(requestBuilder.build())
                }).connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS))
                .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)

        // Same settings as clientBuilder, but its own builder, so the built client gets its own
        // connection pool and dispatcher.
        val clientBuilderCbs: OkHttpClient.Builder =
            OkHttpClient.Builder().retryOnConnectionFailure(true).addNetworkInterceptor(Interceptor {
                    val requestBuilder: Request.Builder =
                        it.request().newBuilder()
                            .addHeader("Connection", "close")
                            .addHeader("Accept-Encoding", "identity")
                    it.proceed(requestBuilder.build())
                }).connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS))
                .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)



        // A single logging instance is shared by all three clients. In debuggable builds, with BODY
        // level, full request and response bodies of every route are logged.
        val interceptor = HttpLoggingInterceptor()
        // FLAG_DEBUGGABLE is a bit in applicationInfo.flags; a nonzero masked result means a
        // debuggable build.
        val debuggable = (ClientApplication.application!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        interceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // Added as an application interceptor after the header interceptor, so on client the log
        // shows the forced headers; on the other two clients the network-interceptor headers are
        // added later and do not appear in the log.
        clientBuilderTapXPhone.addInterceptor(interceptor)
        clientBuilder.addInterceptor(interceptor)
        clientBuilderCbs.addInterceptor(interceptor)

        client = clientBuilderTapXPhone.build()
        clientWeb = clientBuilder.build()
        clientWebCBS = clientBuilderCbs.build()
        // Lenient parsing is used only by the routes built with GsonConverterFactory.create(gson);
        // the others use a default Gson.
        gson = GsonBuilder()
            .setLenient()
            .create()

        // Retrofit asks converter factories in the order added and takes the first that accepts a
        // type, so Gson, which accepts any type, comes last.
        retrofitTapXPhone = Retrofit.Builder()
            .client(client)
            .addConverterFactory(ToStringConverterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(tapXPhone)
            .build()
        tapXPhoneApi = retrofitTapXPhone.create(IKassaApi::class.java)


        setRetrofit()
    }

    fun getRetrofitIntent(url: String): IKassaApi {
        retrofitIntent = Retrofit.Builder()
            .client(clientWeb)
            .addConverterFactory(ToStringConverterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("$url/")
            .build()
        intentApi = retrofitIntent.create(IKassaApi::class.java)
        return intentApi
    }

    /**
     * Call again after CashBoxUtils.cashBoxRoute changes to point all route-based proxies at the
     * new URLs.
     */
    fun setRetrofit() {

        // Read once so that all instances below are built from the same route snapshot.
        val cashBoxRoute = CashBoxUtils.cashBoxRoute

        retrofitTapXPhone = Retrofit.Builder()
            .client(client)
            .addConverterFactory(ToStringConverterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(cashBoxRoute.tapXPhone)
            .build()
        tapXPhoneApi = retrofitTapXPhone.create(IKassaApi::class.java)

        // This instance and the cashBoxAPI made from it are replaced further down, where
        // retrofitCashBox is rebuilt and cashBoxAPI recreated.
        retrofitCashBox = Retrofit.Builder()
            .client(clientWeb)
            .baseUrl(cashBoxRoute.cashBoxUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        cashBoxAPI = retrofitCashBox.create(IKassaApi::class.java)

        retrofitAVTPCR = Retrofit.Builder()
            .client(clientWeb)
            .baseUrl(cashBoxRoute.avtpcr)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        avtpcrAPI = retrofitAVTPCR.create(IKassaApi::class.java)


        // Same base URL as retrofitCashBox but on the cached client, with coroutine call adapters
        // and Moshi instead of RxJava and Gson.
        retrofitBase = Retrofit.Builder()
            .client(client)
            .baseUrl(cashBoxRoute.cashBoxUrl)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()

        // The scalar, string and Gson converter stack on the cached client, against ikOperatorUrl.
        retrofitIkOperator = Retrofit.Builder()
            .client(client)
            .addConverterFactory(ToStringConverterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(cashBoxRoute.ikOperatorUrl)
            .build()

        // Same base URL as retrofitIkOperator but on clientWeb with lenient Gson and no scalar
        // converters.
        retrofitIkWeb = Retrofit.Builder()
            .client(clientWeb)
            .baseUrl(cashBoxRoute.ikOperatorUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()


        // cashBoxAPI is created from this instance in the final block, so this is the one callers
        // get.
        retrofitCashBox = Retrofit.Builder()
            .client(clientWeb)
            .baseUrl(cashBoxRoute.cashBoxUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

            // No call adapter factory is added, so service methods here can only use Retrofit's
            // built-in call types; bodies go through Moshi.
            retrofitCashBoxSb = Retrofit.Builder()
                .client(clientWeb)
                .baseUrl(cashBoxRoute.sb)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()

            // The only route on clientWebCBS; adding the call adapter after the converters does
            // not matter, since Retrofit keeps the two lists apart.
            retrofitCBS = Retrofit.Builder()
                .client(clientWebCBS)
                .baseUrl(cashBoxRoute.cbs)
                .addConverterFactory(ToStringConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            retrofitIkassaPay = Retrofit.Builder()
                .client(client)
                .addConverterFactory(ToStringConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(cashBoxRoute.ikassaPay)
                .build()


        // Every route-based instance built above, apart from retrofitAVTPCR and retrofitTapXPhone
        // whose proxies were created earlier, gets its proxy here, all from the same IKassaApi
        // interface, so relative paths resolve against each route's own base URL.
        iKassaPayApi = retrofitIkassaPay.create(IKassaApi::class.java)
        cbsAPIBase = retrofitCBS.create(IKassaApi::class.java)
        cashBoxAPI = retrofitCashBox.create(IKassaApi::class.java)
        ikOperatorApi = retrofitIkOperator.create(IKassaApi::class.java)
        ikWebAPI = retrofitIkWeb.create(IKassaApi::class.java)
        cashBoxAPISb = retrofitCashBoxSb.create(IKassaApi::class.java)
        cashBoxAPIBase = retrofitBase.create(IKassaApi::class.java)
    }
}
