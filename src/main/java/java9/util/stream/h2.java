/*
 * Stateless shared combiner for LongSummaryStatistics. Both objects go to a Collectors helper, and
 * the first object is returned. The first object is therefore what callers see as the merged
 * statistics; the second is not returned.
 */
package java9.util.stream;

import java9.util.LongSummaryStatistics;
import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class h2 implements BinaryOperator {

    public static final h2 a = new h2();

    private h2() {
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Collectors._lambda$summarizingLong$152((LongSummaryStatistics) obj, (LongSummaryStatistics) obj2);
        return (LongSummaryStatistics) obj;
    }

}
