/*
 * Gathers static entry points for the cash box's remote calls, each taking a Retrofit interface
 * from the RetrofitServiceHelper singleton and returning that interface's RxJava stream unchanged.
 * Only sendBankDoc does work of its own, turning a stored bank document into a transfer object
 * before sending it. Callers subscribe to the returned Observable or Single to run each request.
 * The methods hold no state, and the calls are spread across separate API objects: getCashBoxAPI,
 * getAvtpcrAPI, getIKassaPayApi, getCbsAPIBase and a per-URI instance.
 */
package by.synoza.pks.client.ui.network.service;

import by.synoza.pks.client.ui.network.RetrofitServiceHelper;
import by.synoza.pks.convertor.ConvertUtils;
import by.synoza.pks.mobile.utils.DateFormatter;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.storage.model.Printers;
import by.synoza.pks.storage.model.bank.BankDocDto;
import by.synoza.pks.storage.model.bank.BankSoftPos;
import by.synoza.pks.storage.model.catalog.db.bank.BankDoc;
import by.synoza.pks.storage.model.catalog.dto.CatalogDto;
import by.synoza.pks.storage.model.sendemail.CashBoxMailBody;
import by.synoza.pks.storage.model.stoplist.model.ProductsStopList;
import by.synoza.pks.storage.model.timesync.Tbs;
import by.synoza.pks.storage.model.timesync.TimeSyncRequest;
import by.synoza.pks.storage.model.users.CashBoxDocumentRequest;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public class CashBoxService {

    /**
     * Wrapping the list in Response lets callers read the HTTP status and headers, because with
     * Retrofit's RxJava adapter a non-2xx reply arrives as a Response rather than as an error.
     */
    public static Single<Response<List<BankSoftPos>>> getBanks() {
        return RetrofitServiceHelper.INSTANCE.getIKassaPayApi().getBanks();
    }

    public static Observable<List<CatalogDto>> getCatalog(String pricesVericatlog) {
        return RetrofitServiceHelper.INSTANCE.getCashBoxAPI().getCatalog(pricesVericatlog);
    }

    public static Observable<Printers> getPrinters(PreferenceManager pm) {
        return RetrofitServiceHelper.INSTANCE.getCashBoxAPI().getPrinters();
    }

    public static Observable<ProductsStopList> getStopList(String catalogVersion) {
        return RetrofitServiceHelper.INSTANCE.getCashBoxAPI().getStopList(catalogVersion);
    }

    public static Observable<Response<Void>> sendBankDoc(BankDoc bankDoc) {
        // The stored content is parsed into a generic object so that it is sent as nested JSON;
        // when conversion gives null, the raw string is sent instead.
        Object cont = ConvertUtils.convertStringToObj(bankDoc.getContent(), Object.class);
        if (cont == null) cont = bankDoc.getContent();
        // The creation date goes through DateFormatter.formatForRemoute, and the other fields are
        // copied from bankDoc as they are.
        BankDocDto dto = new BankDocDto(
                bankDoc.getDocUid(),
                DateFormatter.formatForRemoute(bankDoc.getDocCreated()),
                bankDoc.getRrn(),
                bankDoc.getDeviceType(),
                bankDoc.getDeviceSerial(),
                cont);
        return RetrofitServiceHelper.INSTANCE.getCashBoxAPI().sendBankDoc(dto);
    }

    public static Observable<Response<Tbs>> sendDoc(String cashBoxId,
                                                    String authorization,
                                                    String contentType,
                                                    CashBoxDocumentRequest body) {
        return RetrofitServiceHelper.INSTANCE.getAvtpcrAPI().sendDoc(cashBoxId, authorization, contentType, body);
    }

    public static Observable<Response<Void>> sendEmail(String cashboxId, CashBoxMailBody mailTo) {
        return RetrofitServiceHelper.INSTANCE.getCashBoxAPI().sendEmail(cashboxId, mailTo);
    }

    public static Observable<Response<Void>> sendLogs(String cashBoxId, String contentType, String logs) {
        return RetrofitServiceHelper.INSTANCE.getCbsAPIBase().sendLogs(cashBoxId, contentType, logs);
    }

    /**
     * Builds its call on a Retrofit instance for the given uri rather than on a fixed base URL,
     * and returns the reply body as a plain string.
     */
    public static Single<String> sendResponseIntent(String uri, String body) {
        return RetrofitServiceHelper.INSTANCE.getRetrofitIntent(uri).sendResponseForIntent(body);
    }

    public static Observable<Response<Tbs>> syncTime(String cashBoxId,
                                                     String authorization,
                                                     String contentType,
                                                     TimeSyncRequest request) {
        return RetrofitServiceHelper.INSTANCE.getAvtpcrAPI().syncTime(cashBoxId, authorization, contentType, request);
    }
}
