/*
 * Stateless shared Function that casts its input to OptionalBox and returns whatever a Collectors
 * helper makes of it. Any other input fails at the cast.
 */
package java9.util.stream;

import java9.util.function.Function;
import java9.util.function.n0;

public final class i2 implements Function {

    public static final i2 a = new i2();

    private i2() {
    }

    @Override
    public Function andThen(Function function) {
        return n0.a(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        return Collectors._lambda$reducing$129((OptionalBox) obj);
    }

    @Override
    public Function compose(Function function) {
        return n0.b(this, function);
    }
}
