package by.peltelin.softwarecashdesk.fiscaltoken.time;

/**
 * A signed time synchronisation request made by the token, to be sent to the server.
 */
public interface TimeSync {
}
