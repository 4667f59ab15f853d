/*
 * Finds fiscal tokens among HID devices and opens them. The constructor wraps the factory's
 * backend in TokenBackend, which keeps only devices with the fixed vendor and product ids.
 * getDeviceInfoList enumerates those devices, opens each briefly to read its attributes, and
 * returns one TokenInfoHolder for each device that answered. openFiscalToken later takes such a
 * holder back and opens its device for a DefaultFiscalSoftwareToken.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import by.peltelin.fiscal.hidapi.shared.Backend;
import by.peltelin.fiscal.hidapi.shared.BackendFactory;
import by.peltelin.fiscal.hidapi.shared.HidDevice;
import by.peltelin.fiscal.hidapi.shared.HidDeviceInfo;
import by.peltelin.fiscal.hidapi.token.HidFiscalToken;
import by.peltelin.fiscal.hidapi.token.param.DeviceAttributes;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalTokenManager;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenDeviceInfo;
import by.peltelin.softwarecashdesk.fiscaltoken.UnsupportedTokenTypeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class DefaultTokenManager implements FiscalTokenManager {

    /**
     * Stored as short but passed to TokenBackend's int parameters. Both values are positive and
     * below 32768, so the widening leaves them unchanged.
     */
    private static final short VENDOR_ID = 0x28A1;
    private static final short PRODUCT_ID = 0x0A01;
    final Backend backend;

    public DefaultTokenManager(final BackendFactory hidBackendFactory) {
        this.backend = new TokenBackend(VENDOR_ID, PRODUCT_ID, hidBackendFactory.createBackend());
    }

    /**
     * Keeps the device open only for one attribute query. The HidFiscalToken is closed first, then
     * the device. Failures while closing are swallowed, so they neither replace the returned
     * attributes nor mask an exception thrown by getAttributes.
     */
    private TokenAttributes readTokenAttributes(final HidDeviceInfo deviceInfo) throws Exception {
        final HidDevice device = backend.openDevice(deviceInfo);
        try {

            final HidFiscalToken fiscalToken = new HidFiscalToken(device);
            try {
                final DeviceAttributes attributes = fiscalToken.getAttributes();
                final String version = attributes.getVersion();
                final int maxPinCodeLength = attributes.getPinCodeLen();
                final int maxPukCodeLength = attributes.getPukCodeLen();
                // A null label falls back to "TOKEN_" plus the HID serial: serial "A1" gives
                // "TOKEN_A1", and a null serial gives "TOKEN_null" through string concatenation.
                final String deviceLabel = attributes.getLabel() != null ? attributes.getLabel() : "TOKEN_" + deviceInfo.getSerialNumberString();
                return new TokenAttributes(version, deviceLabel, maxPinCodeLength, maxPukCodeLength);
            } finally {
                try {
                    fiscalToken.close();
                } catch (Exception ignore) {
                }
            }

        } finally {
            try {
                device.close();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public Iterable<TokenDeviceInfo> getDeviceInfoList() {
        final List<TokenDeviceInfo> deviceInfoList = new ArrayList<TokenDeviceInfo>();
        // Only devices that pass TokenBackend's id filter reach this loop. Any device that cannot
        // be opened or queried is left out silently, so the result can be empty even when matching
        // hardware is present.
        final List<HidDeviceInfo> hidDeviceInfoList = backend.enumerateDevices();
        for (HidDeviceInfo hidDeviceInfo : hidDeviceInfoList) {
            try {
                final TokenAttributes attributes = readTokenAttributes(hidDeviceInfo);
                deviceInfoList.add(new TokenInfoHolder(hidDeviceInfo, attributes));
            } catch (Exception ignore) {
            }
        }

        return deviceInfoList;
    }

    @Override
    public FiscalSoftwareToken openFiscalToken(final TokenDeviceInfo deviceInfo) throws Exception {
        // Only holders built by getDeviceInfoList carry the HidDeviceInfo needed to reopen the
        // device; any other TokenDeviceInfo implementation is rejected. The opened device is not
        // closed here; it is handed on to DefaultFiscalSoftwareToken.
        if (deviceInfo instanceof TokenInfoHolder) {
            final HidDevice device = backend.openDevice(((TokenInfoHolder) deviceInfo).hidDeviceInfo);

            return new DefaultFiscalSoftwareToken(device, deviceInfo);
        }

        throw new UnsupportedTokenTypeException("Unsupported device");
    }

    /**
     * Wraps the platform backend and narrows enumeration to one vendor and product pair.
     * openDevice forwards without calling isToken, so the filter applies only to enumerateDevices.
     */
    private final class TokenBackend extends Backend {

        final int vendorId;
        final int productId;
        final Backend delegate;

        public TokenBackend(final int vendorId, final int productId, final Backend delegate) {
            this.vendorId = vendorId;
            this.productId = productId;
            this.delegate = delegate;
        }

        @Override
        public List<HidDeviceInfo> enumerateDevices() {
            final List<HidDeviceInfo> devices = delegate.enumerateDevices();
            final List<HidDeviceInfo> filtered = new ArrayList<HidDeviceInfo>();
            for (HidDeviceInfo info : devices) {
                if (isToken(info)) {
                    filtered.add(info);
                }
            }
            return filtered;
        }

        final boolean isToken(final HidDeviceInfo deviceInfo) {
            return vendorId == deviceInfo.getVendorId() && productId == deviceInfo.getProductId();
        }

        @Override
        public HidDevice openDevice(final HidDeviceInfo deviceInfo) throws IOException {
            return delegate.openDevice(deviceInfo);
        }
    }

    private final class TokenAttributes {
        final String version;
        final String label;
        final int pinCodeLength;
        final int pukCodeLength;

        public TokenAttributes(final String version, final String label, final int pinCodeLength, final int pukCodeLength) {
            this.version = version;
            this.label = label;
            this.pinCodeLength = pinCodeLength;
            this.pukCodeLength = pukCodeLength;
        }

    }

    /**
     * Snapshot that combines the HID descriptor's USB strings with the attributes read from the
     * token. It keeps the HidDeviceInfo so openFiscalToken can reopen the same device.
     */
    final class TokenInfoHolder implements TokenDeviceInfo {

        final HidDeviceInfo hidDeviceInfo;
        final String deviceLabel;
        final String deviceName;
        final String manufacturerName;
        final int pinCodeLength;
        final int pukCodeLength;
        final String serialNumber;
        final String version;

        TokenInfoHolder(final HidDeviceInfo hidDeviceInfo, final TokenAttributes attributes) {
            this.hidDeviceInfo = hidDeviceInfo;
            this.deviceLabel = attributes.label;
            this.deviceName = hidDeviceInfo.getProductString();
            this.manufacturerName = hidDeviceInfo.getManufacturerString();
            this.serialNumber = hidDeviceInfo.getSerialNumberString();
            this.version = attributes.version;
            this.pinCodeLength = attributes.pinCodeLength;
            this.pukCodeLength = attributes.pukCodeLength;
        }

        @Override
        public String getType() {
            // Every holder reports "usb", whatever the device.
            return "usb";
        }

        @Override
        public String getDeviceLabel() {
            return deviceLabel;
        }

        @Override
        public String getDeviceName() {
            return deviceName;
        }

        @Override
        public String getManufacturerName() {
            return manufacturerName;
        }

        @Override
        public int getPinCodeLength() {
            return pinCodeLength;
        }

        @Override
        public int getPukCodeLength() {
            return pukCodeLength;
        }

        @Override
        public String getSerialNumber() {
            return serialNumber;
        }

        @Override
        public String getVersion() {
            return version;
        }
    }
}
