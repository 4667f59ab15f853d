/*
 * Stateless accumulator that casts the container to OptionalBox and hands the element to that
 * box's accept method.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;

// singleton class, thread safe
public final class OptionalBoxAccumulator implements BiConsumer {
    /**
     * One shared instance serves every caller, since the class has no fields.
     */
    public static final OptionalBoxAccumulator INSTANCE = new OptionalBoxAccumulator();

    private OptionalBoxAccumulator() {}

    @Override // BiConsumer
    public void accept(Object a, Object b) {
        ((OptionalBox) a).accept(b);
    }
}
