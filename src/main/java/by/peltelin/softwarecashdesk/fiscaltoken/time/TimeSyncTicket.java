/*
 * The server's reply to a time sync; acceptTimeSyncTicket takes it.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.time;

public interface TimeSyncTicket {

	boolean isAccepted();
}
