/*
 * Null-tolerant static helpers for equality and combined hash codes.
 */
package com.github.davidmoten.guavamini;

import java.util.Arrays;

public final class Objects {

    private Objects() {
        // prevent instantiation
    }

    /**
     * Two nulls are equal; if only a is null, the result is false without calling equals.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Combines the arguments in order through Arrays.hashCode; a null array gives 0.
     */
    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
