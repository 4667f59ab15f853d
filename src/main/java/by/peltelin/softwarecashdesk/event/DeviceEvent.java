/*
 * Carries one device event: token serial, cash register id, timestamp, numeric code, parameter and
 * an optional attachment. All are set once in a constructor and read through getters.
 */
package by.peltelin.softwarecashdesk.event;

import java.util.Date;

public class DeviceEvent {
    private final String tokenSerial;
    private final long cashRegisterId;
    /**
     * The Date reference is stored and returned as given, with no copy, so later changes to that
     * object by the caller or a reader show up in this event.
     */
    private final Date date;
    private final int code;
    private final String parameter;
    /**
     * Null when the event was built with the five-argument constructor.
     */
    private final String attachment;

    public DeviceEvent(
            final String tokenSerial,
            final long cashRegisterId,
            final Date date,
            final int code,
            final String parameter,
            final String attachment) {
        this.tokenSerial = tokenSerial;
        this.cashRegisterId = cashRegisterId;
        this.date = date;
        this.code = code;
        this.parameter = parameter;
        this.attachment = attachment;
    }

    public String getAttachment() {
        return attachment;
    }

    public long getCashRegisterId() {
        return cashRegisterId;
    }

    public int getCode() {
        return code;
    }

    public Date getDate() {
        return date;
    }

    public String getParameter() {
        return parameter;
    }

    public String getTokenSerial() {
        return tokenSerial;
    }

    /**
     * For events without an attachment; it delegates with null, so getAttachment returns null.
     */
    public DeviceEvent(final String tokenSerial,
                       final long cashRegisterId,
                       final Date date,
                       final int code,
                       final String parameter) {
        this(tokenSerial, cashRegisterId, date, code, parameter, null);
    }
}
