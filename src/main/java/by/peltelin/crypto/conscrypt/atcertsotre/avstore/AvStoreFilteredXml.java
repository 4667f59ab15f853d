/*
 * Keeps a row only when its CertType attribute equals a fixed type code, or, when built with an
 * Acceptor, only when that Acceptor accepts it. Filtering happens in addRow, so rows the parser
 * passes in are dropped before they reach the row list.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

public class AvStoreFilteredXml extends AvStoreVerifiedXml {
    public static final int ObjCert = 1;
    public static final int ObjCRL = 2;
    public static final int ObjCTL = 3;
    public static final int ObjRequest = 4;
    public static final int ObjRARequest = 5;
    public static final int ObjRenewRequest = 6;
    public static final int ObjARequest = 7;
    public static final int ObjARARequest = 8;
    /**
     * The code AvStoreX509AttrCertList asks for when loading attribute certificates.
     */
    public static final int ObjACert = 9;
    
    private int objType;
    private Acceptor acceptor;

    public static interface Acceptor {
        boolean acceptRow(Row row);
    }

    public AvStoreFilteredXml(int objType){
        super();
        this.objType = objType;
    }

    private boolean acceptRow(Row row) {
        // Type 0 selects Acceptor mode, so passing 0 to the int constructor leaves no acceptor and
        // every row is rejected.
        if(objType!=0){
            // A missing or non-numeric CertType throws NumberFormatException, which escapes out of
            // the whole parse.
            int rowObjType = Integer.parseInt(row.getAttribute("CertType"));
            return rowObjType==objType;
        }
        else{
            if(acceptor!=null)
                return acceptor.acceptRow(row);
            else
                return false;
        }
    }

    /* (non-Javadoc)
     * @see AvStoreXml#addRow(Row)
     */
    @Override
    public void addRow(Row row) {
        // Rejected rows are never added.
        if(acceptRow(row))
            super.addRow(row);
    }

    public AvStoreFilteredXml(Acceptor acceptor){
        super();
        this.objType = 0;
        this.acceptor = acceptor;
    }

}
