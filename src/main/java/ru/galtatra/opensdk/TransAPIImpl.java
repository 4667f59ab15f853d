/*
 * Sends a request to the base payment app as an activity-for-result intent and turns the returned
 * intent back into the matching response class. doTrans must run first, and the activity's own
 * result callback then has to pass its arguments to onResult, which handles only request code 100.
 * The activity given to the constructor is used both to check that the app is installed and to
 * start it.
 */
package ru.galtatra.opensdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

class TransAPIImpl implements ITransAPI {
    private Activity mActivity;

    TransAPIImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean doTrans(BaseRequest request) {
        // Fails without logging when the base app is missing, unlike the argument check below.
        if (!IntentUtil.isBaseAppInstalled(mActivity)) {
            return false;
        }
        if (!request.checkArgs()) {
            Log.e("EDC API", "checkArgs fail");
            return false;
        }

        Uri uri = Uri.parse("ru_galtatra://ru.galtatra.basefinancialapp.payment.entry");
        Intent intent = new Intent("ru.galtatra.basefinancialapp.payment.entry");
        intent.setData(uri);
        // Request fields come first, and sdk_version and app_package are put afterwards, so they
        // would replace any request key with the same name.
        intent.putExtras(request.toBundle(new Bundle()));
        intent.putExtra("sdk_version", 1);
        intent.putExtra("app_package", mActivity.getPackageName());

        // 100 is the request code onResult filters on; changing one without the other makes every
        // result return null.
        mActivity.startActivityForResult(intent, 100);
        return true;
    }

    @Override
    public BaseResponse onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 100) {
            return null;
        }
        BaseResponse baseResponse = null;

        // A missing result intent gives null, the same as a foreign request code.
        if (data != null) {
            baseResponse = handleResponse(data);
        }

        return baseResponse;
    }

    private BaseResponse handleResponse(@NonNull Intent intent) {
        // command_type is expected to equal the request's getType value, so 2 builds a
        // SaleMsg.Response. A missing extra reads as 0, which no case matches, so null is
        // returned.
        int type = intent.getIntExtra("command_type", 0);
        switch (type) {
            case 62:
                return new CheckConnectMsg.Response(intent.getExtras());
            case 2:
                return new SaleMsg.Response(intent.getExtras());
            case 3:
                return new CancelMsg.Response(intent.getExtras());
            case 4:
                return new RefundMsg.Response(intent.getExtras());
            case 5:
                return new SettleMsg.Response(intent.getExtras());
            case 6:
                return new CloseDayMsg.Response(intent.getExtras());
            case 7:
                return new CancelLastTransactionMsg.Response(intent.getExtras());
            case 60:
                return new PrintTransMsg.Response(intent.getExtras());
            case 61:
                return new PrintTotalMsg.Response(intent.getExtras());
            case 63:
                return new LoadKeyMsg.Response(intent.getExtras());
            case 64:
                return new ServiceMsg.Response(intent.getExtras());
            case 65:
                return new LogOn.Response(intent.getExtras());
            case 66:
                return new LogOff.Response(intent.getExtras());
            case 67:
                return new KeyBindingMsg.Response(intent.getExtras());
            default:
        }
        return null;
    }
}
