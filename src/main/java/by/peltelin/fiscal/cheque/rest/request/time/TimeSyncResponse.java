/*
 * Reply to a time synchronisation: status code and text, token serial, body and signature under
 * "sign". It has no setters, so Jackson reads into the annotated fields directly.
 */
package by.peltelin.fiscal.cheque.rest.request.time;

import by.peltelin.fiscal.cheque.rest.request.Signature;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TimeSyncResponse {

	/**
	 * A primitive int, so it stays 0 when the JSON omits status_code.
	 */
	@JsonProperty(value = "status_code")
	private int statusCode;

	@JsonProperty(value = "status_string")
	private String statusString;

	@JsonProperty(value = "token_serial")
	private String tokenSerial;

	@JsonProperty(value = "body")
	private String body;

	@JsonProperty(value = "sign")
	private Signature signature;

	public TimeSyncResponse() {
		super();
	}

	public String getBody() {
		return body;
	}

	public Signature getSignature() {
		return signature;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusString() {
		return statusString;
	}

	public String getTokenSerial() {
		return tokenSerial;
	}

	/**
	 * Builds a complete response in one call, for example when one is created rather than parsed.
	 */
	public TimeSyncResponse(int statusCode, String statusString, String tokenSerial, String body, Signature signature) {
		super();
		this.statusCode = statusCode;
		this.statusString = statusString;
		this.tokenSerial = tokenSerial;
		this.body = body;
		this.signature = signature;
	}
}
