/*
 * Accumulator over a long-array container. The stored ToLongFunction, the array and each incoming
 * element go to a Collectors helper, which alone decides how the array changes.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;
import java9.util.function.ToLongFunction;

public final class g0 implements BiConsumer {

    public final ToLongFunction a;

    public g0(ToLongFunction mapper) {
        this.a = mapper;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Collectors._lambda$averagingLong$116(this.a, (long[]) obj, obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }
}
