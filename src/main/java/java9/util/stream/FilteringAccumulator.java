/*
 * Accumulator holding a predicate and a downstream accumulator. Each call passes both, the
 * container and the element unchanged to Collectors._lambda$filtering$97, with no cast on either
 * argument.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;
import java9.util.function.Predicate;

public final class FilteringAccumulator implements BiConsumer {
    public final Predicate predicate;
    public final BiConsumer downstream;

    /**
     * Takes predicate first, then downstream.
     */
    public FilteringAccumulator(
            final Predicate predicate,
            final BiConsumer downstream) {
        this.predicate = predicate;
        this.downstream = downstream;
    }

    @Override // BiConsumer
    public void accept(Object a, Object t) {
        Collectors._lambda$filtering$97(predicate, downstream, a, t);
    }
}
