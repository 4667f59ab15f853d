/*
 * Protects application data with BelT in counter mode for encryption and a BelT HMAC for
 * authentication, framing each message as a 16-byte IV, the ciphertext and an 8-byte tag. init
 * must run, with encryption key k0 and MAC key k1, before wrap or unwrap, and wrap also needs an
 * RNG for the IV.
 */
package by.peltelin.fiscaltoken.crypto;

import by.peltelin.crypto.avcj.belt.BeltCTR;
import by.peltelin.crypto.avcj.belt.BeltHmac;
import by.peltelin.crypto.avcj.belt.BeltKey;

public class SecureMessage {
    private boolean ready = false;

    private BeltCTR enc_ctx;
    private BeltHmac hmac_ctx;

    private Rng rng;

    SecureMessage() {
        enc_ctx = new BeltCTR();
        hmac_ctx = new BeltHmac();
    }

    public void clean() {
        ready = false;
        enc_ctx.clean();
        hmac_ctx.clean();

    }

    public void init(byte[] k0, byte[] k1) {
        BeltKey key = new BeltKey(k0);
        enc_ctx.init(key);
        key.clean();

        key = new BeltKey(k1);
        hmac_ctx.init(key);
        key.clean();

        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void setRng(Rng rng) {
        this.rng = rng;
    }

    byte[] unwrap(byte[] in, int offset, int len) {
        // For example a 34-byte frame carries 34-16-8 = 10 data bytes; frames under 24 bytes are
        // rejected.
        int dataLen = len - 16 - 8;
        if(dataLen < 0) {
            throw new IllegalArgumentException("Error. Input data to short");
        }

        hmac_ctx.reset();
        // The tag covers the IV and ciphertext and is checked before any decryption.
        hmac_ctx.update(in, offset, len - 8);
        if (!hmac_ctx.hmacEquals(in, offset + len - 8)) {
            throw new SecurityException("Error. Message not authenticated");
        }

        byte[] data = new byte[dataLen];
        System.arraycopy(in, offset + /*iv*/ 16, data, 0, len - 16 - 8);

        // The counter starts from the IV at the head of the frame, and the copied ciphertext is
        // decrypted in place.
        enc_ctx.reset(in, offset);
        enc_ctx.update(data);

        return data;
    }

    byte[] wrap(byte[] data, int offset, int len) {
        if(rng == null) {
            throw new IllegalStateException("Wrap wrap eror. RNG not set.");
        }

        byte[] result = new byte[len + /* IV len */ 16 + 8];

        rng.copyTo(result, 0, 16);
        System.arraycopy(data, offset, result, /*IV len*/ 16, len);

        enc_ctx.reset(result);
        // Only the payload after the 16-byte IV is encrypted; the IV stays in clear so unwrap can
        // restart the counter from it.
        enc_ctx.update(result, 16, len);

        hmac_ctx.reset();
        hmac_ctx.update(result, 0, len + 16);
        // Writes the tag into the last 8 bytes, after the IV and ciphertext it covers.
        hmac_ctx.hmacCopy(result, len + 16);

        return result;
    }

    SecureMessage(byte[] k0, byte[] k1) {
        enc_ctx = new BeltCTR();
        hmac_ctx = new BeltHmac();
        init(k0, k1);
    }
}
