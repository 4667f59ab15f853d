/*
 * Creates the standard signed attributes for a signer: the content type as a native OID object
 * found by NID, the message digest with a zero data reference, and the signing time as a natively
 * created UTCTime.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

import by.peltelin.crypto.conscrypt.NativeCrypto;

import java.util.Date;

public class PKCS9AttributeBuilder {

    public static PKCS9Attribute buildContentType(PKCS7ContentType contentType) {
        long nativeRef = NativeCrypto.OBJ_nid2obj(contentType.getOid().getNid());
        return new PKCS9Attribute(PKCS9Attribute.CONTENT_TYPE_OID, 6, nativeRef);
    }

    public static PKCS9Attribute buildMessageDigest() {
        return new PKCS9Attribute(PKCS9Attribute.MESSAGE_DIGEST_OID, 4, 0);
    }

    public static PKCS9Attribute buildSigningTime(Date date) {
        return new PKCS9Attribute(PKCS9Attribute.SIGNING_TIME_OID, 23, NativeCrypto.ASN1_UTCTIME_create(date));
    }
}
