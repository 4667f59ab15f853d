/*
 * Offers one call per server endpoint, each taking message bytes and returning the raw
 * HttpResponse. execute forwards a prepared request, and getTicket fetches from a given URL.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.http;

import by.peltelin.softwarecashdesk.fiscalserver.http.HttpRequest;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpResponse;

import java.io.IOException;

/**
 * The tax server's endpoints over HTTP.
 */
public interface HttpRepository {

	HttpResponse execute(HttpRequest request) throws IOException;

	HttpResponse getTicket(String url) throws IOException;

	HttpResponse sendEvent(byte[] message) throws IOException;

	HttpResponse submitDocument(byte[] message) throws IOException;

	HttpResponse synchronizeTime(byte[] message) throws IOException;
}
