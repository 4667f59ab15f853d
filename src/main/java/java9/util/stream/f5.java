/*
 * IntConsumer view of a Sink. Each int goes to the sink's primitive int accept overload, so no
 * boxing happens on the way.
 */
package java9.util.stream;

import java9.util.function.IntConsumer;

public final class f5 implements IntConsumer {

    public final Sink a;

    public f5(Sink sink) {
        this.a = sink;
    }

    @Override
    public final void accept(int value) {
        a.accept(value);
    }

    @Override
    public IntConsumer andThen(IntConsumer intConsumer) {
        return java9.util.function.o0.a(this, intConsumer);
    }
}
