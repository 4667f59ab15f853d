/*
 * Opens a cashbox shift with a fixed currency list, stores the new shift number in preferences and
 * emits it as the Single's value.
 */
package by.synoza.pks.client.ui.client.operaitons.shift;

import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManager;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.currency.CurrencyCourse;
import by.synoza.pks.mobile.exceptions.CashboxException;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class OpenShiftOperation {


    private CashboxAdapter adapter;

    /**
     * settingsManager is accepted but not stored; only the adapter is kept.
     */
    public OpenShiftOperation(
            CashboxAdapter adapter,
            SettingsManager settingsManager) {
        this.adapter = adapter;
    }

    public static List<CurrencyCourse> getListCourses() {

        // Builds a new one-element list on each call, holding only BYN with the rate string 1.0000
        // and the other arguments as written.
        List<CurrencyCourse> arrayList = new ArrayList<>();

        arrayList.add(new CurrencyCourse("BYN", "1.0000", 4, 1L));


        return arrayList;
    }

    public Single<Long> openShiftWithoutSyncCourse() {
        final PreferenceManager preferenceManager = new PreferenceManager(ClientApplication.Companion.getApplication().getApplicationContext());

        return adapter.openShift(
                this.getListCourses()
        )
            .map(result -> {
                // An error result becomes a CashboxException carrying its state, which the map
                // operator delivers as an error of the Single. Otherwise the operation value is
                // saved as the open shift number and emitted.
                if (result.isError()) {
                    throw new CashboxException(result.getState());
                } else {
                    preferenceManager.setOpenShiftNumber(result.getOperationValue());
                    return result.getOperationValue();
                }
            });
    }

}
