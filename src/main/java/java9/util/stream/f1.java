/*
 * Accumulator for an Object-array container. Each element goes to a Collectors helper along with
 * the reducer and mapper stored at construction. Nothing is returned to the caller. Passing
 * anything but an Object array as the container fails at the cast.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class f1 implements BiConsumer{

    public final BinaryOperator a;
    public final Function b;
    public f1(BinaryOperator reducer, Function mapper) {
        this.a = reducer;
        this.b = mapper;

    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Collectors._lambda$reducing$130(this.a,this.b, (Object[]) obj, obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }
}
