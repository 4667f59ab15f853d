/*
 * Stateless shared Consumer that passes each object to n6.e. Because the constructor is private,
 * it can only be reached through a.
 */
package java9.util.stream;

import java9.util.function.Consumer;

public final class b4 implements Consumer {

    public static final b4 a = new b4();

    private b4() {
    }

    @Override
    public final void accept(Object it) {
        n6.e(it);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return java9.util.function.j0.a(this, consumer);
    }
}
