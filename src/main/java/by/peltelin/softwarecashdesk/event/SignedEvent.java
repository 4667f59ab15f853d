/*
 * Adds a signature to a device event. The constructor copies all six fields from an existing
 * DeviceEvent and attaches a Signature holding type, value and certificate strings.
 */
package by.peltelin.softwarecashdesk.event;

public class SignedEvent extends DeviceEvent {
    /**
     * A static nested class, so it can be created on its own before any SignedEvent exists. Its
     * three strings are stored without any check.
     */
    static public class Signature {
        private final String type;
        private final String value;
        private final String certificate;
        public Signature(final String type, final String value, final String certificate) {
            this.type = type;
            this.value = value;
            this.certificate = certificate;
        }
        public String getCertificate() {
            return certificate;
        }
        public String getType() {
            return type;
        }
        public String getValue() {
            return value;
        }
    }
    private final Signature signature;
    /**
     * event must not be null, because its getters are called to copy its fields. signature is not
     * checked and may be null.
     */
    public SignedEvent(final DeviceEvent event, final Signature signature) {
        super(event.getTokenSerial(), event.getCashRegisterId(), event.getDate(), event.getCode(), event.getParameter(), event.getAttachment());
        this.signature = signature;
    }
    public Signature getSignature() {
        return signature;
    }
}
