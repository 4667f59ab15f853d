/*
 * Merges two concurrent maps for a collector. It hands the stored value merger and both maps to a
 * Collectors helper, then returns the left map. The left map therefore stands as the combined
 * result, and the right map is never returned.
 */
package java9.util.stream;

import java.util.concurrent.ConcurrentMap;

import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class b2 implements BinaryOperator {

    public final BinaryOperator a;

    public b2(BinaryOperator merger) {
        this.a = merger;
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Collectors._lambda$mapMergerConcurrent$93(this.a, (ConcurrentMap) obj, (ConcurrentMap) obj2);
        return (ConcurrentMap) obj;
    }
}
