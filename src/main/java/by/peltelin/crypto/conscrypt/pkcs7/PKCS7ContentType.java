/*
 * Maps the six PKCS#7 content types to their object identifiers and resolves a type back from an
 * OID or from a native numeric NID. getByNid turns the NID into an OID through
 * ObjectIdentifier.getByNid and then runs the same search as getByOid.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.util.ObjectIdentifier;

public enum PKCS7ContentType {
	/** 1.2.840.113549.1.7.1 */
	PKCS7_DATA(ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 7, 1})),

	/** 1.2.840.113549.1.7.2 */
	PKCS7_SIGNED_DATA(ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 7, 2})),

	/** 1.2.840.113549.1.7.3 */
	PKCS7_ENVELOPED_DATA(ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 7, 3})),

	/** 1.2.840.113549.1.7.4 */
	PKCS7_SIGNED_AND_ENVELOPED_DATA(ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 7, 4})),

	/** 1.2.840.113549.1.7.5 */
	PKCS7_DIGESTED_DATA(ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 7, 5})),

	/** 1.2.840.113549.1.7.6 */
	PKCS7_ENCRYPTED_DATA(ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 7, 6}));

	private ObjectIdentifier oid;

	PKCS7ContentType(ObjectIdentifier oid) {
		this.oid = oid;
	}

	public ObjectIdentifier getOid() {
		return oid;
	}

	/**
	 * Linear scan over all constants using ObjectIdentifier.equals; an OID matching none of the
	 * six throws IllegalArgumentException rather than returning null.
	 */
	public static PKCS7ContentType getByOid(ObjectIdentifier oid) {
		for (PKCS7ContentType ct : values()) {
			if (ct.getOid().equals(oid)) {
				return ct;
			}
		}
		throw new IllegalArgumentException("No such content type with OID = " + oid);
	}

	public static PKCS7ContentType getByNid(int pkcs9Nid) {
		try {
			return getByOid(ObjectIdentifier.getByNid(pkcs9Nid));
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("No such content type with NID = " + pkcs9Nid);
		}
	}

}
