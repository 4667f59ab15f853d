/*
 * Reads a store file with SAX and feeds it into an AvStoreXml. FIELD elements inside METADATA
 * become Field objects, and ROW elements inside ROWDATA become Row objects, each handed over when
 * its element closes. Parsing runs inside the constructor, so a finished instance already holds
 * the filled store, read back through getAvStore. A mode field tracks which section is open and
 * rejects elements outside their section. Element names match case-insensitively, and unknown
 * elements are ignored.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AvStoreSaxParser extends DefaultHandler {
    
    /**
     * mdUnknown means no section is open. mdFields and mdRows mean that METADATA or ROWDATA is
     * open.
     */
    private enum Mode {mdUnknown, mdFields, mdRows};

    private AvStoreXml avStore;
    private Mode mode;
    private Field fieldTmp;
    private Row rowTmp;
    private File file;

    /**
     * Takes a filtered store, so rows are checked against its filter as they arrive. The String
     * overload accepts any AvStoreXml and converts the path to a File.
     */
    public AvStoreSaxParser(AvStoreFilteredXml avStore, File file) throws ParserConfigurationException, IOException, SAXException {
        super();
        this.avStore = avStore;
        this.file = file;
        parseDocument();
    }

    public AvStoreSaxParser(AvStoreXml avStore, String file) throws ParserConfigurationException, IOException, SAXException {
        super();
        this.avStore = avStore;
        this.file = new File(file);
        parseDocument();
    }

    private void parseDocument() throws ParserConfigurationException, IOException, SAXException {
        // Starts with no section open, so the first METADATA or ROWDATA element is accepted.
        mode = Mode.mdUnknown;
        // The default factory is neither namespace-aware nor validating.
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        parser.parse(file, this);
    }

    // External entities are never fetched; they resolve to empty content.
    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
        return new InputSource(new StringReader(""));
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Closing METADATA runs verifyFields after every FIELD in it has been added, and reopens
        // the top level for ROWDATA.
        if(qName.equalsIgnoreCase("METADATA")){
            mode = Mode.mdUnknown;
            avStore.verifyFields();
        }
        else if(qName.equalsIgnoreCase("ROWDATA"))
            mode = Mode.mdUnknown;
        else if(qName.equalsIgnoreCase("field")){
            // Adds the Field built by the matching start tag. FIELD start tags are accepted only
            // inside METADATA.
            avStore.addField(fieldTmp);
        }
        else if(qName.equalsIgnoreCase("ROW")){
            // addRow may drop the row when the store filters.
            avStore.addRow(rowTmp);
        }
    }

    public AvStoreXml getAvStore(){
        return avStore;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Allowed only at the top level. A second METADATA after the first has closed is accepted,
        // because closing it resets the mode.
        if(qName.equalsIgnoreCase("METADATA")){
            if(mode!=Mode.mdUnknown)
                throw new SAXException("Unexpected METADATA");
            mode = Mode.mdFields;
        }
        else if(qName.equalsIgnoreCase("FIELD")) {
            if(mode!=Mode.mdFields)
                throw new SAXException("Unexpected FIELD");
            fieldTmp = new Field();
            // Attribute names are matched exactly, unlike element names. An absent attribute gives
            // null.
            fieldTmp.setAttrname(attributes.getValue("attrname")); // atribut cu numele denmirii campului
            fieldTmp.setFieldtype(attributes.getValue("fieldtype")); // atributul cu tipul valorii campului
            fieldTmp.setSubtype(attributes.getValue("SUBTYPE"));
            fieldTmp.setWidth(attributes.getValue("WIDTH"));
        }
        else if(qName.equalsIgnoreCase("ROWDATA")){
            // ROWDATA cannot open inside METADATA, but it can open before METADATA.
            if(mode!=Mode.mdUnknown)
                throw new SAXException("Unexpected ROWDATA");
            mode = Mode.mdRows;
        }
        else if(qName.equalsIgnoreCase("ROW")){
            if(mode!=Mode.mdRows)
                throw new SAXException("Unexpected ROW");
            // Copies every attribute of the row. Blob and CertType are read from it later.
            rowTmp = new Row();
            for(int i=0; i<attributes.getLength(); i++){
                // Keys are qualified names. The default factory is not namespace-aware, so local
                // names may come back empty, while qualified names are always reported.
                rowTmp.getAttributes().put(attributes.getQName(i), attributes.getValue(i));
            }
        }
    }

}
