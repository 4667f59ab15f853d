/*
 * Stateless consumer that forwards each element to
 * StreamSpliterators.SliceSpliterator.OfRef._lambda$forEachRemaining$66 and keeps no reference to
 * it.
 */
package java9.util.stream;

import java9.util.function.Consumer;

// singleton class, thread safe
public final class SliceForEachRemainingConsumer implements Consumer {
   /**
    * One shared instance serves every caller, since the class has no fields.
    */
   public static final SliceForEachRemainingConsumer INSTANCE =
        new SliceForEachRemainingConsumer();

    private SliceForEachRemainingConsumer() {}

    @Override
    public void accept(Object t) {
        StreamSpliterators.SliceSpliterator.OfRef._lambda$forEachRemaining$66(t);
    }
}
