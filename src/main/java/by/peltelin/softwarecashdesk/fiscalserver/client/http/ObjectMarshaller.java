/*
 * Converts message objects to bytes, and bytes back into a requested class.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.http;

import java.io.IOException;

public interface ObjectMarshaller {

	byte[] marshall(Object message) throws IOException;

	<T> T unmarshall(Class<T> entityClass, byte[] message) throws IOException;
}
