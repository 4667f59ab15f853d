/*
 * Collects the field definitions and rows read from a store file, in document order. Subclasses
 * can override addRow to filter rows and verifyFields to check the field list. The parser calls
 * verifyFields once METADATA closes.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class AvStoreXml {
    
    private ArrayList<Field> fields;
    private ArrayList<Row> rows;

    public AvStoreXml() {
        super();
        fields = new ArrayList<Field>();
        rows = new ArrayList<Row>();
    }
    
    public void addField(Field field){
        fields.add(field);
    }
    
    public void addRow(Row row){
        rows.add(row);
    }

    /**
     * @return the fields
     */
    public ArrayList<Field> getFields() {
        // Returns the live list, so changes made by callers change the store.
        return fields;
    }

    /**
     * @return the rows
     */
    public ArrayList<Row> getRows() {
        return rows;
    }
    
    /**
     * The base version checks nothing, so every field list passes.
     */
    public void verifyFields() throws SAXException {
        
    }

}
