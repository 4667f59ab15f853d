/*
 * Holds the four attributes of one FIELD element from a store file's METADATA section. Each is
 * kept as the raw string read, and is null when the attribute was absent.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

public class Field {
    
    private String attrname;
    private String fieldtype;
    private String subtype;
    /**
     * Kept as text and never parsed as a number here.
     */
    private String width;
    
    public String getAttrname() {
        return attrname;
    }
    
    public String getFieldtype() {
        return fieldtype;
    }
    
    public String getSubtype() {
        return subtype;
    }
    
    public String getWidth() {
        return width;
    }

    public void setAttrname(String attrname) {
        this.attrname = attrname;
    }

    public void setFieldtype(String fieldtype) {
        this.fieldtype = fieldtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Shows null for absent attributes.
        return "Field [attrname=" + attrname + ", fieldtype=" + fieldtype
                + ", subtype=" + subtype + ", width=" + width + "]";
    }

}
