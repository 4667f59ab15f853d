/*
 * Stateless shared DoubleConsumer that forwards each double to r6.j. Because the constructor is
 * private, it can only be reached through a.
 */
package java9.util.stream;

import java9.util.function.DoubleConsumer;

public final class c4 implements DoubleConsumer {

    public static final c4 a = new c4();

    private c4() {
    }

    @Override
    public final void accept(double value) {
        r6.j(value);
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        return java9.util.function.k0.a(this, doubleConsumer);
    }
}
