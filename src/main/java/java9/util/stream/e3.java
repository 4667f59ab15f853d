/*
 * Sink.OfLong that stores each primitive long into the SpinedBuffer.OfLong held in a. Only
 * accept(long) touches the buffer. Every other accept overload, both andThen forms, and the begin,
 * cancellationRequested and end calls go to static helpers with this sink as the first argument.
 * The buffer is supplied by the constructor caller, who reads the stored values from it
 * afterwards.
 */
package java9.util.stream;

import java9.util.function.Consumer;
import java9.util.function.LongConsumer;

public final class e3 implements Sink.OfLong {

    public final SpinedBuffer.OfLong a;

    public e3(SpinedBuffer.OfLong buffer) {
        this.a = buffer;
    }

    @Override
    public void accept(double value) {
        v6.a(this, value);
    }

    @Override
    public void accept(int value) {
        v6.b(this, value);
    }

    @Override
    public final void accept(long value) {
        a.accept(value);
    }

    @Override
    public void accept(Long value) {
        y6.a(this, value);
    }

    @Override
    public void accept(Object value) {
        y6.b(this, value);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return java9.util.function.j0.a(this, consumer);
    }

    @Override
    public LongConsumer andThen(LongConsumer longConsumer) {
        return java9.util.function.r0.a(this, longConsumer);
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
