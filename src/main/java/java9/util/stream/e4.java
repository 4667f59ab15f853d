/*
 * Stateless shared LongConsumer that forwards each long to t6.j. Because the constructor is
 * private, it can only be reached through a.
 */
package java9.util.stream;

import java9.util.function.LongConsumer;

public final class e4 implements LongConsumer {

    public static final e4 a = new e4();

    private e4() {
    }

    @Override
    public final void accept(long value) {
        t6.j(value);
    }

    @Override
    public LongConsumer andThen(LongConsumer longConsumer) {
        return java9.util.function.r0.a(this, longConsumer);
    }
}
