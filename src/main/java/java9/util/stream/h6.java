/*
 * Stateless shared BiConsumer that adds a CharSequence as the next element of a StringJoiner. The
 * joiner's delimiter is placed between it and any earlier element.
 */
package java9.util.stream;

import java9.util.StringJoiner;
import java9.util.function.BiConsumer;

public final class h6 implements BiConsumer {

    public static final h6 a = new h6();

    private h6() {
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((StringJoiner) obj).add((CharSequence) obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }
}
