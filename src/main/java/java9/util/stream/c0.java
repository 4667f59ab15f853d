/*
 * Merges two plain maps for a collector. The stored value merger and both maps go to a Collectors
 * helper, and the left map is then returned. The left map is therefore the object callers receive
 * as the merged result.
 */
package java9.util.stream;

import java.util.Map;

import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class c0 implements BinaryOperator {

    public final BinaryOperator a;

    public c0(BinaryOperator merger) {
        this.a = merger;
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Collectors._lambda$mapMerger$92(this.a, (Map) obj, (Map) obj2);
        return (Map) obj;
    }
}
