/*
 * Downloads a revocation list with a synchronous OkHttp GET and copies the status code, reason
 * message, body bytes and headers into the application's own HttpResponse. Both the body and the
 * OkHttp response are closed before the copy is returned.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.http.impl;

import by.peltelin.softwarecashdesk.fiscalserver.client.FiscalClientConfig;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.http.RevocationHttpRepository;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpHeaders;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpRevocationRepository implements RevocationHttpRepository {

	private final OkHttpClient httpClient;

	private final FiscalClientConfig config;

	public OkHttpRevocationRepository(OkHttpClient httpClient, FiscalClientConfig config) {
		this.httpClient = httpClient;
		this.config = config;
	}

	/**
	 * execute() blocks the calling thread, and network failures surface as IOException. The body
	 * is read fully into memory before the response is closed. The nested finally blocks close the
	 * body first and then the response, even when reading throws.
	 */
	private HttpResponse getHttpResponse(Call call) throws IOException {
		Response httpResponse = call.execute();
		try {
			ResponseBody responseBody = httpResponse.body();
			try {
				HttpResponse result = new HttpResponse(httpResponse.code(), httpResponse.message(),
						responseBody.bytes(), toHttpHeaders(httpResponse.headers()));
				return result;
			} finally {
				responseBody.close();
			}
		} finally {
			httpResponse.close();
		}
	}

	/**
	 * Walks the headers by index and passes each name/value pair to the builder in order,
	 * including names that repeat.
	 */
	private HttpHeaders toHttpHeaders(Headers headers) {
		HttpHeaders.Builder builder = new HttpHeaders.Builder();

		int count = headers.size();
		for ( int i = 0; i < count; i++ ) {
			builder.add(headers.name(i), headers.value(i));
		}

		return builder.build();
	}

	/**
	 * The status code is not checked, so error responses come back as an HttpResponse rather than
	 * as an exception.
	 */
	@Override
	public HttpResponse loadCrl(String url) throws IOException {
		Request request = new Request.Builder()
				.url(url)
				.get()
				.build();
		Call call = this.httpClient.newCall(request);
		return getHttpResponse(call);
	}
}
