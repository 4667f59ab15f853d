/*
 * Static helpers that feed a boxed int to a Sink.OfInt. acceptBoxedInt throws NullPointerException
 * on null.
 */
package java9.util.stream;

public final class SinkOfIntAdapter {
    public static void acceptBoxedInt(final Sink.OfInt sink, Integer boxed) {
        sink.accept(boxed.intValue());
    }

    public static void acceptObjectInt(final Sink.OfInt sink, Object boxed) {
        sink.accept((Integer) boxed);
    }
}
