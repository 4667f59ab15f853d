/*
 * Accumulator for an Object-array container. Each call hands the stored reducer, the array and the
 * incoming element to a Collectors helper. Nothing is returned to the caller.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;
import java9.util.function.BinaryOperator;

public final class b0 implements BiConsumer {

    public final BinaryOperator a;

    public b0(BinaryOperator reducer) {
        this.a = reducer;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Collectors._lambda$reducing$123(this.a, (Object[]) obj, obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }
}
