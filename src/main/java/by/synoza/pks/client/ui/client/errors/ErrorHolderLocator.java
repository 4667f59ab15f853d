/*
 * Keeps one ErrorHolder for the whole process. Only the first holder set is kept, and later calls
 * are ignored.
 */
package by.synoza.pks.client.ui.client.errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ErrorHolderLocator {
    private static volatile ErrorHolder errorHolder;
    private static Object lock = new Object();

    @Nullable
    public static ErrorHolder getErrorHolder() {
        // Returns null until setErrorHolder has run once.
        return errorHolder;
    }

    public static void setErrorHolder(@NonNull ErrorHolder holder) {
        // Checks twice, once outside the lock and once inside, with a volatile field, so
        // concurrent first calls store just one holder.
        if (errorHolder == null) {
            synchronized (lock) {
                if (errorHolder == null) {
                    errorHolder = holder;
                }
            }
        }
    }
}
