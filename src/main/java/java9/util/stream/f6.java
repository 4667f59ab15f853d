/*
 * Sink.OfDouble that hands each primitive double to the DoubleConsumer held in a. Only
 * accept(double) reaches that consumer. Every other accept overload, both andThen forms, and the
 * begin, cancellationRequested and end calls go to static helpers with this sink as the first
 * argument. Wrapping any DoubleConsumer this way lets it stand where a double sink is expected.
 */
package java9.util.stream;

import java9.util.function.Consumer;
import java9.util.function.DoubleConsumer;

public final class f6 implements Sink.OfDouble {

    public final DoubleConsumer a;

    public f6(DoubleConsumer consumer) {
        this.a = consumer;
    }

    @Override
    public final void accept(double value) {
        a.accept(value);
    }

    @Override
    public void accept(int value) {
        v6.b(this, value);
    }

    @Override
    public void accept(long value) {
        v6.c(this, value);
    }

    @Override
    public void accept(Double value) {
        w6.a(this, value);
    }

    @Override
    public void accept(Object value) {
        w6.b(this, value);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return java9.util.function.j0.a(this, consumer);
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        return java9.util.function.k0.a(this, doubleConsumer);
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
