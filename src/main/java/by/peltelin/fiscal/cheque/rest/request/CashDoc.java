/*
 * Wraps a document for JSON exchange: the request id, "UNP", "token_serial" and the document
 * itself under "content".
 */
package by.peltelin.fiscal.cheque.rest.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CashDoc {

	@JsonProperty(value = "id", required = true)
	private DocId docId;

	@JsonProperty(value = "UNP")
	private String unp;

	@JsonProperty(value = "token_serial")
	private String tokenSerial;

	/**
	 * The JSON key "content" maps to the Java field named document, so the two names differ.
	 */
	@JsonProperty(value = "content")
	private BasicCashDoc document;

	public CashDoc() {
		super();
	}

	public DocId getDocId() {
		return docId;
	}

	public BasicCashDoc getDocument() {
		return document;
	}

	public String getTokenSerial() {
		return tokenSerial;
	}

	public String getUnp() {
		return unp;
	}

	public void setDocId(DocId docId) {
		this.docId = docId;
	}

	public void setDocument(BasicCashDoc document) {
		this.document = document;
	}

	public void setTokenSerial(String tokenSerial) {
		this.tokenSerial = tokenSerial;
	}

	public void setUnp(String unp) {
		this.unp = unp;
	}

	/**
	 * Builds an outgoing envelope in one step; the no-argument constructor and setters serve
	 * Jackson when reading.
	 */
	public CashDoc(DocId docId, String unp, String tokenSerial, BasicCashDoc document) {
		super();
		this.docId = docId;
		this.unp = unp;
		this.tokenSerial = tokenSerial;
		this.document = document;
	}
}
