/*
 * Stateless shared Function that passes an int-array container to a Collectors helper and returns
 * the helper's result. Input that is not an int array fails at the cast with ClassCastException.
 */
package java9.util.stream;

import java9.util.function.Function;
import java9.util.function.n0;

public final class h0 implements Function {

    public static final h0 a = new h0();

    private h0() {
    }

    @Override
    public Function andThen(Function function) {
        return n0.a(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        return Collectors._lambda$summingInt$102((int[]) obj);
    }

    @Override
    public Function compose(Function function) {
        return n0.b(this, function);
    }
}
