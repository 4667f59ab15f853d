package com.bellevan.library.smartpos.buzzer;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.buzzer.IBuzzer;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

/**
 * Process-wide singleton; every call goes through getInstance, which returns null while the
 * service manager check fails.
 */
public class Buzzer {
    private static Buzzer instance=null;

    //input application context
    Context context;

    /**
     * Constructor
     * @param context Input application context
     */
    private Buzzer(Context context) {
        this.context = context;
    }

    /**
     * Method:getInstance
     * @return Instance of object
     *
     */
    public static Buzzer getInstance(Context context){
        synchronized (Buzzer.class) {
            if(!ServiceManager.checkServiceManager(context)){/////Check whether the Service Manager is work normally
                return null;////The Service Manager is not working normally
            }
            // The first context passed is kept for the life of the process; later calls with
            // another context still return the instance holding the first one.
            if (null == instance)
                instance = new Buzzer(context);
            return instance;
        }
    }
    /**
     *  Method:beep
     *  Issue a beep
     * @param freq     Frequency of pulse
     * @param msDelay Duration of pulse(ms)
     * @param pause    Duration of pause between two pulse(ms)
     * @param cycles   Not passed to the service; 0 is always sent
     * @return
     *       0 Success
     *       1 Invalid parameter
     *      -536674303 API service not available, such as effect by shut down or restart.
     *      -536674302 Unknown error
     */
    public int beep(int freq,int msDelay,int pause,int cycles){

        // On model "F100" this returns 21 before any parameter check, a code not listed in the
        // return values above.
        if (android.os.Build.MODEL.equals("F100")){
            /**
             * If model is F100,the method is not supported.
             */
            return 21;
        }
        int ret = -536674302;//SdkResult.SDK_ERR_UNKNOWN;
        //check parameter
        if ((freq < 0)) {
            return 1;//SdkResult.SDK_PARA_ERR;
        }
        // Any exception, not only RemoteException, is caught, so a failed call returns -536674302
        // rather than throwing.
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager) {
                return -536674303;//SdkResult.SDK_SERVICE_ERR;
            }
            IBuzzer buzzer = IBuzzer.Stub.asInterface(serviceManager.getBuzzer());
            if (buzzer == null) {
                return -536674303;//SdkResult.SDK_SERVICE_ERR;
            }
            // The cycles argument is ignored and 0 is always sent to the service.
            ret = buzzer.beep(freq, msDelay, pause, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     *  Method:setBuzzerFrequency
     *  Set the buzzer default frequency
     * @param freq  Frequency in hz(500~6000hz)
     * @return
     *       0: Success
     *       1: Invalid parameter
     *      -536674303: API service not available, such as effect by shut down or restart.
     *      -536674302: Unknown error
     */
    public int setBuzzerFrequency(int freq){

        if (android.os.Build.MODEL.equals("F100")){
            /**
             * If model is F100,the method is not supported.
             */
            return 21;
        }
        int ret = -536674302;//SdkResult.SDK_ERR_UNKNOWN;
        //check parameter
        if ((freq < 500) || ((freq > 6000))) {
            return 1;//SdkResult.SDK_PARA_ERR;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager) {
                return -536674303;//SdkResult.SDK_SERVICE_ERR;
            }
            IBuzzer buzzer = IBuzzer.Stub.asInterface(serviceManager.getBuzzer());
            if (buzzer == null) {
                return -536674303;//SdkResult.SDK_SERVICE_ERR;
            }
            ret = buzzer.setBuzzerFrequency(freq);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
