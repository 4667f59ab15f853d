/*
 * Stateless shared BiConsumer that passes two double arrays to a DoublePipeline helper. Nothing is
 * returned, so the helper's side effects are the only output of a call.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;

public final class c3 implements BiConsumer {

    public static final c3 a = new c3();

    private c3() {
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        DoublePipeline._lambda$average$55((double[]) obj, (double[]) obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }

}
