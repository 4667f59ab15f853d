package java9.util.stream;

import java9.util.function.BinaryOperator;

// singleton class, thread safe
public final class AveragingDoubleCombiner implements BinaryOperator {
    /**
     * Stateless shared instance; it mutates and returns its first argument rather than allocating
     * a new array.
     */
    public static final AveragingDoubleCombiner INSTANCE = new AveragingDoubleCombiner();

    private AveragingDoubleCombiner() {}

    @Override // BinaryOperator
    public Object apply(Object a, Object b) {
        // merges the right state into the left one and returns the left
        double[] left = (double[]) a;
        Collectors._lambda$averagingDouble$121(left, (double[]) b);
        return left;
    }
}
