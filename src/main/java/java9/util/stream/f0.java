/*
 * Stateless shared combiner for two Collections. It hands both to a Collectors helper and then
 * returns the left collection. The left collection therefore stands for the combined result, while
 * the right one is never handed back.
 */
package java9.util.stream;

import java.util.Collection;

import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class f0 implements BinaryOperator {

    public static final f0 a = new f0();

    private f0() {
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Collectors._lambda$toCollection$83((Collection) obj, (Collection) obj2);
        return (Collection) obj;
    }

}
