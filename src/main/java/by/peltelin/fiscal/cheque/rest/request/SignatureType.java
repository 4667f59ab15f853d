/*
 * Maps the two signature kinds to the strings used in JSON; forValue reads them and toValue writes
 * them.
 */
package by.peltelin.fiscal.cheque.rest.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum SignatureType {
	Cms, Dummy;

	private static Map<String, SignatureType> namesMap = new HashMap<String, SignatureType>();

	static {
		// Keys are lowercase because forValue lowercases its input, so "DUMMY" also gives Dummy.
		namesMap.put("cms-si-min/bign", SignatureType.Cms);
		namesMap.put("dummy", SignatureType.Dummy);
	}

	@JsonCreator
	public static SignatureType forValue(String value) {
		// Null or unknown strings give null instead of an exception.
		return value != null ? namesMap.get(value.toLowerCase()) : null;
	}

	@JsonValue
	public String toValue() {
		// Finds the key by searching the map's entries for this constant.
		for (Map.Entry<String, SignatureType> entry : namesMap.entrySet()) {
			if (entry.getValue() == this)
				return entry.getKey();
		}
		return null;
	}
}
