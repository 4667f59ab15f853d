/*
 * BiFunction that sends both arguments, with the mapper fixed at construction, to a Collectors
 * helper. It returns the helper's value unchanged.
 */
package java9.util.stream;

import java9.util.function.BiFunction;
import java9.util.function.Function;

public final class h1 implements BiFunction {

    public final Function a;

    public h1(Function mapper) {
        this.a = mapper;
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return Collectors._lambda$null$141(this.a, obj, obj2);
    }
}
