/*
 * Adapts a BiConsumer into a BinaryOperator. apply runs a DoublePipeline helper on the stored
 * consumer and both arguments, then returns the first argument. The first container therefore
 * carries the combined result.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;
import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class b3 implements BinaryOperator {

    public final BiConsumer a;

    public b3(BiConsumer accumulator) {
        this.a = accumulator;
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        DoublePipeline._lambda$collect$56(this.a, obj, obj2);
        return obj;
    }
}
