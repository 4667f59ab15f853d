/*
 * Consumer view of a Sink. Every object goes straight to the sink's accept, and this class never
 * calls begin or end.
 */
package java9.util.stream;

import java9.util.function.Consumer;

public final class i3 implements Consumer {

    public final Sink a;

    public i3(Sink sink) {
        this.a = sink;
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return java9.util.function.j0.a(this, consumer);
    }

    @Override
    public final void accept(Object obj) {
        a.accept(obj);
    }
}
