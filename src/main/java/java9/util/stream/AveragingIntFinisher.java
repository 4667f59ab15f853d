/*
 * Stateless finisher that casts its argument to long[] and returns whatever
 * Collectors._lambda$averagingInt$114 produces for that array.
 */
package java9.util.stream;

import java9.util.function.Function;

// singleton class, thread safe
public final class AveragingIntFinisher implements Function {
    /**
     * One shared instance serves every caller, since the class has no fields.
     */
    public static final AveragingIntFinisher INSTANCE = new AveragingIntFinisher();

    private AveragingIntFinisher() {}

    @Override // Function
    public Object apply(Object a) {
        return Collectors._lambda$averagingInt$114((long[]) a);
    }
}
