/*
 * Accumulator holding a ToIntFunction mapper. Each call casts the container to int[] and passes
 * mapper, array and element to Collectors._lambda$summingInt$100.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;
import java9.util.function.ToIntFunction;

public final class SummingIntAccumulator implements BiConsumer {
    public final ToIntFunction mapper;

    public SummingIntAccumulator(final ToIntFunction mapper) {
        this.mapper = mapper;
    }

    @Override // BiConsumer
    public void accept(Object r, Object t) {
        // A container that is not an int[] fails with ClassCastException.
        Collectors._lambda$summingInt$100(mapper, (int[]) r, t);
    }
}
