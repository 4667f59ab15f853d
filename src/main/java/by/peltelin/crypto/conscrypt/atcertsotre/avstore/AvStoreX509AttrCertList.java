/*
 * Holds the attribute certificates decoded from one store file and reloads them when the file's
 * modification time changes. A load parses the file keeping only ObjACert rows, turns each row
 * into a StoreX509AttrCertEntry, and replaces the entry list as a whole. getCertificates returns
 * the non-null certificates, either all of them or those an AttrCertSelector matches.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import by.peltelin.crypto.conscrypt.atcertsotre.AttrCertSelector;
import by.peltelin.crypto.conscrypt.x509.x509at.X509AttributeCertificate;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

class AvStoreX509AttrCertList {
    
    private File file;
    private List<StoreX509AttrCertEntry> entries;
    /**
     * File modification time at the last load or check. File.lastModified gives 0 for a missing
     * file.
     */
    protected long lastModified;

    public AvStoreX509AttrCertList(String storePath) throws CertificateException, IOException{
        this.file = new File(storePath);
        // Loads immediately, so a missing file or bad content fails here.
        load();
    }
    
    /**
     * Synchronized so that the modification check, the reload and the read of the list happen as
     * one step for each caller.
     */
    private synchronized List<StoreX509AttrCertEntry> getEntries() throws CertificateException, IOException {
        if(isModified())
            load();
        return entries;
    }

    private void load() throws CertificateException, IOException {
        // A directory counts as missing.
        if(!isFileExists())
            throw new IOException("File "+file+" does not exist.");
        // Recorded before parsing, so a write during the parse changes the time again and the next
        // getEntries reloads.
        lastModified = file.lastModified();
        AvStoreXml avStore = null;
        try {
            AvStoreSaxParser saxParser = new AvStoreSaxParser(new AvStoreFilteredXml(AvStoreFilteredXml.ObjACert), file);
            avStore = saxParser.getAvStore();
        } catch (ParserConfigurationException e) {
            // Parser failures are turned into IOException with the original kept as cause, so
            // callers see only IOException and CertificateException.
            IOException ioException = new IOException(e.getMessage());
            ioException.initCause(e);
            throw ioException;
        } catch (SAXException e) {
            IOException ioException = new IOException(e.getMessage());
            ioException.initCause(e);
            throw ioException;
        }
        List<StoreX509AttrCertEntry> newEntries = new LinkedList<StoreX509AttrCertEntry>();
        StoreX509AttrCertEntry attrCertEntry;
        for(Row row : avStore.getRows()){
            // A row that fails in the entry constructor aborts the whole load, and the previous
            // entries stay in place.
            attrCertEntry = new StoreX509AttrCertEntry(row);
            newEntries.add(attrCertEntry);
        }
        // Assigned only after every row succeeded, so readers never see a partly built list.
        entries = newEntries;
    }
    
    public List<X509AttributeCertificate> getCertificates() throws CertificateException, IOException{
        List<X509AttributeCertificate> certs = new LinkedList<X509AttributeCertificate>();
        X509AttributeCertificate attrCert;
        for(StoreX509AttrCertEntry storeAttrCertEntry : getEntries()){
            attrCert = storeAttrCertEntry.getCertificate();
            // Entries whose DER parse failed hold null and are skipped.
            if(attrCert!=null)
                certs.add(attrCert);
        }
        return certs;
    }
    
    public boolean isFileExists(){
        return isFileExists(file);
    }
    
    public boolean isModified(){
        long newModified = file.lastModified();
        // Any difference triggers a reload, including an older time, and the new time is stored
        // here, not in load.
        if(lastModified!=newModified) {
            lastModified = newModified;
            return true;
        }
        return false;
    }
    
    public static boolean isFileExists(File file){
        return file.exists() && !file.isDirectory();
    }
    
    public List<X509AttributeCertificate> getCertificates(AttrCertSelector selector) throws CertificateException, IOException{
        // A null selector returns every certificate.
        if(selector==null)
            return getCertificates();
        List<X509AttributeCertificate> certs = new LinkedList<X509AttributeCertificate>();
        X509AttributeCertificate attrCert;
        for(StoreX509AttrCertEntry storeAttrCertEntry : getEntries()){
            attrCert = storeAttrCertEntry.getCertificate();
            if(attrCert!=null && selector.match(attrCert))
                certs.add(attrCert);
        }
        return certs;
    }

}
