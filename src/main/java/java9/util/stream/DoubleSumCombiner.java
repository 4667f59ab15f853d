/*
 * Stateless combiner that casts both arguments to double[] and passes them to
 * DoublePipeline._lambda$sum$52, returning nothing.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;

// singleton class, thread safe
public final class DoubleSumCombiner implements BiConsumer {
    /**
     * One shared instance serves every caller, since the class has no fields.
     */
    public static final DoubleSumCombiner INSTANCE = new DoubleSumCombiner();

    private DoubleSumCombiner() {}

    @Override // BiConsumer
    public void accept(Object r1, Object r2) {
        DoublePipeline._lambda$sum$52((double[]) r1, (double[]) r2);
    }
}
