/*
 * Declares the cash-box backend's HTTP endpoints for Retrofit, each path relative to the Retrofit
 * instance's base URL. The RxJava Single and Observable calls send nothing until subscribed.
 * getCorrectUrl is a suspend function and must be called from a coroutine. Calls whose type is
 * wrapped in Response deliver non-2xx replies as values with a status code. Unwrapped calls report
 * those replies as errors instead. The cash box is identified either by an X-Certificate header or
 * by taxNumber/serial/certSerial path segments.
 */
package by.synoza.pks.client.ui.network.api

import by.synoza.pks.client.ui.presentation.terminal.softpos.model.BodyIkassaPay
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ResponseTokenIkassaPay
import by.synoza.pks.client.ui.presentation.terminal.softpos.model.ResponseTransaction
import by.synoza.pks.storage.model.CashBoxRouteDto
import by.synoza.pks.storage.model.Printers
import by.synoza.pks.storage.model.RequestBodyInit
import by.synoza.pks.storage.model.Required
import by.synoza.pks.storage.model.ResponseDateTime
import by.synoza.pks.storage.model.ResponseEvent
import by.synoza.pks.storage.model.ResponseTransactionTapXPhone
import by.synoza.pks.storage.model.TransactionRequest
import by.synoza.pks.storage.model.bank.BankDocDto
import by.synoza.pks.storage.model.bank.BankSoftPos
import by.synoza.pks.storage.model.catalog.dto.CatalogDto
import by.synoza.pks.storage.model.sendemail.CashBoxMailBody
import by.synoza.pks.storage.model.stoplist.model.ProductsStopList
import by.synoza.pks.storage.model.timesync.Tbs
import by.synoza.pks.storage.model.timesync.TimeSyncRequest
import by.synoza.pks.storage.model.users.CashBoxDocumentRequest
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IKassaApi {
    @POST("register")
    fun initCashBox(@Body register: RequestBodyInit): Single<ResponseEvent>

    /**
     * The packageName argument becomes the first path segment; for example "a.b" posts to
     * "a.b/token".
     */
    @POST("{packageName}/token")
    fun getTokenForIkassaPay(
        @Path("packageName") packageName: String,
        @Body body: BodyIkassaPay
    ): Single<Response<ResponseTokenIkassaPay>>

    /**
     * The rrn goes in the query string, giving "{packageName}/transactions/by-rrn?rrn=...".
     */
    @GET("{packageName}/transactions/by-rrn")
    fun getTransactionDetails(@Path("packageName") packageName: String, @Query("rrn") rrn: String) : Single<Response<ResponseTransaction>>

    /**
     * The three path segments select the cash box. Because of the Response wrapper, a rejected
     * document still arrives through onNext, and the caller must check the status.
     */
    @POST("{taxNumber}/{serial}/{certSerial}/documents")
    fun sendDoc(
        @Path("taxNumber") taxNumber: String,
        @Path("serial") serial: String,
        @Path("certSerial") certSerial: String,
        @Body requestEvents: CashBoxDocumentRequest
    ): Observable<Response<Tbs>>

    /**
     * The result is not wrapped in Response, so an HTTP error status ends up in the subscriber's
     * onError.
     */
    @GET("datetime")
    fun getTimeBack(): Single<ResponseDateTime>

    @POST("{taxNumber}/{serial}/{certSerial}/timesync")
    fun syncTime(
        @Path("taxNumber") taxNumber: String,
        @Path("serial") serial: String,
        @Path("certSerial") certSerial: String,
        @Body requestEvents: TimeSyncRequest
    ): Observable<Response<Tbs>>

    /**
     * The body is sent as a String, and the raw reply comes back as a String as well.
     */
    @POST("events")
    fun sendEvents(@Body requestEvents: String): Single<String>

    @POST("response")
    fun sendResponseForIntent(@Body requestEvents: String): Single<String>

    /**
     * The certificate header value is supplied on each call, not fixed in an annotation.
     */
    @POST("token")
    fun getInfoForTransactionTapXPhone(
        @Header("X-Certificate") header: String,
        @Body body: TransactionRequest
    ):
            Single<Response<ResponseTransactionTapXPhone>>

    @GET("commodity/products")
    fun getCatalog(
        @Header("X-Certificate") header: String,
    ):
            Observable<List<CatalogDto>>

    @GET("commodity/stop-lists")
    fun getStopList(
        @Header("X-Certificate") header: String,
    ):
            Observable<ProductsStopList>

    /**
     * Response<Void> means only the status code counts here, and no body is parsed.
     */
    @POST("mail/send-cheque")
    fun sendEmail(
        @Header("X-Certificate") header: String,
        @Body body: CashBoxMailBody
    ):
            Observable<Response<Void>>

    @POST("banking/transactions")
    fun sendBankDoc(@Body requestBody: BankDocDto): Observable<Response<Void>>

    /**
     * This path contains its own version segment but still resolves against the same base URL.
     */
    @GET("smart/1.0.0/config/printers")
    fun getPrinters(): Observable<Printers>

    @GET("banks")
    fun getBanks(): Single<Response<List<BankSoftPos>>>

    /**
     * Being suspend, this returns the Response directly instead of an Rx stream.
     */
    @GET("route")
    suspend fun getCorrectUrl(
        @Header("X-Certificate") header: String,
    ):
            Response<CashBoxRouteDto>


    /**
     * The dateTime string is sent as a query parameter.
     */
    @GET("crls/updates/required")
    fun checkSOSUpdate(
        @Query("dateTime") dateTime: String,
    ): Observable<Required>


    /**
     * The fixed headers declare a plain-text body marked as base64, so requestRequestLogs must
     * already be base64-encoded text.
     */
    @Headers(
        "Content-Type: text/plain",
        "X-Logs-Type: base64",
        )
    /**
     * X-Log-Created-At takes its value from the data argument.
     */
    @POST("logs")
    fun sendLogs(
        @Header("X-Device-Id") header: String,
        @Header("X-Log-Created-At") data: String,
        @Body requestRequestLogs: String
    ): Observable<Response<Void>>

}
