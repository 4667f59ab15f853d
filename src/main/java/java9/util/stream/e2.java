/*
 * Stateless shared combiner for two Sets. Both sets go to a Collectors helper, and the helper's
 * return value is the result. Which object comes back is therefore decided by the helper, not by
 * this class.
 */
package java9.util.stream;

import java.util.Set;

import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class e2 implements BinaryOperator {

    public static final e2 a = new e2();

    private e2() {
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return Collectors._lambda$toUnmodifiableSet$88((Set) obj, (Set) obj2);
    }

}
