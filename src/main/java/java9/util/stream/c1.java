/*
 * Finisher for a ConcurrentMap. It passes the stored finisher and the map to a Collectors helper,
 * then returns that same map object. Finishing therefore yields the input map itself, never a
 * newly built map, so callers keep working with the container they passed in.
 */
package java9.util.stream;

import java.util.concurrent.ConcurrentMap;

import java9.util.function.Function;
import java9.util.function.n0;

public final class c1 implements Function {

    public final Function a;

    public c1(Function finisher) {
        this.a = finisher;
    }

    @Override
    public Function andThen(Function function) {
        return n0.a(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        Collectors._lambda$groupingByConcurrent$142(this.a, (ConcurrentMap) obj);
        return (ConcurrentMap) obj;
    }

    @Override
    public Function compose(Function function) {
        return n0.b(this, function);
    }
}
