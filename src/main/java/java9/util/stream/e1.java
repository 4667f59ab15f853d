/*
 * Function that forwards each argument, together with the stored supplier, to a Collectors helper
 * and returns the helper's value. The supplier is fixed at construction, so every call uses the
 * same one.
 */
package java9.util.stream;

import java9.util.function.Function;
import java9.util.function.Supplier;
import java9.util.function.n0;

public final class e1 implements Function {

    public final Supplier a;

    public e1(Supplier supplier) {
        this.a = supplier;
    }

    @Override
    public Function andThen(Function function) {
        return n0.a(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        return Collectors._lambda$null$139(this.a, obj);
    }

    @Override
    public Function compose(Function function) {
        return n0.b(this, function);
    }
}
