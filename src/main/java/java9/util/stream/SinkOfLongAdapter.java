/*
 * Static helpers that feed a boxed long to a Sink.OfLong. acceptBoxedLong throws
 * NullPointerException on null.
 */
package java9.util.stream;

public final class SinkOfLongAdapter {
    public static void acceptBoxedLong(final Sink.OfLong sink, Long boxed) {
        sink.accept(boxed.longValue());
    }

    public static void acceptObjectLong(final Sink.OfLong sink, Object boxed) {
        sink.accept((Long) boxed);
    }
}
