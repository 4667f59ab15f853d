/*
 * Finisher that casts its input to Collectors.Partition. It returns whatever the Collectors helper
 * builds from that partition together with the collector stored at construction. Any other input
 * type fails at the cast with ClassCastException.
 */
package java9.util.stream;

import java9.util.function.Function;
import java9.util.function.n0;

public final class c2 implements Function {

    public final Collector a;

    public c2(Collector collector) {
        this.a = collector;
    }

    @Override
    public Function andThen(Function function) {
        return n0.a(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        return Collectors._lambda$partitioningBy$146(this.a, (Collectors.Partition) obj);
    }

    @Override
    public Function compose(Function function) {
        return n0.b(this, function);
    }
}
