/*
 * A hash fed through the update overloads and finished by digest. It reports errors as
 * DigestException and has its own close method.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client;

import java.security.DigestException;

public interface MessageDigest {

    void update(byte data) throws DigestException;

    void update(byte[] data) throws DigestException;

    void update(byte[] data, int offset, int len) throws DigestException;

    byte[] digest(byte[] data) throws DigestException;

    byte[] digest() throws DigestException;

    void close();
}
