/*
 * Stateless shared combiner that joins two Node.OfLong values into a new Nodes.ConcNode.OfLong.
 * The left argument is passed first and the right argument second.
 */
package java9.util.stream;

import java9.util.function.BiFunction;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;

public final class f3 implements BinaryOperator {

    public static final f3 a = new f3();

    private f3() {
    }

    @Override
    public BiFunction andThen(Function function) {
        return java9.util.function.g0.a(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return new Nodes.ConcNode.OfLong((Node.OfLong) obj, (Node.OfLong) obj2);
    }

}
