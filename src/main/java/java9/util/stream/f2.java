/*
 * Stateless shared Function that passes a Map to a Collectors helper and returns the helper's
 * result. The argument is cast to Map, so any other input fails with ClassCastException.
 */
package java9.util.stream;

import java.util.Map;

import java9.util.function.Function;
import java9.util.function.n0;

public final class f2 implements Function {

    public static final f2 a = new f2();

    private f2() {
    }

    @Override
    public Function andThen(Function function) {
        return n0.a(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        return Collectors._lambda$static$79((Map) obj);
    }

    @Override
    public Function compose(Function function) {
        return n0.b(this, function);
    }
}
