/*
 * Per-element accumulator for concurrent grouping that keeps a classifier, a map factory and a
 * downstream accumulator. Each call passes all three, the container cast to ConcurrentMap, and the
 * element to Collectors._lambda$groupingByConcurrent$140.
 */
package java9.util.stream;

import java.util.concurrent.ConcurrentMap;

import java9.util.function.BiConsumer;
import java9.util.function.Function;
import java9.util.function.Supplier;

public final class ConcurrentGroupingAccumulator implements BiConsumer {
    public final Function classifier;
    public final Supplier mapFactory;
    public final BiConsumer downstream;

    public ConcurrentGroupingAccumulator(
            final Function classifier,
            final Supplier mapFactory,
            final BiConsumer downstream) {
        this.classifier = classifier;
        this.mapFactory = mapFactory;
        this.downstream = downstream;
    }

    @Override // BiConsumer
    public void accept(Object m, Object t) {
        // A container that is not a ConcurrentMap fails here with ClassCastException before the
        // helper runs.
        Collectors._lambda$groupingByConcurrent$140(classifier, mapFactory, downstream,
                                                   (ConcurrentMap) m, t);
    }
}
