package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;

/**
 * A native OpenSSL ENGINE, looked up by its id and initialised once.
 */
public class OpenSSLEngine implements OpenSSLContext {
    private final long ctx;

    private OpenSSLEngine(long ctx) {
        this.ctx = ctx;
    }

    public static OpenSSLEngine getInstance(String id) {
        long ctx = NativeCrypto.ENGINE_by_id(id);
        if (ctx == 0) {
            throw new IllegalArgumentException("Unknown ENGINE id: " + id);
        }
        if (NativeCrypto.ENGINE_init(ctx) != 1) {
            throw new IllegalArgumentException("Can not initialize ENGINE: " + id);
        }
        return new OpenSSLEngine(ctx);
    }

    @Override
    public long getContext() {
        return ctx;
    }
}
