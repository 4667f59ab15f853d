/*
 * Pulls the message-digest value out of a PKCS#9 signed attribute. The constructor checks the
 * attribute's OID, fetches its native octet string and re-encodes it to DER. It strips the
 * two-byte tag and length header, keeping only the digest bytes. Any missing pointer or malformed
 * encoding raises PKCS7Exception.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.NativeCrypto;

public class MessageDigestAttribute {
    byte[] dgst = null;
    
    public MessageDigestAttribute(PKCS9Attribute attr) throws PKCS7Exception {
        if (attr == null) {
            throw new PKCS7Exception("Error get PKCS9 Message digest attribute, "
                    + "attr is null");
        }
        if (!attr.getOid().equals(PKCS9Attribute.MESSAGE_DIGEST_OID)) {
            throw new PKCS7Exception("Error get PKCS9 Message digest attribute");
        }

        long aValuesStackPtr = attr.getDataRef();
        if (aValuesStackPtr == 0) {
            throw new PKCS7Exception("Error get PKCS9 Message digest attribute"
                    + " ptr is null");
        }
        
        long octetStringPtr = NativeCrypto.ASN1_TYPE_get_ASN1_OCTET_STRING(aValuesStackPtr);
        if (octetStringPtr == 0) {
            throw new PKCS7Exception("Error get PKCS9 Message digest octet"
                    + " string is NULL");
        }
        
        byte[] bytes = NativeCrypto.i2d_ASN1_OCTET_STRING(octetStringPtr);
        if (bytes == null || bytes.length < 2) {
            throw new PKCS7Exception("Error get PKCS9 Message digest OCTET "
                    + "STRING format error");
        }
        
        // DER octet string must start with tag 0x04 and carry a one-byte short-form length equal
        // to the remaining bytes. For example, a 32-byte digest encodes as 04 20 plus 32 bytes, so
        // 0x20 + 2 = 34 matches. Bytes are signed, so any long-form length byte of 0x80 or above
        // reads negative and is rejected.
        if (bytes[0] != 0x04 || bytes[1] + 2 != bytes.length) {
            throw new PKCS7Exception("Error get PKCS9 Message digest OCTET STRING "
                    + "format error");
        }
        
        dgst = new byte[bytes.length - 2];
        System.arraycopy(bytes, 2, dgst, 0, dgst.length);
    }
    
    /**
     * Hands out a copy, so callers cannot alter the stored digest.
     */
    public byte[] getDigest() {
        return dgst.clone();
    }
}
