/*
 * Builder collects the pairs and build freezes them. Names and values share one flat list, with
 * header i at slots 2i and 2i+1.
 */
package by.peltelin.softwarecashdesk.fiscalserver.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Header names and values in the order received; get finds a name case-insensitively.
 */
public final class HttpHeaders {

	public static final class Builder {
		private final List<String> namesAndValues = new ArrayList<>();

		public Builder add(String name, String value) {
			namesAndValues.add(name);
			namesAndValues.add(value);
			return this;
		}

		public HttpHeaders build() {
			return new HttpHeaders(namesAndValues);
		}
	}

	private final List<String> namesAndValues;

	private HttpHeaders(List<String> namesAndValues) {
		// The list is copied and wrapped, so later Builder.add calls never reach a built instance.
		this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(namesAndValues));
	}

	public String get(String name) {
		// The scan runs from the end, so the last duplicate wins: with A:1 then a:2, get("A")
		// returns 2. When no name matches, the result is null.
		for (int i = size() - 1; i >= 0; i--) {
			if (name.equalsIgnoreCase(name(i))) {
				return value(i);
			}
		}
		return null;
	}

	public String name(int index) {
		return namesAndValues.get(index * 2);
	}

	public int size() {
		return namesAndValues.size() / 2;
	}

	public String value(int index) {
		return namesAndValues.get(index * 2 + 1);
	}
}
