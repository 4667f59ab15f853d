/*
 * Stateless predicate that casts its argument to OptionalInt and reports whether it holds a value.
 * Any other type throws ClassCastException, and null throws NullPointerException.
 */
package java9.util.stream;

import java9.util.OptionalInt;
import java9.util.function.Predicate;

// singleton class, thread safe
public final class OptionalIntPresentPredicate implements Predicate {
    public static final OptionalIntPresentPredicate INSTANCE = new OptionalIntPresentPredicate();

    private OptionalIntPresentPredicate() {}

    @Override // Predicate
    public boolean test(Object a) {
        return ((OptionalInt) a).isPresent();
    }
}
