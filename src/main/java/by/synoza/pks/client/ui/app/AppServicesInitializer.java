/*
 * Runs the startup handshake with the cash box and turns its outcome into an InitConfig.
 * findDevice yields a result object. An error result is rethrown as CashboxException so the chain
 * skips to onErrorReturn. On success the device serial number is stored, the certificate is
 * encoded as one-line Base64, and both are passed to CashBoxUtils.installUrl before a SUCCESS
 * config is emitted.
 */
package by.synoza.pks.client.ui.app;

import android.content.Context;
import android.util.Base64;

import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.exceptions.CashboxException;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.Single;

class AppServicesInitializer {

    private CashboxAdapter cashboxAdapter;

    private PreferenceManager preferenceManager;

    public AppServicesInitializer(Context context, CashboxAdapter cashboxAdapter,
                                  PreferenceManager preferenceManager) {
        this.cashboxAdapter = cashboxAdapter;
        this.preferenceManager = preferenceManager;
    }

    public Single<InitConfig> runInitialize() {
        return cashboxAdapter.findDevice()
                .map(findResult -> {
                    if (findResult.isError()) {
                        throw new CashboxException(findResult.getState());
                    }
                    return findResult.getOperationValue();
                })
                .map(cashboxInfo -> {
                    preferenceManager.setFactoryNumber(cashboxInfo.getSerialNumber());
                    // Base64.DEFAULT breaks its output into 76-character lines, each ending in a
                    // newline. For a 100-byte certificate that is 136 characters in two lines;
                    // removing the newlines leaves one 136-character key string.
                    String publicKey = Base64.encodeToString(cashboxInfo.getCertificate(),
                            Base64.DEFAULT)
                            .replaceAll("\\n", "");
                    CashBoxUtils.INSTANCE.installUrl(cashboxInfo.getSerialNumber(), preferenceManager, publicKey);
                    return new InitConfig(State.SUCCESS);
                })
                .onErrorReturn(throwable -> new InitConfig(((CashboxException) throwable).getState()));
    }
}
