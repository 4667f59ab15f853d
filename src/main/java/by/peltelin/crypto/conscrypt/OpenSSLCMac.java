/*
 * Computes a CMAC over a native cipher, keeping one native context per instance. engineInit stores
 * the encoded secret key and builds a fresh context, and each update feeds that context.
 * engineDoFinal reads the tag, then builds a new context from the stored key, so the same instance
 * can MAC further messages without being initialised again. Subclasses fix the cipher handle and
 * the tag length, as CmacAES128cbc does with AES-128-CBC and 16 bytes.
 */
package by.peltelin.crypto.conscrypt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.MacSpi;
import javax.crypto.SecretKey;

public abstract class OpenSSLCMac extends MacSpi {
	private final int size;
	private final long evp_cipher;
	private NativeRef.CMAC_CTX ctx;
	/**
	 * Kept after init so that every reset can key a new context; it stays null until engineInit
	 * succeeds.
	 */
	private byte[] keyBytes;

    /**
     * For reducing allocations.
     */
    private final byte[] singleByte = new byte[1];

	@Override
	protected byte[] engineDoFinal() {

		// Get the MAC of the data processed so far.
		byte[] hash = NativeCrypto.CMAC_Final(ctx);

		// Reset the MAC context for the next use.
		resetContext();
		return hash;
	}

	@Override
	protected int engineGetMacLength() {

		return this.size;
	}

	@Override
	protected void engineInit(Key key, AlgorithmParameterSpec params)
			throws InvalidKeyException, InvalidAlgorithmParameterException {

		if (!(key instanceof SecretKey))
			throw new InvalidKeyException("key must be a SecretKey");

		if (params != null)
			throw new InvalidAlgorithmParameterException(
					"unknown parameter type");

		// Keep the key for (re)initializing the MAC context.
		this.keyBytes = key.getEncoded();
		if (keyBytes == null)
			throw new InvalidKeyException("key cannot be encoded");

		resetContext();
	}

	/**
	 * Swaps in a new context instead of clearing the old one. If no key has been set yet, the new
	 * context is left without a key.
	 */
	private final void resetContext() {
		// Allocate the MAC context.
		NativeRef.CMAC_CTX new_ctx = new NativeRef.CMAC_CTX (NativeCrypto.CMAC_CTX_new());

		// Initialize the MAC context.
		if (keyBytes != null) {
			NativeCrypto.CMAC_Init(new_ctx, keyBytes, evp_cipher);
		}
		this.ctx = new_ctx;
	}

	@Override
	protected void engineReset() {
		resetContext();

	}

	@Override
	protected void engineUpdate(byte input) {
		// Reuses one shared array, so one instance must not be updated from several threads at
		// once.
		singleByte[0] = input;
		engineUpdate(singleByte, 0, 1);
	}

	private OpenSSLCMac(long evp_cipher, int macSize) {
		this.evp_cipher = evp_cipher;
		this.size = macSize;
	}

	protected void engineUpdate(byte[] input, int offset, int len) {
		NativeCrypto.CMAC_Update(ctx, input, offset, len);
	}

	@Override protected void engineUpdate(ByteBuffer input) {
		if (!input.hasRemaining()) {
			return;
		}

		// Heap buffers take the superclass path, as do direct buffers whose address comes back as
		// 0. That path hands the bytes to the array overload of engineUpdate.
		if (!input.isDirect()) {
			super.engineUpdate(input);
			return;
		}

		long bufferAddress = NativeCrypto.getDirectBufferAddress(input);
		if (bufferAddress == 0) {
			super.engineUpdate(input);
			return;
		}

		int pos = input.position();
		if (pos < 0) {
			throw new RuntimeException("Negative position");
		} else {
			// With position 4 and limit 20, the native call starts 4 bytes past the base address
			// and reads 16 bytes, and position then becomes 20.
			bufferAddress += pos;
		}

		int remaining = input.remaining();
		if (remaining < 0) {
			throw new RuntimeException("Negative remaining amount");
		}

		NativeCrypto.CMAC_UpdateDirect(ctx, bufferAddress, remaining);
		// The native update does not move the buffer, so advance it here.
		((Buffer) input).position(pos + remaining);
	}

	public static class CmacAES128cbc extends OpenSSLCMac {
		private static final int SIZE = 16; //16 octets
		private static final long EVP_CIPHER = NativeCrypto.EVP_get_cipherbyname("aes-128-cbc");

		public CmacAES128cbc() {
			super(EVP_CIPHER, SIZE);
		}
	}
}
