package by.peltelin.crypto.conscrypt;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class TraceUtil {
    private TraceUtil() {
    }

    /**
     * The stack of the calling thread, as printed by a Throwable.
     */
    public static String getStackTraceString() {
        StringWriter out = new StringWriter();
        new Throwable().printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
