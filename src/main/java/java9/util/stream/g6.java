/*
 * Stateless shared BiConsumer that adds every element of the second LinkedHashSet to the first.
 * Elements already present keep their position, and new ones are added at the end.
 */
package java9.util.stream;

import java.util.LinkedHashSet;

import java9.util.function.BiConsumer;

public final class g6 implements BiConsumer {

    public static final g6 a = new g6();

    private g6() {
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((LinkedHashSet) obj).addAll((LinkedHashSet) obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }

}
