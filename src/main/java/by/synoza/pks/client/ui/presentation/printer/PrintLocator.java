/*
 * Holds one process-wide PrintController, fixed by the first non-null setPrintController call.
 * Later calls are ignored, and getPrintController returns null until then.
 */
package by.synoza.pks.client.ui.presentation.printer;

import androidx.annotation.Nullable;

public class PrintLocator {
    private static volatile PrintController printController;

    private static final Object lock = new Object();

    @Nullable
    public static PrintController getPrintController() {
        return printController;
    }

    public static void setPrintController(PrintController printController) {
        if (PrintLocator.printController == null) {
            // The second null check under the lock stops two concurrent first callers from both
            // storing, and volatile makes the stored value visible to readers.
            synchronized (lock) {
                if (PrintLocator.printController == null) {
                    PrintLocator.printController = printController;
                }
            }
        }
    }
}
