/*
 * Sink.OfInt that hands each primitive int to the IntConsumer held in a. Only accept(int) reaches
 * that consumer. Every other accept overload, both andThen forms, and the begin,
 * cancellationRequested and end calls go to static helpers with this sink as the first argument.
 * Wrapping an IntConsumer this way lets it stand where an int sink is expected.
 */
package java9.util.stream;

import java9.util.function.Consumer;
import java9.util.function.IntConsumer;

public final class h3 implements Sink.OfInt {

    public final IntConsumer a;

    public h3(IntConsumer consumer) {
        this.a = consumer;
    }

    @Override
    public void accept(double value) {
        v6.a(this, value);
    }

    @Override
    public final void accept(int value) {
        a.accept(value);
    }

    @Override
    public void accept(long value) {
        v6.c(this, value);
    }

    @Override
    public void accept(Integer value) {
        x6.a(this, value);
    }

    @Override
    public void accept(Object value) {
        x6.b(this, value);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return java9.util.function.j0.a(this, consumer);
    }

    @Override
    public IntConsumer andThen(IntConsumer intConsumer) {
        return java9.util.function.o0.a(this, intConsumer);
    }

    @Override
    public void begin(long size) {
        v6.d(this, size);
    }

    @Override
    public boolean cancellationRequested() {
        return v6.e(this);
    }

    @Override
    public void end() {
        v6.f(this);
    }
}
