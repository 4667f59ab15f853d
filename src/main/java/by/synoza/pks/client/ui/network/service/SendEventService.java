/*
 * Sends operator events and cash box initialization through the APIs of the RetrofitServiceHelper
 * singleton, and fetches the server time. sendListEvent serializes the event list to JSON with
 * Jackson, AES-encrypts the bytes with AESUtils and posts the encrypted string. The other two
 * methods pass their input straight through.
 */
package by.synoza.pks.client.ui.network.service;

import by.synoza.pks.client.ui.network.RetrofitServiceHelper;
import by.synoza.pks.client.ui.network.usecase.AESUtils;
import by.synoza.pks.storage.model.RequestBodyInit;
import by.synoza.pks.storage.model.RequestEvent;
import by.synoza.pks.storage.model.ResponseDateTime;
import by.synoza.pks.storage.model.ResponseEvent;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Single;

import java.util.List;

public class SendEventService {

    public static  Single<ResponseDateTime> getTimeBack() {
        return RetrofitServiceHelper.INSTANCE.getIkWebAPI().getTimeBack();
    }

    public static Single<ResponseEvent> initKassa(RequestBodyInit requestBodyInit) {
        return RetrofitServiceHelper.INSTANCE.getIkOperatorApi().initCashBox(requestBodyInit);
    }

    public static Single<String> sendListEvent(List<RequestEvent> requestEvent) {
        ObjectMapper mapper = new ObjectMapper();
        String eventsInStr = null;
        try {
            eventsInStr = mapper.writeValueAsString(requestEvent);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // Failures in either step are printed, not thrown. A null JSON string makes the encrypt
        // call throw inside this try, so the empty initial value is what gets sent.
        String eventsEnc = "";
        try {
            eventsEnc = AESUtils.encrypt(eventsInStr.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RetrofitServiceHelper.INSTANCE.getIkOperatorApi().sendEvents(eventsEnc);
    }
}
