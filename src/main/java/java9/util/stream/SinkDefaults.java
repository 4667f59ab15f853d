/*
 * Static fallback behaviours that take a Sink as their first argument. Begin and end do nothing,
 * cancellation is never requested, and each of the three primitive accept variants throws
 * IllegalStateException.
 */
package java9.util.stream;

public final class SinkDefaults {
    /**
     * Ignores both the sink and the size, whatever its value, including negative.
     */
    public static void beginLong(final Sink sink, long size) { }

    /**
     * Returns false for every sink, so nothing here ever stops early.
     */
    public static boolean cancellationRequested(final Sink sink) {
        return false;
    }

    public static void end(final Sink sink) { }

    /**
     * Throws whatever the value is, so a sink using this default rejects doubles.
     */
    public static void wrongAcceptDouble(final Sink sink, double value) {
        throw new IllegalStateException("called wrong accept method");
    }

    public static void wrongAcceptInt(final Sink sink, int value) {
        throw new IllegalStateException("called wrong accept method");
    }

    public static void wrongAcceptLong(final Sink sink, long value) {
        throw new IllegalStateException("called wrong accept method");
    }
}
