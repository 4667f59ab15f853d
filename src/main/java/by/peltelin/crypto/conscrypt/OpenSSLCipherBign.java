/*
 * Implements a key wrap and unwrap cipher that buffers all of its input in Java and hands it to
 * NativeCrypto in one call when the operation is finished. Each init path ends in
 * engineInitInternal, which sets the direction and the native key and resets the buffer.
 * engineUpdate only appends to the buffer. engineDoFinal trims the buffer and calls EVP_PKEY_wrap
 * or EVP_PKEY_unwrap with the key and the optional 16-byte key header. engineWrap and engineUnwrap
 * run engineDoFinal on encoded key bytes and convert its exceptions to the ones their signatures
 * allow.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.util.EmptyArray;
import by.peltelin.crypto.conscrypt.util.SecretKeyGenericSpec;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.ShortBufferException;

public abstract class OpenSSLCipherBign extends CipherSpi {

    /**
     * Native key taken from the Bign public or private key at init; while it is null, keySizeBytes
     * throws IllegalStateException.
     */
    private OpenSSLKey key;

    // set if the input is too large, i.e. > key size - padding
    private boolean inputTooLarge;

    /**
     * Accumulates every byte given to update and doFinal; only the first bufferOffset bytes are
     * valid data.
     */
    private byte[] buffer;
    private int bufferOffset;

    private boolean encrypting;

    private boolean usingPrivateKey;
    
    /**
     * Stays null unless init received a KeyHeaderWrapParameterSpec; engineInitInternal does not
     * clear it, so a header set by an earlier init remains for later inits that pass no spec.
     */
    private byte[] keyHeader;

    /**
     * Accepts only WRAP_MODE and UNWRAP_MODE, so ENCRYPT_MODE and DECRYPT_MODE fail with the
     * unchecked InvalidParameterException; the key must be one of the two Bign key classes.
     */
    private void engineInitInternal(int opmode, Key key) throws InvalidKeyException {
        switch (opmode) {
            case Cipher.WRAP_MODE:
                encrypting = true;
                break;
            case Cipher.UNWRAP_MODE:
                encrypting = false;
                break;
            default:
                throw new InvalidParameterException("Unsupported opmode " + opmode);
        }

        if (key instanceof OpenSSLBignPrivateKey) {
            OpenSSLBignPrivateKey bignKey = (OpenSSLBignPrivateKey) key;
            usingPrivateKey = true;
            this.key = bignKey.getOpenSSLKey();
        } else if (key instanceof OpenSSLBignPublicKey) {
            OpenSSLBignPublicKey bignKey = (OpenSSLBignPublicKey) key;
            usingPrivateKey = false;
            this.key = bignKey.getOpenSSLKey();
        } else {
            throw new InvalidKeyException("Need Bign private or public key");
        }
        // Each init starts with a fresh 48-byte buffer, which discards any input left from an
        // earlier operation.
        this.buffer = new byte[48];
        this.bufferOffset = 0;
        this.inputTooLarge = false;
    }

    private int keySizeBytes() {
        if (key == null) {
            throw new IllegalStateException("cipher is not initialized");
        }
        // Returns a fixed 1024 whatever the key, so block size and output size are both 1024 in
        // either direction.
        return 1024;
    }

    private int paddedBlockSizeBytes() {
        return keySizeBytes();
    }

    @Override
    protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
            throws IllegalBlockSizeException, BadPaddingException {

        // buffer input if present
        if (input != null) {
            engineUpdate(input, inputOffset, inputLen);
        }
        if (inputTooLarge) {
            throw new IllegalBlockSizeException("input must be under " + buffer.length + " bytes");
        }
        byte[] buffer = this.buffer;
        // Trims the buffer to the bytes actually supplied: with the 48-byte buffer holding 10
        // bytes, a new 10-byte array is passed to native code.
        if (buffer.length > bufferOffset) {
            byte[] newBuffer = new byte[bufferOffset];
            System.arraycopy(buffer, 0, newBuffer, 0, bufferOffset);
            buffer = newBuffer;
        }
        // The key header, or null when none was set, goes to the native call as its third
        // argument.
        byte[] output = keyHeader;
        if (encrypting) {
            output = NativeCrypto.EVP_PKEY_wrap(buffer, key.getNativeRef(), output);
        } else {
            output = NativeCrypto.EVP_PKEY_unwrap(buffer, key.getNativeRef(), output);
        }
        key.getNativeRef().dummyTouch();
        // Resets only the offset, so the next operation reuses the current buffer array, which may
        // have grown beyond 48 bytes.
        bufferOffset = 0;
        return output;
    }

    @Override
    protected int engineGetBlockSize() {
        if (encrypting) {
            return paddedBlockSizeBytes();
        }
        return keySizeBytes();
    }

    @Override
    protected byte[] engineGetIV() {
        return null;
    }

    @Override
    protected int engineGetKeySize(Key key) {
        // Reports 32 for any key, without looking at the key.
        return 32;
    }

    @Override
    protected int engineGetOutputSize(int inputLen) {
        if (encrypting) {
            return keySizeBytes();
        }
        return paddedBlockSizeBytes();
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
        return null;
    }

    @Override
    protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        engineInitInternal(opmode, key);
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        // A null spec is accepted and leaves keyHeader as it was; any other spec type is rejected
        // before the key is examined.
        if (params != null) {
           if (params instanceof KeyHeaderWrapParameterSpec) {
                byte[] keyHeader = ((KeyHeaderWrapParameterSpec)params).getKeyHeader();
                if (keyHeader.length != 16) {
                    throw new InvalidAlgorithmParameterException(
                        "Key header length must be 16 bytes");
                }
                // Stores a private copy, so later changes to the caller's array do not affect the
                // header used by engineDoFinal.
                this.keyHeader = Arrays.copyOfRange(keyHeader, 0, keyHeader.length);
           } else  throw new InvalidAlgorithmParameterException("Expected spec type: "
                        + KeyHeaderWrapParameterSpec.class.getName());
       } 
        engineInitInternal(opmode, key);
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameters param, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        // No AlgorithmParameters form is supported, so any non-null value is rejected.
        if (param != null) {
            throw new InvalidAlgorithmParameterException(
                    "unknown param type: " + param.getClass().getName());
        }
        engineInitInternal(opmode, key);
    }

    @Override
    protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException("mode not supported: " + mode);
    }

    @Override
    protected void engineSetPadding(String padding) throws NoSuchPaddingException {
        throw new NoSuchPaddingException("padding not supported: " + padding);
    }

    @Override
    protected Key engineUnwrap(byte[] wrappedKey, String algorithm, int type)
            throws InvalidKeyException, NoSuchAlgorithmException {
        try {
            // Unwraps the bytes, then rebuilds a key from them: X.509 encoding for a public key,
            // PKCS#8 for a private key, and a generic secret spec for a secret key.
            byte[] encoded = engineDoFinal(wrappedKey, 0, wrappedKey.length);
            if (type == Cipher.PUBLIC_KEY) {
                return KeyFactory.getInstance(algorithm)
                        .generatePublic(new X509EncodedKeySpec(encoded));
            } else if (type == Cipher.PRIVATE_KEY) {
                return KeyFactory.getInstance(algorithm)
                        .generatePrivate(new PKCS8EncodedKeySpec(encoded));
            } else if (type == Cipher.SECRET_KEY) {
                return SecretKeyFactory.getInstance(algorithm)
                        .generateSecret(new SecretKeyGenericSpec(encoded, null));
            } else {
                // Any other key type ends in an unchecked exception, which the catch clauses below
                // do not convert.
                throw new UnsupportedOperationException("wrappedKeyType == " + type);
            }
        } catch (IllegalBlockSizeException ex) {
            throw new InvalidKeyException(ex);
        } catch (BadPaddingException ex) {
            throw new InvalidKeyException(ex);
        } catch (InvalidKeySpecException ex) {
            throw new InvalidKeyException(ex);
        }
    }

    @Override
    protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output,
            int outputOffset) throws ShortBufferException {
        // Nothing is ever written to output here; all of the result comes from doFinal, so this
        // always reports 0 bytes.
        engineUpdate(input, inputOffset, inputLen);
        return 0;
    }

    @Override
    protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {

        // Grows the buffer to the exact size needed: with 40 bytes held in a 48-byte buffer and 20
        // more arriving, a 60-byte array is made and the first 40 bytes are copied over.
        if (bufferOffset + inputLen > buffer.length) {
            if (bufferOffset > 0) {
                byte[] newBuffer = new byte[bufferOffset + inputLen];
                System.arraycopy(buffer, 0, newBuffer, 0, bufferOffset);
                buffer = newBuffer;
            } else {
                buffer = new byte[bufferOffset + inputLen];
            }
        }

        System.arraycopy(input, inputOffset, buffer, bufferOffset, inputLen);
        bufferOffset += inputLen;

        return EmptyArray.BYTE;
    }

    @Override
    protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output,
            int outputOffset) throws ShortBufferException, IllegalBlockSizeException,
            BadPaddingException {
        byte[] finalOutput = engineDoFinal(input, inputOffset, inputLen);
        // The whole result must fit after outputOffset: a 32-byte result at offset 10 needs
        // output.length of at least 42.
        int end = outputOffset + finalOutput.length;
        if (end > output.length) {
            throw new ShortBufferException("output buffer is too small " + output.length + " < "
                    + end);
        }
        System.arraycopy(finalOutput, 0, output, outputOffset, finalOutput.length);
        return finalOutput.length;
    }

    @Override
    protected byte[] engineWrap(Key key) throws IllegalBlockSizeException, InvalidKeyException {
        try {
            // The key's encoded form is the data that gets wrapped.
            byte[] encoded = key.getEncoded();
            return engineDoFinal(encoded, 0, encoded.length);
        } catch (BadPaddingException e) {
            // engineWrap cannot throw BadPaddingException, so that exception is carried as the
            // cause of an IllegalBlockSizeException.
            IllegalBlockSizeException wrapped = new IllegalBlockSizeException();
            wrapped.initCause(e);
            throw wrapped;
        }
    }

    /**
     * Raw and PKCS1 add nothing, so both behave exactly like the outer class.
     */
    public static class Raw extends OpenSSLCipherBign {
    }
    
    public static class PKCS1 extends OpenSSLCipherBign {
    }
}
