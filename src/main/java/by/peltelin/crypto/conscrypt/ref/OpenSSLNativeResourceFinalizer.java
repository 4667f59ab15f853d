package by.peltelin.crypto.conscrypt.ref;

import java.lang.ref.PhantomReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Frees the native handle of an owner once the owner has been collected. The handle is read from
 * the owner when the finalizer is made, so the owner must hold it by then. Freeing happens in
 * {@link OpenSSLNativeResourceReaper#reap()}.
 */
public abstract class OpenSSLNativeResourceFinalizer extends PhantomReference<OpenSSLContext> {
    // Keeps each finalizer reachable until its owner has been reaped.
    private static final Set<OpenSSLNativeResourceFinalizer> PENDING =
            Collections.synchronizedSet(new HashSet<OpenSSLNativeResourceFinalizer>());

    private final long nativePtr;

    protected OpenSSLNativeResourceFinalizer(OpenSSLContext owner) {
        super(owner, OpenSSLNativeResourceReaper.QUEUE);
        this.nativePtr = owner.getContext();
        PENDING.add(this);
    }

    public abstract void resourceFree(long nativePtr) throws Throwable;

    /**
     * Stops this finalizer; the owner has released its handle itself.
     */
    public void clearFinalizer() {
        PENDING.remove(this);
        clear();
    }

    void free() {
        PENDING.remove(this);
        try {
            resourceFree(nativePtr);
        } catch (Throwable ignored) {
            // A failed release leaves nothing to retry.
        }
    }
}
