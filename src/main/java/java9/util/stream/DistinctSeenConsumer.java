/*
 * Consumer that holds an AtomicBoolean and a ConcurrentMap and passes both, with each element, to
 * DistinctOps$1._lambda$opEvaluateParallel$71.
 */
package java9.util.stream;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

import java9.util.function.Consumer;

public final class DistinctSeenConsumer implements Consumer {
    /**
     * The constructor stores these references without copying, so every call shares one flag and
     * one map.
     */
    public final AtomicBoolean seen;
    public final ConcurrentMap map;

    public DistinctSeenConsumer(final AtomicBoolean seen, final ConcurrentMap map) {
        this.seen = seen;
        this.map = map;
    }

    @Override // Consumer
    public void accept(Object p) {
        DistinctOps$1._lambda$opEvaluateParallel$71(seen, map, p);
    }
}
