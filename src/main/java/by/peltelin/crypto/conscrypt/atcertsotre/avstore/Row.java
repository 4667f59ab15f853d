/*
 * Holds one ROW element's attributes as a map from qualified attribute name to value.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class Row {
    
    private HashMap<String, String> attributes;

    public Row() {
        super();
        attributes = new HashMap<String, String>();
    }

    /**
     * @return the attributes
     */
    public HashMap<String, String> getAttributes() {
        // Returns the live map. The parser fills a row through it directly.
        return attributes;
    }
    
    public String getAttribute(String name){
        // Returns null when the attribute is absent.
        return attributes.get(name);
    }

    public void setAttribute(String name, String value){
        attributes.put(name, value);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Shows at most 10 entries. For a row with 12 attributes, only the first 10 in HashMap
        // iteration order appear.
        return "Row [attributes=" + (attributes != null ? toString(attributes.entrySet(), 10) : null) + "]";
    }

    private String toString(Collection<?> collection, int maxLen) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        int i = 0;
        // Stops at maxLen entries or at the end of the collection, whichever comes first.
        for (Iterator<?> iterator = collection.iterator(); iterator.hasNext() && i < maxLen; i++) {
            if (i > 0)
                builder.append(", ");
            builder.append(iterator.next());
        }
        builder.append("]");
        return builder.toString();
    }

}
