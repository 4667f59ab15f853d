/*
 * Stateless shared combiner for two maps that takes no merge function of its own. Both maps go to
 * a Collectors helper, and the left map is returned as the combined result.
 */
package java9.util.stream;

import java.util.Map;

import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class g1 implements BinaryOperator {

    public static final g1 a = new g1();

    private g1() {
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Collectors._lambda$uniqKeysMapMerger$80((Map) obj, (Map) obj2);
        return (Map) obj;
    }

}
