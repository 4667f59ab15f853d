package by.synoza.pks.client.ui.network.usecase;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts payloads with one fixed AES key built into the app, so the server must decrypt with the
 * same key.
 */
public class AESUtils {
    // a key made for this build (16 random bytes); a deployment puts the key its server reads with here
    private static final byte[] keyValue = Base64.decode("OrLgNsnsS4QTmuicTDfL0A==", Base64.DEFAULT);

    public static String encrypt(byte[] src) throws Exception {
        SecretKeySpec key = new SecretKeySpec(keyValue, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(src);

        // Base64.DEFAULT wraps long output and adds a trailing newline.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
