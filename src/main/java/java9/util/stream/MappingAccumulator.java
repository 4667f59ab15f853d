/*
 * Accumulator holding a mapper and a downstream accumulator. Each call passes downstream, mapper,
 * container and element uncast to Collectors._lambda$mapping$94.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;
import java9.util.function.Function;

public final class MappingAccumulator implements BiConsumer {
    public final Function mapper;
    public final BiConsumer downstream;

    /**
     * Takes downstream before mapper, the reverse of the field order, so check argument order at
     * call sites.
     */
    public MappingAccumulator(final BiConsumer downstream, final Function mapper) {
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override // BiConsumer
    public void accept(Object r, Object t) {
        Collectors._lambda$mapping$94(downstream, mapper, r, t);
    }
}
