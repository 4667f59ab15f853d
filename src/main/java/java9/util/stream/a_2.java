/*
 * Combines two StringJoiner partial results by merging the right joiner into the left one and
 * returning what merge returns. The private constructor leaves the field a as the only instance.
 */
package java9.util.stream;

import java9.util.StringJoiner;
import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class a_2 implements BinaryOperator {

    public static final a_2 a = new a_2();

    private a_2() {
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return ((StringJoiner) obj).merge((StringJoiner) obj2);
    }

}
