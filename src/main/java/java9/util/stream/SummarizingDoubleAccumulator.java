package java9.util.stream;

import java9.util.DoubleSummaryStatistics;
import java9.util.function.BiConsumer;
import java9.util.function.ToDoubleFunction;

public final class SummarizingDoubleAccumulator implements BiConsumer {
    public final ToDoubleFunction mapper;

    public SummarizingDoubleAccumulator(final ToDoubleFunction mapper) {
        this.mapper = mapper;
    }

    @Override // BiConsumer
    public void accept(Object r, Object t) {
        // A container of another type fails here with ClassCastException.
        Collectors._lambda$summarizingDouble$153(mapper, (DoubleSummaryStatistics) r, t);
    }
}
