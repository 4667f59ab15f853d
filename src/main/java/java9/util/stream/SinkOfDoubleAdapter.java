/*
 * Static helpers that feed a boxed double to a Sink.OfDouble. acceptBoxedDouble unboxes explicitly
 * and throws NullPointerException on null.
 */
package java9.util.stream;

public final class SinkOfDoubleAdapter {
    public static void acceptBoxedDouble(final Sink.OfDouble sink, Double boxed) {
        sink.accept(boxed.doubleValue());
    }

    public static void acceptObjectDouble(final Sink.OfDouble sink, Object boxed) {
        sink.accept((Double) boxed);
    }
}
