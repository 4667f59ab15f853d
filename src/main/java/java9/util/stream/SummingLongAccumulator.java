/*
 * Accumulator holding a ToLongFunction mapper. Each call casts the container to long[] and passes
 * mapper, array and element to Collectors._lambda$summingLong$104.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;
import java9.util.function.ToLongFunction;

public final class SummingLongAccumulator implements BiConsumer {
    public final ToLongFunction mapper;

    public SummingLongAccumulator(final ToLongFunction mapper) {
        this.mapper = mapper;
    }

    @Override // BiConsumer
    public void accept(Object r, Object t) {
        // A container that is not a long[] fails with ClassCastException.
        Collectors._lambda$summingLong$104(mapper, (long[]) r, t);
    }
}
