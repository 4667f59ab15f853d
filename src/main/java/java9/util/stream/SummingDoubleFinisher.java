/*
 * Stateless finisher that casts its argument to double[] and returns whatever
 * Collectors._lambda$summingDouble$110 produces for that array.
 */
package java9.util.stream;

import java9.util.function.Function;

// singleton class, thread safe
public final class SummingDoubleFinisher implements Function {
    /**
     * One shared instance serves every caller, since the class has no fields.
     */
    public static final SummingDoubleFinisher INSTANCE = new SummingDoubleFinisher();

    private SummingDoubleFinisher() {}

    @Override // Function
    public Object apply(Object a) {
        return Collectors._lambda$summingDouble$110((double[]) a);
    }
}
