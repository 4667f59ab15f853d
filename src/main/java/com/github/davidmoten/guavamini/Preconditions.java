/*
 * Static argument checks that throw standard exceptions and otherwise let execution continue.
 */
package com.github.davidmoten.guavamini;

public final class Preconditions {

	private Preconditions() {
		// prevent instantiation
	}

	/**
	 * Returns t unchanged, or throws NullPointerException with a null message.
	 */
	public static <T> T checkNotNull(T t) {
		return checkNotNull(t, null);
	}

	public static <T> T checkNotNull(T t, String message) {
		return java.util.Objects.requireNonNull(t, message);
	}

	/**
	 * Throws IllegalArgumentException carrying message when b is false.
	 */
	public static void checkArgument(boolean b, String message) {
		if (!b) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void checkArgument(boolean b) {
		if (!b) {
			throw new IllegalArgumentException();
		}
	}

}
