/*
 * Consumer that binds a fixed value. Every element is passed to a Collectors helper together with
 * the stored BiConsumer and the value b captured at construction. Each call therefore pairs a new
 * element with the same b.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;
import java9.util.function.Consumer;

public final class g2 implements Consumer {

    public final BiConsumer a;
    public final Object b;

    public g2(BiConsumer accumulator, Object value) {
        this.a = accumulator;
        this.b = value;
    }

    @Override
    public final void accept(Object obj) {
        Collectors._lambda$null$95(this.a, this.b, obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return java9.util.function.j0.a(this, consumer);
    }

}
