/*
 * BiFunction that forwards its two arguments, together with the mapper fixed at construction, to a
 * Collectors helper. It returns the helper's value unchanged.
 */
package java9.util.stream;

import java9.util.function.BiFunction;
import java9.util.function.Function;

public final class e0 implements BiFunction {

    public final Function a;

    public e0(Function mapper) {
        this.a = mapper;
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return Collectors._lambda$null$135(this.a, obj, obj2);
    }
}
