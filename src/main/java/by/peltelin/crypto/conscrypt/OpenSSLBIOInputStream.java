package by.peltelin.crypto.conscrypt;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * An InputStream that the native layer reads through a BIO*. isFinite tells the native side that
 * the stream ends (a file or byte array) rather than being a socket.
 */
public class OpenSSLBIOInputStream extends FilterInputStream {
    private final long ctx;

    public OpenSSLBIOInputStream(InputStream is, boolean isFinite) {
        super(is);
        this.ctx = NativeCrypto.create_BIO_InputStream(this, isFinite);
    }

    public long getBioContext() {
        return ctx;
    }

    public void release() {
        NativeCrypto.BIO_free_all(ctx);
    }
}
