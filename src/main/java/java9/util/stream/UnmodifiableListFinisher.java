/*
 * Stateless finisher that casts its argument to List and returns whatever
 * Collectors._lambda$toUnmodifiableList$86 produces for it.
 */
package java9.util.stream;

import java.util.List;

import java9.util.function.Function;

// singleton class, thread safe
public final class UnmodifiableListFinisher implements Function {
    /**
     * One shared instance serves every caller, since the class has no fields.
     */
    public static final UnmodifiableListFinisher INSTANCE = new UnmodifiableListFinisher();

    private UnmodifiableListFinisher() {}

    @Override // Function
    public Object apply(Object a) {
        return Collectors._lambda$toUnmodifiableList$86((List) a);
    }
}
