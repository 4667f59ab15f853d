/*
 * Stateless shared IntConsumer that forwards each int to s6.j. Because the constructor is private,
 * it can only be reached through a.
 */
package java9.util.stream;

import java9.util.function.IntConsumer;

public final class d4 implements IntConsumer {

    public static final d4 a = new d4();

    private d4() {
    }

    @Override
    public final void accept(int value) {
        s6.j(value);
    }

    @Override
    public IntConsumer andThen(IntConsumer intConsumer) {
        return java9.util.function.o0.a(this, intConsumer);
    }
}
