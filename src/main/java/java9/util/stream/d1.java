/*
 * Accumulator over a plain Map. Each call sends the stored function, supplier and accumulator,
 * together with the map and the incoming element, to a Collectors helper. The three fields never
 * change after construction. A container that is not a Map fails at the cast with
 * ClassCastException.
 */
package java9.util.stream;

import java.util.Map;

import java9.util.function.BiConsumer;
import java9.util.function.Function;
import java9.util.function.Supplier;

public final class d1 implements BiConsumer {

    public final Function a;
    public final Supplier b;
    public final BiConsumer c;

    public d1(Function classifier, Supplier mapFactory, BiConsumer accumulator) {
        this.a = classifier;
        this.b = mapFactory;
        this.c = accumulator;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Collectors._lambda$groupingBy$134(this.a, this.b, this.c,
                (Map) obj, obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }
}
