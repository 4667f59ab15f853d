/*
 * Stateless shared Function that passes an Object-array container to a Collectors helper. The
 * helper's result is returned unchanged as the final value. A non-array input fails at the cast.
 */
package java9.util.stream;

import java9.util.function.Function;
import java9.util.function.n0;

public final class d2 implements Function {

    public static final d2 a = new d2();

    private d2() {
    }

    @Override
    public Function andThen(Function function) {
        return n0.a(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        return Collectors._lambda$reducing$132((Object[]) obj);
    }

    @Override
    public Function compose(Function function) {
        return n0.b(this, function);
    }
}
