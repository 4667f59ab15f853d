/*
 * Maps algorithm aliases to a canonical digest name and back, ignoring the case of the alias. A
 * static table filled once at class load serves both lookups: aliaseToName resolves one alias, and
 * getAliases collects every key that shares the canonical name of the one given.
 */
package by.peltelin.crypto.conscrypt.x509;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AlgotithmAliase {
   
    /**
     * Keys are stored lowercased; the values keep the case written here.
     */
    private static final CaseInsensitiveMap ALGORITHM_ALIASES = new CaseInsensitiveMap();
    
    static {
	ALGORITHM_ALIASES.put("md_gost94", "md_gost94");
	ALGORITHM_ALIASES.put("GOST3411-94", "md_gost94");
	ALGORITHM_ALIASES.put("GOST3411", "md_gost94");
	ALGORITHM_ALIASES.put("GOST-3411", "md_gost94");

	ALGORITHM_ALIASES.put("stb-belt-md", "stb-belt-md");
	ALGORITHM_ALIASES.put("Belt", "stb-belt-md");
	ALGORITHM_ALIASES.put("1.2.112.0.2.0.34.101.31.81", "stb-belt-md");
	
	ALGORITHM_ALIASES.put("Gost34311", "dstu34311");
    }    
    
    /**
     * Unknown names, null included, come back unchanged: "gost3411" gives "md_gost94", while
     * "SHA-256" gives "SHA-256".
     */
    public static String aliaseToName(final String aliase) {
	final String name = ALGORITHM_ALIASES.get(aliase);
	if (name != null) {
	    return name;
	} else {
	    return aliase;
	}	
    }    
    
    /**
     * Example: "GOST3411" resolves to "md_gost94", and the loop then collects the lowercased keys
     * "md_gost94", "gost3411-94", "gost3411" and "gost-3411". A name that is not a key is matched
     * as given, case-sensitively, against the keys and values.
     */
    public static Set<String> getAliases(final String algName) {
	if (algName == null) {
	    return Collections.emptySet();
	}
	final Set<String> set = new HashSet<String>();
	String name = algName;
	if (ALGORITHM_ALIASES.containsKey(name)) {
	    name = ALGORITHM_ALIASES.get(name);
	}
	for (Map.Entry<String, String> e : ALGORITHM_ALIASES.entrySet()) {
	    if (e.getKey().equals(name) || e.getValue().equals(name)) {
		set.add(e.getKey());
	    }
	}
	return set;
    }
    
    /**
     * Lowercases String keys on put, get, containsKey and remove, so differently cased aliases
     * reach the same slot.
     */
    private static class CaseInsensitiveMap extends HashMap<String, String> {

	private static final long serialVersionUID = -806479905007635384L;

	public boolean containsKey(Object key) {
	    return super.containsKey(key instanceof String ? ((String) key).toLowerCase() : key);
	}

	public String get(Object key) {
	    return super.get(key instanceof String ? ((String) key).toLowerCase() : key);
	}

	public String put(String key, String value) {
	    return super.put(key instanceof String ? key.toLowerCase() : key, value);
	}

	public String remove(Object key) {
	    return super.remove(key instanceof String ? ((String) key).toLowerCase() : key);
	}
    }
  
}
