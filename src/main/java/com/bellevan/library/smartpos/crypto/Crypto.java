package com.bellevan.library.smartpos.crypto;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.crypto.ICrypto;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

/**
 * Process-wide singleton; getInstance returns null while the service manager check fails, and the
 * first context passed is kept.
 */
public class Crypto {
    private static Crypto instance = null;

    //input application context
    Context context;

    /**
     * Constructor
     * @param context Input application context
     */
    private Crypto(Context context) {
        this.context = context;
    }

    /**
     * Method:getInstance
     * @return Instance of object
     *
     */
    public static Crypto getInstance(Context context) {
        synchronized (Crypto.class) {
            if (!ServiceManager.checkServiceManager(context)) {/////Check whether the Service Manager is work normally
                return null;////The Service Manager is not working normally
            }
            if (null == instance)
                instance = new Crypto(context);
            return instance;
        }
    }

    /**
     * Method:genRand
     * Generate an array of random number
     * @param length The length of the random number
     * @param bytesVal Container for storing the random number
     * @return  0: Success
     *        1: Invalid parameter
     *        -536674303: API service not available, such as effect by shut down or restart.
     *        -536674301: The length of generated number is over 256
     *        -536674302: Unknown error
     */
    public int genRand(int length,BytesTypeValue bytesVal ){
        // On model "F100" this returns 21 before bytesVal is checked.
        if (android.os.Build.MODEL.equals("F100")) {
            /**
             * If model is F100,the method is not supported.
             */
            return 21;
        }
        int ret = -536674302;//SdkResult.SDK_ERR_UNKNOWN;
        //check parameter
        if (bytesVal == null) {
            return 1;//SdkResult.SDK_PARA_ERR;
        }
        BytesValue byteData = new BytesValue();
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager) {
                return -536674303;//SdkResult.SDK_SERVICE_ERR;
            }
            ICrypto crypto = ICrypto.Stub.asInterface(serviceManager.getCrypto());
            if (crypto == null) {
                return -536674303;//SdkResult.SDK_SERVICE_ERR;
            }
            // The length limit is checked only after the service is reached, so a missing service
            // reports -536674303 even when length is over 256. 256 itself is allowed; negative
            // lengths go to the service as they are.
            if(length > 256){
                return -536674301;
            }
            ret = crypto.genRand(length,byteData);

            // bytesVal is written only on success; on any other result it keeps its previous data.
            if(0 == ret){
                bytesVal.setData(byteData.getData());
            }

        } catch (RemoteException e) {
            e.printStackTrace();

        }

        return ret;
    }
}
