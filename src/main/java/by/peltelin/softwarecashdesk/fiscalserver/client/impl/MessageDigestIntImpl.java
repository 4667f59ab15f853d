/*
 * Wraps one platform java.security.MessageDigest behind the client's own MessageDigest interface
 * and accepts only Belt. Each update and digest call is passed straight to that single instance,
 * so update data builds up until a digest call ends the hash and resets it.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import android.content.Context;

import by.peltelin.softwarecashdesk.fiscalserver.client.MessageDigest;

import java.security.DigestException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class MessageDigestIntImpl implements MessageDigest {
    private java.security.MessageDigest instance;

    MessageDigestIntImpl(String algorithm, Context context) throws NoSuchAlgorithmException, NoSuchProviderException {
        // The name check ignores case, so "belt" also passes, but the lookup below always asks for
        // the fixed name and provider.
        if (!"Belt".equalsIgnoreCase(algorithm)) {
            throw new NoSuchAlgorithmException("Only Belt message digest supported");
        }
        instance = java.security.MessageDigest.getInstance("Belt", "AvAndroidProvider");
    }

    @Override
    public void update(byte data) throws DigestException {
        instance.update(data);
    }

    @Override
    public void update(byte[] data) throws DigestException {
       instance.update(data);
    }

    @Override
    public void update(byte[] data, int offset, int len) throws DigestException {
        instance.update(data, offset, len);
    }

    @Override
    public byte[] digest(byte data[]) throws DigestException {
        return instance.digest(data);
    }

    @Override
    public byte[] digest() throws DigestException {
        return instance.digest();
    }

    @Override
    public void close() {
        instance = null;
    }
}
