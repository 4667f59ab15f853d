/*
 * Holds a table of PKCS#9 attribute OIDs and wraps one attribute as an OID, an ASN.1 type tag and
 * a native data reference. Instances are built by PKCS9AttributeBuilder or read back by
 * SignerInfo, and SignerInfo passes the three parts unchanged to NativeCrypto when adding
 * attributes to a signer. Equality and hashing cover all three parts.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.util.ObjectIdentifier;

public class PKCS9Attribute {

    /**
     * Index 0 stays null. The loop fills 1 to 17 with arc 1.2.840.113549.1.9.i (i < 18), then
     * indices 16 to 19 are overwritten with the 9.16.2 sub-arcs. So entry 16 ends as …16.2.23, not
     * …9.16. Indices 11 to 13 are filled but no constant names them.
     */
    static final ObjectIdentifier PKCS9_OIDS[] = new ObjectIdentifier[20];
    static {
        for (int i = 1; i < PKCS9_OIDS.length - 2; i++) {
            PKCS9_OIDS[i] = ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 9, i});
        }
        PKCS9_OIDS[PKCS9_OIDS.length -4] = ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 9, 16, 2, 23});
        PKCS9_OIDS[PKCS9_OIDS.length -3] = ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 9, 16, 2, 24});
        PKCS9_OIDS[PKCS9_OIDS.length -2] = ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 9, 16, 2, 12});
        PKCS9_OIDS[PKCS9_OIDS.length -1] = ObjectIdentifier.newInternal(new int[] {1, 2, 840, 113549, 1, 9, 16, 2, 14});
    }

    /**
     * These constants read the table, so they must stay textually after the static block; static
     * initializers run in source order, and placed earlier they would capture nulls.
     */
    public static final ObjectIdentifier EMAIL_ADDRESS_OID = PKCS9_OIDS[1];

    public static final ObjectIdentifier UNSTRUCTURED_NAME_OID = PKCS9_OIDS[2];

    public static final ObjectIdentifier CONTENT_TYPE_OID = PKCS9_OIDS[3];

    public static final ObjectIdentifier MESSAGE_DIGEST_OID = PKCS9_OIDS[4];

    public static final ObjectIdentifier SIGNING_TIME_OID = PKCS9_OIDS[5];

    public static final ObjectIdentifier COUNTERSIGNATURE_OID = PKCS9_OIDS[6];

    public static final ObjectIdentifier CHALLENGE_PASSWORD_OID = PKCS9_OIDS[7];

    public static final ObjectIdentifier UNSTRUCTURED_ADDRESS_OID = PKCS9_OIDS[8];

    public static final ObjectIdentifier EXTENDED_CERTIFICATE_ATTRIBUTES_OID = PKCS9_OIDS[9];

    public static final ObjectIdentifier ISSUER_SERIALNUMBER_OID = PKCS9_OIDS[10];

    public static final ObjectIdentifier EXTENSION_REQUEST_OID = PKCS9_OIDS[14];

    public static final ObjectIdentifier SMIME_CAPABILITY_OID = PKCS9_OIDS[15];

    public static final ObjectIdentifier CERITIFICATE_VALUES_OID = PKCS9_OIDS[16];

    public static final ObjectIdentifier REVOCATION_VALUES_OID = PKCS9_OIDS[17];

    public static final ObjectIdentifier SIGNING_CERTIFICATE_OID = PKCS9_OIDS[18];

    public static final ObjectIdentifier SIGNATURE_TIMESTAMP_TOKEN_OID = PKCS9_OIDS[19];

    private ObjectIdentifier oid;
    /**
     * Native handle passed to NativeCrypto as the attribute value; 0 appears for a message-digest
     * attribute with no value.
     */
    private long dataRef;
    /**
     * ASN.1 universal tag of the value, as used in this package: 4 octet string, 6 object
     * identifier, 23 UTCTime.
     */
    private int attributeType;

    /**
     * Package-private, so only code in this package such as PKCS9AttributeBuilder and SignerInfo
     * creates instances.
     */
    PKCS9Attribute(ObjectIdentifier oid, int attributeType, long dataRef) {
        this.oid = oid;
        this.attributeType = attributeType;
        this.dataRef = dataRef;
    }

    /**
     * dataRef is compared as a number, so two attributes wrapping distinct native objects with
     * identical content are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PKCS9Attribute other = (PKCS9Attribute) obj;
        if (attributeType != other.attributeType) {
            return false;
        }
        if (dataRef != other.dataRef) {
            return false;
        }
        if (oid == null) {
            if (other.oid != null) {
                return false;
            }
        } else if (!oid.equals(other.oid)) {
            return false;
        }
        return true;
    }

    public int getAttributeType() {
        return attributeType;
    }

    long getDataRef() {
        return dataRef;
    }

    public ObjectIdentifier getOid() {
        return oid;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + attributeType;
        // Folds the 64-bit native reference into 32 bits by XORing its high and low halves,
        // matching the fields equals compares.
        result = prime * result + (int) (dataRef ^ (dataRef >>> 32));
        result = prime * result + ((oid == null) ? 0 : oid.hashCode());
        return result;
    }
}
