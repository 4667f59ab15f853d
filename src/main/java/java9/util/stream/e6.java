/*
 * Stateless shared BiConsumer that folds the second LongSummaryStatistics into the first with
 * combine. The first object then reflects the count, sum, minimum and maximum of both.
 */
package java9.util.stream;

import java9.util.LongSummaryStatistics;
import java9.util.function.BiConsumer;

public final class e6 implements BiConsumer {

    public static final e6 a = new e6();

    private e6() {
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((LongSummaryStatistics) obj).combine((LongSummaryStatistics) obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }

}
