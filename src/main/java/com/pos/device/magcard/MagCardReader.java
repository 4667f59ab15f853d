package com.pos.device.magcard;

import com.pos.device.SDKException;

/**
 * Magnetic card reader.
 * As for the operation of searching the card, this API has adopted the optimization of asynchronization on the base of synchronization.
 * Only one function can be used on the same time.
 * Note:
 * (1) The product has a dedicated magnetic card reader directly connected with the circuit board. Such type of magnetic card reader can only provide magnetic card reading function.
 * As to the magnetic card used for access control, please use the card reader of IC card, viz., the IccReader class.
 * (2) If you need to use Magnetic Card Reader, the APP must have the permission of MAGNETIC_CARD_READER. MAGNETIC_CARD_READER is the third party permission.
 * To use the Magnetic Card Reader normally, the APP should set the access control permission (a list of permissions requested by APP) carefully and fill in this permission.
 * Please select the permission needed by the APP from the list of access control permissions.
 *
 * @see MagCardCallback
 * @see TrackFormat
 * PermissionUtil#setThirdPartyPermissions(Context, HashMap)
 * PermissionMap
 */
public final class MagCardReader {
    
    /**
     * Get the magnetic card reader as a singleton pattern.
     *
     * @return a MagCardReader or null(failed to open).
     */
    public static MagCardReader getInstance() {
        // This throws instead of returning either an instance or the documented null.
        throw new RuntimeException();
    }
    
    /**
     * Start searching to activate magnetic card.
     *
     * @param timeout  Timeout period, unit: s.
     *                 (1) When timeout < 0, no timeout implements.
     *                 (2) When timeout = 0, that is a synchronous call, immediate return.
     *                 (3) When timeout > 0, that is a synchronous call, it will inform callback when timeout.
     * @param callback callback function, when searching timeout, execute callback.
     * @throws SDKException When calling the methods with illegal parameters,
     *                      it will throw SKDException if failed to activate the card.
     * @see MagCardCallback
     */
    public void startSearchCard(int timeout, MagCardCallback callback) throws SDKException {
        // This throws RuntimeException, not SDKException, for every timeout value, and the
        // callback is never invoked.
        throw new RuntimeException();
    }
    
    /**
     * Stop searching to activate magnetic card.
     *
     * @throws SDKException When calling the method with illegal parameters,
     *                      it will throw SKDException if failed to activate the card.
     */
    public void stopSearchCard() throws SDKException {
        // Unconditional throw.
        throw new RuntimeException();
    }
    
    /**
     * Get three tracks information of the current card format.
     *
     * @throws SDKException When calling the methods with illegal parameters,
     *                      it will throw SKDException if failed to activate the card.
     * @return TrackFormat settings of the three tracks.
     * @see TrackFormat
     */
    public TrackFormat[] getTracksFormat() throws SDKException {
        // This throws, so no array of TrackFormat settings is returned.
        throw new RuntimeException();
    }
    
    /**
     * Set three-track information of the current card format.
     * Note: if setting the format data to NULL, then reset as the default setting.
     *
     * @param format TrackFormat settings of the three tracks.
     * @throws SDKException When calling the methods with illegal parameters,
     *                      it will throw SKDException if failed to activate the card.
     * @see TrackFormat
     */
    public void setTracksFormat(TrackFormat[] format) throws SDKException {
        // This throws before checking for null, so the documented reset to the default setting
        // never happens.
        throw new RuntimeException();
    }
    
    /**
     * The private constructor method.
     */
    private MagCardReader() {
        throw new RuntimeException();
    }
}
