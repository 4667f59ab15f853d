/*
 * Exception with the fixed message "Token unplugged" that always wraps a given cause.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

public class UnpluggedTokenException extends Exception 
{
	
	public UnpluggedTokenException(Throwable cause) {
		super("Token unplugged", cause);
	}

}
