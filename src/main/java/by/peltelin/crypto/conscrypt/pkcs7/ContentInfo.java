/*
 * Mutable holder pairing a PKCS#7 content type with its raw content bytes, as read from a parsed
 * structure or handed to one being built.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

public class ContentInfo {
    private PKCS7ContentType contentType;
    /**
     * Stored as given: the constructors and setter keep the caller's array reference, so later
     * changes to that array show through here.
     */
    private byte[] content;

    public ContentInfo() {
    }

    public byte[] getContent() {
        return content;
    }

    public PKCS7ContentType getContentType() {
        return contentType;
    }
    
    public void setContent(byte[] content) {
        this.content = content;
    }
    
    public void setContentType(PKCS7ContentType contentType) {
        this.contentType = contentType;
    }

    /**
     * Single-argument form always tags the bytes as plain PKCS#7 data.
     */
    public ContentInfo(byte[] content) {
        this.contentType = PKCS7ContentType.PKCS7_DATA;
        this.content = content;
    }

    public ContentInfo(PKCS7ContentType type, byte[] content) {
        this.contentType = type;
        this.content = content;
    }
}
