/*
 * Stateless finisher that casts its argument to java9.util.StringJoiner and returns its toString
 * result. Other types throw ClassCastException.
 */
package java9.util.stream;

import java9.util.StringJoiner;
import java9.util.function.Function;

// singleton class, thread safe
public final class StringJoinerFinisher implements Function {
    public static final StringJoinerFinisher INSTANCE = new StringJoinerFinisher();

    private StringJoinerFinisher() {}

    @Override // Function
    public Object apply(Object a) {
        return ((StringJoiner) a).toString();
    }
}
