package by.peltelin.fiscal.cheque.rest.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Content of a fiscal document sent to the server: the Base64 body and its signature, laid out as
 * in TimeSyncRequest.Content. Each document type has its own subclass.
 */
public abstract class BasicCashDoc {

	@JsonProperty(value = "body")
	private String body;

	@JsonProperty(value = "sign")
	private Signature signature;

	public String getBody() {
		return body;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}
}
