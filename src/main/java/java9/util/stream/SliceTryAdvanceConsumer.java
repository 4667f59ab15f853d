/*
 * Stateless consumer that forwards each element to
 * StreamSpliterators.SliceSpliterator.OfRef._lambda$tryAdvance$65 and keeps no reference to it.
 */
package java9.util.stream;

import java9.util.function.Consumer;

// singleton class, thread safe
public final class SliceTryAdvanceConsumer implements Consumer {
    /**
     * One shared instance serves every caller, since the class has no fields.
     */
    public static final SliceTryAdvanceConsumer INSTANCE =
        new SliceTryAdvanceConsumer();

    private SliceTryAdvanceConsumer() {}

    @Override // Consumer
    public void accept(Object t) {
        StreamSpliterators.SliceSpliterator.OfRef._lambda$tryAdvance$65(t);
    }
}
