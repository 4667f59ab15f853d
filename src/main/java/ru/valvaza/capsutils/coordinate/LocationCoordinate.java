/*
 * Tracks the device's last known latitude, longitude and fix time as strings, fed by an Android
 * LocationManager. Construction registers one listener with the GPS, network and passive
 * providers, and that listener stores each GPS or network fix through saveLocation and
 * saveCoordinates. A bit mask records which registrations succeeded; if none did, initialization
 * counts as not done and is retried by getLatitude and getLongitude. When both GPS and network are
 * disabled, an optional ILocation callback is asked to prompt the user. close removes the listener
 * and clears the state, so the next getter registers it again.
 */
package ru.valvaza.capsutils.coordinate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.valvaza.capsutils.CAPSLog;

@SuppressLint("MissingPermission")
public class LocationCoordinate {
    /**
     * Bit flags for mapProviders; initProviders sets 0x4 for the passive provider, which has no
     * named constant here.
     */
    private final int PR_GPS = 0x1;
    private final int PR_NETWORK = 0x2;

    /**
     * Summary string built by saveCoordinates from the last accepted fix; in this class it is only
     * written to the log.
     */
    private String outData;
    /**
     * The coordinate and time strings start empty and stay empty until the first GPS or network
     * fix is stored.
     */
    private String updateTime;
    private String latitude;
    private String longitude;

    private final Context ctx;
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * True only after at least one provider registered; initLocationManager returns early while it
     * is set.
     */
    private boolean locationManagerInit;
    /**
     * OR of the provider bits whose requestLocationUpdates call did not throw; zero means no
     * provider is registered.
     */
    private int mapProviders;

    /**
     * Set only through setLocationInterface, which can run only after the constructor, so it is
     * null during the first initialization.
     */
    private ILocation iLocation;

    public interface ILocation {
        void enableGPS();
    }


    public LocationCoordinate(@NonNull Context context) {

        super();

        outData = "";
        updateTime = "";
        latitude = "";
        longitude = "";
        ctx = context;
        locationManagerInit = false;
        mapProviders = 0;

        // Initialization may fail or find no provider here; the getters retry it later.
        this.initLocationManager();
    }

    /**
     * Only logs whether each registered provider is currently enabled; it changes no state, and
     * any exception is logged.
     */
    @SuppressLint("MissingPermission")
    private void checkProviders() {

        try {

            if ((this.mapProviders & this.PR_GPS) == this.PR_GPS) {
                boolean isGPSEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                CAPSLog.i(LocationCoordinate.class, "GPS_enabled:" + isGPSEnabled);
            }

            if ((this.mapProviders & this.PR_NETWORK) == this.PR_NETWORK) {
                boolean isNetworkEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                CAPSLog.i(LocationCoordinate.class, "NETWORK_enabled:" + isNetworkEnabled);
            }

        } catch (Exception e) {
            CAPSLog.e(LocationCoordinate.class, "Exception:" + e.getMessage());
        }
    }

    /**
     * Calls back only when GPS and network are both disabled. From the constructor the callback is
     * still null, so in practice it fires from getLatitude.
     */
    @SuppressLint("MissingPermission")
    private void enableLocation() {

        if (!this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // notify user
            if (this.iLocation != null) this.iLocation.enableGPS();
        }
    }

    @SuppressLint("MissingPermission")
    private void initLocationManager() {

        try {

            // Guard against double registration. A retry after a failed attempt gets the service
            // again and builds a new listener.
            if (this.locationManagerInit) return;

            // Get the location manager
            this.locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

            this.enableLocation();

            // Define the listener
            this.locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Runs on each update the registered providers deliver (at most every 5
                    // minutes or 50 m); null and unsupported providers are filtered in
                    // saveLocation.
                    saveLocation(location);
                }

                //провайдер выключен
                @Override
                public void onProviderDisabled(String provider) {
                    CAPSLog.i(LocationCoordinate.class, "Provider:" + provider);
                    checkProviders();
                }

                @Override
                public void onProviderEnabled(String provider) {
                    try {
                        CAPSLog.i(LocationCoordinate.class, "Provider:" + provider);
                        checkProviders();
                        // Uses the provider's cached fix so coordinates update at once instead of
                        // waiting for the next interval; a null result is ignored by saveLocation.
                        Location location = locationManager.getLastKnownLocation(provider);
                        saveLocation(location);
                    } catch (Exception e) {
                        CAPSLog.i(LocationCoordinate.class, "Exception:" + e.getMessage());
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    String resStatus;

                    CAPSLog.i(LocationCoordinate.class, "changed:" + provider);

                    // Maps the status code to a name for logging; any other value is logged as its
                    // number.
                    switch (status) {
                        case LocationProvider.OUT_OF_SERVICE:
                            resStatus = "OUT_OF_SERVICE";
                            break;
                        case LocationProvider.TEMPORARILY_UNAVAILABLE:
                            resStatus = "TEMPORARILY_UNAVAILABLE";
                            break;
                        case LocationProvider.AVAILABLE:
                            resStatus = "AVAILABLE";
                            break;
                        default:
                            resStatus = String.valueOf(status);
                    }

                    if (provider.equals(LocationManager.GPS_PROVIDER)) {
                        CAPSLog.i(LocationCoordinate.class, "GPS_PROVIDER:" + resStatus);
                    } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
                        CAPSLog.i(LocationCoordinate.class, "NETWORK_PROVIDER:" + resStatus);
                    }

                }
            };

            this.initProviders();

            // With zero providers the flag stays false, so a later getter attempts initialization
            // again.
            if (this.mapProviders == 0)
                return; //no one provider

            this.checkProviders();

            this.locationManagerInit = true;
        } catch (Exception e) {
            CAPSLog.e(LocationCoordinate.class, "Exception:" + e.getMessage());
        }
    }

    /**
     * Registers the same listener three times, each in its own try, so one failing provider
     * (absent, or permission denied) does not prevent the others; a bit is set only after its call
     * returns.
     */
    @SuppressLint("MissingPermission")
    private void initProviders() {

        try {
            //add GPS provider
            //300000 - 5 мин.
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000 * 100, 50, this.locationListener);
            this.mapProviders |= this.PR_GPS;
        } catch (Exception e) {
            CAPSLog.e(LocationCoordinate.class, "Exception(GPS_PROVIDER):"
                    + e.getMessage());
        }

        try {
            //add network provider
            this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000 * 100, 50, this.locationListener);
            this.mapProviders |= this.PR_NETWORK;
        } catch (Exception e) {
            CAPSLog.e(LocationCoordinate.class, "Exception(NETWORK_PROVIDER):"
                    + e.getMessage());
        }

        try {
            //add passive provider
            this.locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 3000 * 100, 50, this.locationListener);
            this.mapProviders |= 0x4;
        } catch (Exception e) {
            CAPSLog.e(LocationCoordinate.class, "Exception(PASSIVE_PROVIDER):"
                    + e.getMessage());
        }
    }

    /**
     * Overwrites all three fields from one fix; the time is formatted from the fix's epoch
     * milliseconds as 14 digits, year through seconds, in local time.
     */
    private String saveCoordinates(@NonNull Location location) {

        this.latitude = "" + location.getLatitude();
        this.longitude = "" + location.getLongitude();

        // time
        this.updateTime = "" + DateFormat.format("yyyyMMddHHmmss", location.getTime());

        return "latitude=" + this.latitude + ", longitude=" + this.longitude + ", time=" + this.updateTime;
    }

    private void saveLocation(@Nullable Location location) {

        if (location == null) return;

        String locationString;

        try {
            locationString = location.getProvider();

            // Fixes whose provider name is neither gps nor network are logged and dropped, so
            // updates from the passive registration count only when they carry one of those two
            // names.
            if (!locationString.equals(LocationManager.GPS_PROVIDER) && !locationString.equals(LocationManager.NETWORK_PROVIDER)) {
                CAPSLog.e(LocationCoordinate.class, "unknown provider:" + locationString);
                return;
            }

            if (locationString.equals(LocationManager.GPS_PROVIDER)) {
                this.outData = this.saveCoordinates(location);
                CAPSLog.i(LocationCoordinate.class, "GPS_PROVIDER update:" + this.outData);
            } else if (locationString.equals(LocationManager.NETWORK_PROVIDER)) {
                this.outData = this.saveCoordinates(location);
                CAPSLog.i(LocationCoordinate.class, "NETWORK_PROVIDER update:" + this.outData);
            }
        } catch (Exception e) {
            CAPSLog.i(LocationCoordinate.class, "Exception:" + e.getMessage());
        }
    }

    @SuppressLint("MissingPermission")
    public void close() {

        try {

            // Cleared before removeUpdates, so even if that call throws (for example when the
            // manager was never obtained) the next getter re-initializes.
            this.locationManagerInit = false;
            this.mapProviders = 0;

            this.locationManager.removeUpdates(this.locationListener);
        } catch (Exception e) {
            CAPSLog.e(LocationCoordinate.class, "Exception:" + e.getMessage());
        }
    }

    /**
     * Both coordinate getters first make sure updates are registered, then return the last stored
     * value, which may still be empty.
     */
    public String getLatitude() {
        this.enableLocation();
        this.initLocationManager();
        return this.latitude;
    }

    public String getLongitude() {
        this.initLocationManager();
        return this.longitude;
    }

    /**
     * Unlike the coordinate getters, this one does not trigger initialization.
     */
    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setLocationInterface(ILocation iLoc) {
        this.iLocation = iLoc;
    }
}
