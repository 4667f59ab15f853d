/*
 * Carries a signature as three JSON keys, certificate, type and value. The type is written and
 * read through SignatureType's string mapping.
 */
package by.peltelin.fiscal.cheque.rest.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Signature {

	@JsonProperty("certificate")
	private String certificate;

	@JsonProperty("type")
	private SignatureType type;

	@JsonProperty("value")
	private String value;

	public Signature() {
		super();
	}

	public String getCertificate() {
		return certificate;
	}

	public SignatureType getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setType(SignatureType type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Leaves certificate null, which Jackson by default still writes as "certificate": null.
	 */
	public Signature(SignatureType type, String value) {
		super();
		this.type = type;
		this.value = value;
	}
}
