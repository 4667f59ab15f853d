/*
 * LongConsumer view of a Sink. Each long goes to the sink's primitive long accept overload, so no
 * boxing happens, and begin and end are never called here.
 */
package java9.util.stream;

import java9.util.function.LongConsumer;

public final class i5 implements LongConsumer {

    public final Sink a;

    public i5(Sink sink) {
        this.a = sink;
    }

    @Override
    public final void accept(long value) {
        this.a.accept(value);
    }

    @Override
    public LongConsumer andThen(LongConsumer longConsumer) {
        return java9.util.function.r0.a(this, longConsumer);
    }
}
