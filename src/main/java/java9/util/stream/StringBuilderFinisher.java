/*
 * Stateless finisher that turns a StringBuilder into a String with toString. Later appends to the
 * builder leave the returned string unchanged.
 */
package java9.util.stream;

import java9.util.function.Function;

// singleton class, thread safe
public final class StringBuilderFinisher implements Function {
    public static final StringBuilderFinisher INSTANCE = new StringBuilderFinisher();

    private StringBuilderFinisher() {}

    @Override // Function
    public Object apply(Object a) {
        return ((StringBuilder) a).toString();
    }
}
