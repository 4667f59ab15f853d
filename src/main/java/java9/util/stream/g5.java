/*
 * Stateless shared BiConsumer that appends a CharSequence to a StringBuilder. By StringBuilder
 * rules, a null second argument appends the four characters n, u, l, l.
 */
package java9.util.stream;

import java9.util.function.BiConsumer;

public final class g5 implements BiConsumer {

    public static final g5 a = new g5();

    private g5() {
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((StringBuilder) obj).append((CharSequence) obj2);
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return java9.util.function.f0.a(this, biConsumer);
    }

}
