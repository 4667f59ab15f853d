/*
 * Gives callers an ITransAPI bound to the given activity, keeping TransAPIImpl out of view.
 */
package ru.galtatra.opensdk;

import android.app.Activity;

public class TransAPIFactory {

    private TransAPIFactory() {
    }

    public static ITransAPI createTransAPI(Activity activity) {
        return new TransAPIImpl(activity);
    }
}
