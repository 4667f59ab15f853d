/*
 * Request to synchronise time: a token serial plus a nested Content holding a type, a body and a
 * signature under "sign". There are no setters, so Jackson fills the annotated private fields
 * directly when reading.
 */
package by.peltelin.fiscal.cheque.rest.request.time;

import by.peltelin.fiscal.cheque.rest.request.Signature;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TimeSyncRequest {

	@JsonProperty("token_serial")
	private String tokenSerial;

	@JsonProperty("content")
	private Content content;

	public TimeSyncRequest() {
		super();
	}

	public Content getContent() {
		return content;
	}

	public String getTokenSerial() {
		return tokenSerial;
	}

	public TimeSyncRequest(String tokenSerial, Content content) {
		super();
		this.tokenSerial = tokenSerial;
		this.content = content;
	}

	/**
	 * Static, so Jackson can create it without an enclosing TimeSyncRequest.
	 */
	public static class Content {

		@JsonProperty(value = "type")
		private String type;

		@JsonProperty(value = "body")
		private String body;

		@JsonProperty(value = "sign")
		private Signature signature;

		public Content() {
			super();
		}

		public String getBody() {
			return body;
		}

		public Signature getSignature() {
			return signature;
		}

		public String getType() {
			return type;
		}

		/**
		 * Builds the signed payload that the two-argument TimeSyncRequest constructor wraps.
		 */
		public Content(String type, String body, Signature signature) {
			super();
			this.type = type;
			this.body = body;
			this.signature = signature;
		}

	}
}
