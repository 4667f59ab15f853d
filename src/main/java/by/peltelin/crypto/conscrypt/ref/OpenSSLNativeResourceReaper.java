package by.peltelin.crypto.conscrypt.ref;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * Frees the native handles of owners that have been collected since the last call.
 */
public final class OpenSSLNativeResourceReaper {
    static final ReferenceQueue<OpenSSLContext> QUEUE = new ReferenceQueue<OpenSSLContext>();

    private OpenSSLNativeResourceReaper() {
    }

    public static void reap() {
        Reference<? extends OpenSSLContext> ref;
        while ((ref = QUEUE.poll()) != null) {
            ((OpenSSLNativeResourceFinalizer) ref).free();
        }
    }
}
