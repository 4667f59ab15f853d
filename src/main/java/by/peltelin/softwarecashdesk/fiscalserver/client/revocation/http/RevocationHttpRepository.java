/*
 * Downloads one revocation list from its URL as a raw HTTP response.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.revocation.http;

import by.peltelin.softwarecashdesk.fiscalserver.http.HttpResponse;

import java.io.IOException;

public interface RevocationHttpRepository {

	HttpResponse loadCrl(String url) throws IOException;
}
