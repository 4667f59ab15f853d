/*
 * Holder for an HTTP reply's status code, reason message, body bytes and headers, with fields
 * fixed at construction. Only headers are checked for null; message and body may be null, and the
 * body array is returned without copying.
 */
package by.peltelin.softwarecashdesk.fiscalserver.http;

public final class HttpResponse {

	private final byte[] body;

	private final int code;

	private final HttpHeaders headers;

	private final String message;

	public HttpResponse(int code, String message, byte[] body, HttpHeaders headers) {
		if (headers == null) {	
			throw new IllegalArgumentException("headers can't be null");
		}
		this.code = code;
		this.message = message;
		this.body = body;
		this.headers = headers;
	}

	public byte[] getBody() {
		return body;
	}

	public int getCode() {
		return code;
	}

	public HttpHeaders getHeaders() {
		return headers;
	}

	public String getMessage() {
		return message;
	}

}
