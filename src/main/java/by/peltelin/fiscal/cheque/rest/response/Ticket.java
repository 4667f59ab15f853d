/*
 * Reply to a submitted document. It echoes the request's DocId and carries a numeric status, a
 * status text, the token serial, a body and an optional signature. The class only holds the values
 * and does not check that statusCode is one of its own constants.
 */
package by.peltelin.fiscal.cheque.rest.response;

import by.peltelin.fiscal.cheque.rest.request.DocId;
import by.peltelin.fiscal.cheque.rest.request.Signature;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Ticket {

	/**
	 * Consecutive codes from 0x9000 to 0x9008. Because JSON carries the decimal form, a
	 * status_code of 36864 equals CODE_REPO_ACCEPTED (0x9000) and 36872 equals
	 * CODE_CERTIFICATE_REQUIRED (0x9008).
	 */
	public static final int CODE_REPO_ACCEPTED = 0x9000;
	public static final int CODE_REPO_PENDING = 0x9001;
	public static final int CODE_REPO_DECLINED = 0x9002;
	public static final int CODE_REPO_ERROR = 0x9003;
	public static final int CODE_ERROR = 0x9004;
	public static final int CODE_BAD_FORMAT = 0x9005;
	public static final int CODE_BAD_SIGNATURE = 0x9006;
	public static final int CODE_INVALID_CERTIFICATE = 0x9007;
	public static final int CODE_CERTIFICATE_REQUIRED = 0x9008;

	/**
	 * Unlike the other properties, "sign" is not marked required.
	 */
	@JsonProperty(value = "sign")
	private Signature signature;

	@JsonProperty(value = "id", required = true)
	private DocId docId;

	@JsonProperty(value = "status_code", required = true)
	private int statusCode;

	/**
	 * The JSON key "status_string" maps to the field status, read and written through getStatus
	 * and setStatus.
	 */
	@JsonProperty(value = "status_string", required = true)
	private String status;

	@JsonProperty(value = "token_serial", required = true)
	private String tokenSerial;

	@JsonProperty(value = "body", required = true)
	private String body;

	public Ticket() {
		super();
	}

	public String getBody() {
		return body;
	}

	public DocId getDocId() {
		return docId;
	}

	public Signature getSignature() {
		return signature;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getTokenSerial() {
		return tokenSerial;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setDocId(DocId docId) {
		this.docId = docId;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setTokenSerial(String tokenSerial) {
		this.tokenSerial = tokenSerial;
	}

	/**
	 * Leaves signature null, so a ticket built this way is unsigned until setSignature is called.
	 */
	public Ticket(DocId docId, int statusCode, String status, String tokenSerial, String body) {
		super();
		this.docId = docId;
		this.statusCode = statusCode;
		this.status = status;
		this.tokenSerial = tokenSerial;
		this.body = body;
	}
}
