/*
 * Adapts the app's own HttpRequest and HttpResponse types to OkHttp. The generic execute joins a
 * relative path onto the configured custom base URL and copies the method, body and headers
 * across. getTicket sends a GET to a URL the caller supplies, while sendEvent, submitDocument and
 * synchronizeTime each POST a JSON byte array to a fixed endpoint from the config. Every path ends
 * in getHttpResponse, which runs the call synchronously and copies status, message, the whole body
 * and the headers into an HttpResponse before closing the OkHttp objects.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.http.impl;

import by.peltelin.softwarecashdesk.config.FiscalServerConfigInterface;
import by.peltelin.softwarecashdesk.fiscalserver.client.http.HttpRepository;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpHeaders;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpRequest;
import by.peltelin.softwarecashdesk.fiscalserver.http.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpRepository implements HttpRepository {
	private final OkHttpClient httpClient;

	private final FiscalServerConfigInterface config;

	public OkHttpRepository(OkHttpClient httpClient, FiscalServerConfigInterface config) {
		this.httpClient = httpClient;
		this.config = config;
	}

	/**
	 * Drops one leading slash from the request path because nothing is inserted between base and
	 * path, so a base ending in "api/" plus "/doc" gives "api/doc" rather than "api//doc"; a base
	 * without a trailing slash would be glued straight onto the path.
	 */
	private String buildCustomUrl(HttpRequest request) {
		StringBuilder url = new StringBuilder();
		url.append(config.getCustomUrl());
		if ( request.url().startsWith("/") ) {
			url.append(request.url().substring(1));
		} else {
			url.append(request.url());
		}
		return url.toString();
	}

	private Headers fromHttpHeaders(HttpHeaders headers) {
		Headers.Builder builder = new Headers.Builder();

		int count = headers.size();

		// Copies headers by index instead of by name, so a repeated header name stays as separate
		// entries in its original order.
		for ( int i = 0; i < count; i++ ) {
			builder.add(headers.name(i), headers.value(i));
		}

		return builder.build();
	}

	private HttpResponse getHttpResponse(Call call) throws IOException {
		// Blocks the calling thread until the response arrives; network failures surface as
		// IOException to the caller.
		Response httpResponse = call.execute();
		try {
			ResponseBody responseBody = httpResponse.body();
			try {
				// The body is read fully into memory here, because the response is closed before
				// this method returns and could not be read afterwards.
				return new HttpResponse(httpResponse.code(), httpResponse.message(), responseBody.bytes(),
						toHttpHeaders(httpResponse.headers()));
			} finally {
				// The nested finally blocks release the body and the connection even when bytes()
				// or header copying throws.
				responseBody.close();
			}
		} finally {
			httpResponse.close();
		}
	}

	private HttpHeaders toHttpHeaders(Headers headers) {
		HttpHeaders.Builder builder = new HttpHeaders.Builder();

		int count = headers.size();
		for ( int i = 0; i < count; i++ ) {
			builder.add(headers.name(i), headers.value(i));
		}

		return builder.build();
	}

	@Override
	public HttpResponse execute(HttpRequest request) throws IOException {
		String url = buildCustomUrl(request);

		Request.Builder requestBuilder = new Request.Builder();
		if (request.body() != null) {
			requestBuilder.method(request.method(),
					RequestBody.create(MediaType.parse(request.body().getContentType()), request.body().getContent()));
		} else {
			// With a null body, OkHttp accepts methods such as GET but throws
			// IllegalArgumentException for methods that require a body, such as POST.
			requestBuilder.method(request.method(), null);
		}

		Request newRequest = requestBuilder
				.url(url)
				.headers(fromHttpHeaders(request.headers()))
				.build();

		Call call = this.httpClient.newCall(newRequest);
		return getHttpResponse(call);
	}

	@Override
	public HttpResponse getTicket(String url) throws IOException {
		// Uses the URL exactly as given, without the custom base that execute applies.
		Request request = new Request.Builder()
				.url(url)
				.get()
				.build();
		Call call = this.httpClient.newCall(request);
		return getHttpResponse(call);
	}

	@Override
	public HttpResponse sendEvent(byte[] message) throws IOException {
		// The three JSON POST methods differ only in the config URL they target.
		Request request = new Request.Builder()
				.url(config.getEventsUrl())
				.post(RequestBody.create(MediaType.parse("application/json"), message))
				.build();
		Call call = this.httpClient.newCall(request);
		return getHttpResponse(call);
	}

	@Override
	public HttpResponse submitDocument(byte[] message) throws IOException {
		Request request = new Request.Builder()
				.url(config.getCashDocUrl())
				.post(RequestBody.create(MediaType.parse("application/json"), message))
				.build();
		Call call = httpClient.newCall(request);
		return getHttpResponse(call);
	}

	@Override
	public HttpResponse synchronizeTime(byte[] message) throws IOException {
		Request request = new Request.Builder()
				.url(config.getTimeSyncUrl())
				.post(RequestBody.create(MediaType.parse("application/json"), message))
				.build();
		Call call = this.httpClient.newCall(request);
		return getHttpResponse(call);
	}
}
