/*
 * Static bodies for TerminalOp behaviour that ignore most of their input. a always evaluates the
 * op sequentially on the given helper and spliterator. c always reports the REFERENCE shape, and b
 * always reports zero flags.
 */
package java9.util.stream;

import java9.util.Spliterator;

public final class b7 {

    public static Object a(TerminalOp op, PipelineHelper helper, Spliterator spliterator) {
        return op.evaluateSequential(helper, spliterator);
    }

    public static StreamShape c(TerminalOp op) {
        return StreamShape.REFERENCE;
    }

    public static int b(TerminalOp op) {
        return 0;
    }
}
