/*
 * Small static helpers for collections, usable only within this package.
 */
package com.github.davidmoten.guavamini;

import java.util.Collection;

public final class Collections2 {

	private Collections2() {
		// prevent instantiation
	}

	/**
	 * The cast is checked at runtime, so a non-Collection Iterable throws ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	static <T> Collection<T> toCollection(Iterable<T> iterable) {
		return (Collection<T>) iterable;
	}

}
