/*
 * Accumulator over a ConcurrentMap. Each call sends the stored function, supplier and accumulator,
 * together with the map and the incoming element, to a Collectors helper. The three fields are
 * fixed at construction, so every element of one collection is handled with the same trio. The map
 * must be a ConcurrentMap, or the cast fails with ClassCastException.
 */
package java9.util.stream;

import java.util.concurrent.ConcurrentMap;

import java9.util.function.BiConsumer;
import java9.util.function.Function;
import java9.util.function.Supplier;

public final class d0 implements BiConsumer {

    public final Function a;
    public final Supplier b;
    public final BiConsumer c;

    public d0(Function classifier, Supplier mapFactory, BiConsumer accumulator) {
        this.a = classifier;
        this.b = mapFactory;
        this.c = accumulator;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Collectors._lambda$groupingByConcurrent$138(this.a, this.b, this.c,
                (ConcurrentMap) obj, obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }
}
