/*
 * Stateless shared combiner for int-array containers. Both arrays go to a Collectors helper, and
 * the left array is returned. The left array therefore serves as the combined result.
 */
package java9.util.stream;

import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class i1 implements BinaryOperator {

    public static final i1 a = new i1();

    private i1() {
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Collectors._lambda$summingInt$101((int[]) obj, (int[]) obj2);
        return (int[]) obj;
    }

}
