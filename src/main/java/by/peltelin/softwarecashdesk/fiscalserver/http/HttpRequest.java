/*
 * Plain value holders. A request keeps the method, URL, headers and body exactly as passed, and
 * Body pairs a content type with its bytes, held by reference.
 */
package by.peltelin.softwarecashdesk.fiscalserver.http;

/**
 * A request to the server's custom (proxy) endpoint: method, path, headers and an optional body.
 */
public final class HttpRequest {

	public static final class Body {
		private final String contentType;
		private final byte[] content;

		public Body(String contentType, byte[] content) {
			this.contentType = contentType;
			this.content = content;
		}

		public byte[] getContent() {
			return content;
		}

		public String getContentType() {
			return contentType;
		}
	}

	private final String method;
	private final String url;
	private final HttpHeaders headers;
	private final Body body;

	/**
	 * Nothing is checked here. body may be null for a request without content, and the content
	 * array is shared with the caller, not copied.
	 */
	public HttpRequest(String method, String url, HttpHeaders headers, Body body) {
		this.method = method;
		this.url = url;
		this.headers = headers;
		this.body = body;
	}

	public Body body() {
		return body;
	}

	public HttpHeaders headers() {
		return headers;
	}

	public String method() {
		return method;
	}

	public String url() {
		return url;
	}
}
