/*
 * Consumer that adds every object it receives to the list held in a. The caller owns that list and
 * reads the collected elements from it.
 */
package java9.util.stream;

import java.util.List;

import java9.util.function.Consumer;

public final class b implements Consumer {

    public final List a;

    public b(List list) {
        this.a = list;
    }

    @Override
    public final void accept(Object it) {
        a.add(it);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return java9.util.function.j0.a(this, consumer);
    }
}
