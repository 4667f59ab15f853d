/*
 * Device exposes device-information queries and a cancel request, all answered by a remote service
 * that ServiceManager reaches, except the model and SDK version strings, which are read locally.
 * getInstance hands out one shared object, created under a class lock and only while
 * ServiceManager.checkServiceManager accepts the context. Each service-backed query fetches the
 * service manager again from the stored context, turns the returned binder into an interface with
 * Stub.asInterface and forwards the call. On a device whose Build.MODEL is "F100", the hardware,
 * serial, secure firmware and POS server queries switch to the F100 service manager and
 * IDeviceF100. The cancel, kernel and module queries refuse on that model instead. Lookup failures
 * and RemoteExceptions end in null for strings and maps, or a negative code for cancelOperation.
 */
package com.bellevan.library.smartpos.device;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;
import com.bellevan.apiservice.aidl.device.IDevice;
import com.bellevan.apiservice.aidl.device.IDeviceF100;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

import java.util.Map;

public class Device {
    /**
     * Shared instance, created once by getInstance and then reused, so the context from the first
     * successful call is the one kept.
     */
    private static Device instance=null;

    //input application context
    Context context;
    //Constructor
    private Device(Context context) {
        // The context is kept so that each call can look up the service manager again when it
        // runs.
        this.context = context;
    }

    public static Device getInstance(Context context){
        // Holding the class lock makes the check and the creation one step, so two threads calling
        // for the first time cannot build two instances.
        synchronized (Device.class) {
            // This check runs on every call, not only the first. A caller can get null even after
            // an instance was built, whenever the service manager is not usable at that moment.
            if(!ServiceManager.checkServiceManager(context)){/////Check whether the Service Manager is work normally
                return null;////The Service Manager is not working normally
            }
            // Once instance exists, the context passed in later calls is ignored.
            if (null == instance)
                instance = new Device(context);
            return instance;
        }
    }
    public int cancelOperation(){

        // On F100 this returns 21 without contacting any service, a code outside the 0, 1 and
        // negative values used below.
        if (android.os.Build.MODEL.equals("F100")){
            /**
             * If model is F100,the method is not supported.
             */
            return 21;
        }
        // Stays the return value when a RemoteException is thrown, because the catch only prints
        // the stack trace.
        int ret = -536674302;//SdkResult.SDK_ERR_UNKNOWN;
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager) {
                return -536674303;//SdkResult.SDK_SERVICE_ERR;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            // The service's result is returned unchanged.
            ret = device.cancel();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     *  Get the SDK version which developer used currently
     * @return SDK version name and code
     */
    public String getSDKVersionName(){
        // A fixed string that needs no service call, so it also works on F100 and when the service
        // is down.
        String SDKNameVersion="FTSDK_api_V1.0.0.48";
        return SDKNameVersion;
    }
    /**
     * Get kernel name and version
     * @return kernel name and version as map type,map = key(name)---value(version)
     */
    public Map getEMVKernelNameVersion(){

        // On F100 the result is null, the same as a failed lookup, so a null return cannot tell
        // the two cases apart.
        if (android.os.Build.MODEL.equals("F100")){
            /**
             * If model is F100,the method is not supported.
             */
            return null;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager){
                return null;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if(device == null){
                return null;
            }
            return device.getEMVKernelNameVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the product model
     * @return Product model name
     */
    public String getProductModel(){
        // Read straight from Build.MODEL, the same value the F100 checks in this class compare
        // against.
        return android.os.Build.MODEL;
    }

    /**
     * Get the hardware version
     * @return The version of the hardware
     */
    public String getHardwareVersion(){
        // The match is an exact, case-sensitive equals with "F100". Any other model string, such
        // as "f100", takes the default branch.
        if (android.os.Build.MODEL.equals("F100")){
            /**
             * If model is F100
             */
            return getHardwareVersion_F100();

        }else {
            return getHardwareVersion_F200();
        }
    }

    private String getHardwareVersion_F100(){
        try {
            // The F100 branch uses its own service manager and the IDeviceF100 interface, not
            // IServiceManager and IDevice.
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (null == serviceManager){
                return null;
            }
            IDeviceF100 deviceF100 = IDeviceF100.Stub.asInterface(serviceManager.getDevice());
            if(deviceF100 == null){
                return null;
            }
            // Null comes back if the service manager or the interface is missing, or if the remote
            // call throws.
            return deviceF100.getHardwareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    private String getHardwareVersion_F200(){
        try {
            // The default branch mirrors the F100 branch step by step, using getServiceManager and
            // IDevice.
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager){
                return null;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if(device == null){
                return null;
            }
            return device.getHardwareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get serial number of the device
     * @return Serial number
     */
    public String getSerialNumber(){
        // Dispatch by model works the same way as in getHardwareVersion.
        if (android.os.Build.MODEL.equals("F100")){
            /**
             * If model is F100
             */
            return getSerialNumber_F100();

        }else {
            return getSerialNumber_F200();
        }
    }

    private String getSerialNumber_F100(){

        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (null == serviceManager){
                return null;
            }
            IDeviceF100 deviceF100 = IDeviceF100.Stub.asInterface(serviceManager.getDevice());
            if(deviceF100 == null){
                return null;
            }
            return deviceF100.getSerialNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    private String getSerialNumber_F200(){

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager){
                return null;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if(device == null){
                return null;
            }
            return device.getSerialNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Get the secure firmware version
     * @return The version of the secure firmware
     */
    public String getSecureFirmwareVersion(){
        // Dispatch by model works the same way as in getHardwareVersion.
        if (android.os.Build.MODEL.equals("F100")){
            /**
             * If model is F100
             */
            return getSecureFirmwareVersion_F100();

        }else {
            return getSecureFirmwareVersion_F200();
        }
    }

    private String getSecureFirmwareVersion_F100(){

        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (null == serviceManager){
                return null;
            }
            IDeviceF100 deviceF100 = IDeviceF100.Stub.asInterface(serviceManager.getDevice());
            return deviceF100.getSecureFirmwareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    private String getSecureFirmwareVersion_F200(){
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager){
                return null;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            return device.getSecureFirmwareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get POS SERVER Version
     * @return The version of the POS SERVER Version
     */
    public String getPosServerVersion(){
        // Dispatch by model works the same way as in getHardwareVersion.
        if (android.os.Build.MODEL.equals("F100")){
            /**
             * If model is F100
             */
            return getPosServerVersion_F100();

        }else {
            return getPosServerVersion_F200();
        }
    }

    private String getPosServerVersion_F100(){
        try {
            IServiceManagerF100 serviceManager = ServiceManager.getServiceManagerF100(context);
            if (null == serviceManager){
                return null;
            }
            IDeviceF100 deviceF100 = IDeviceF100.Stub.asInterface(serviceManager.getDevice());
            if(deviceF100 == null){
                return null;
            }
            return deviceF100.getPosServerVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    private String getPosServerVersion_F200(){
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager){
                return null;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if(device == null){
                return null;
            }
            return device.getPosServerVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get all of the modules in device
     * @return The name and version of the modules
     */
    public Map getSystemModulesVersion(){

        // As with getEMVKernelNameVersion, F100 gives null without contacting the service.
        if (android.os.Build.MODEL.equals("F100")){
            /**
             * If model is F100,the method is not supported.
             */
            return null;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (null == serviceManager) {
                return null;
            }
            IDevice device = IDevice.Stub.asInterface(serviceManager.getDevice());
            if(device == null){
                return null;
            }
            // The map from the service is returned as received, with no conversion or copying
            // here.
            return device.getSystemModulesVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

}
