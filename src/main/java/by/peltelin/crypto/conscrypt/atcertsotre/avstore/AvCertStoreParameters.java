/*
 * Carries the store file path and whether that path is the default location. The public
 * constructors resolve the default path from the environment once. AvCertAttrCertStore reads the
 * flag to treat a missing default file as an empty store.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.io.File;
import java.security.cert.CertStoreParameters;

public class AvCertStoreParameters implements CertStoreParameters {
    
    private String storePath;
    private boolean defaultAppData;

    /**
     * Sets both fields as given, without resolving a default, so clone can copy a path that is
     * already resolved.
     */
    AvCertStoreParameters(String storePath, boolean defaultAppData){
        this.storePath = storePath;
        this.defaultAppData = defaultAppData;
    }

    public Object clone() {
        // Copies the resolved path and flag rather than running the environment lookup again.
        return new AvCertStoreParameters(storePath, defaultAppData);
    }

    public String getStorePath() {
        return storePath;
    }

    /**
     * Package-private. It is true only when the public constructor was given a null or empty path.
     */
    boolean isDefaultAppData() {
        return this.defaultAppData;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "AvCertStoreParameters [storePath=" + storePath + ", defaultAppData=" + defaultAppData + "]";
    }

    public AvCertStoreParameters() {
        // Always selects the default location, because null takes the default branch.
        this(null);
    }
    
    /**
     * A null or empty path selects the default, APPDATA/Peltelin/PeltelinStore.xml, or
     * HOME/Peltelin/PeltelinStore.xml when APPDATA is unset. If neither is set, storePath stays null or
     * empty while defaultAppData is true.
     */
    public AvCertStoreParameters(String storePath){
        if(storePath==null || storePath.length()==0){
            // Set before any lookup, so it stays true even when neither variable yields a path.
            defaultAppData = true;
            final String APPDATA = System.getenv("APPDATA");
            if(APPDATA!=null && APPDATA.length()>0){
                // For example, with APPDATA set to D:\data on Windows, the path becomes
                // D:\data\Peltelin\PeltelinStore.xml.
                storePath = APPDATA + File.separatorChar + "Peltelin" + File.separatorChar + "PeltelinStore.xml";
            }
            else{
                final String HOME = System.getenv("HOME");
                if(HOME!=null && HOME.length()>0){
                    storePath = HOME + File.separatorChar + "Peltelin" + File.separatorChar + "PeltelinStore.xml";
                }
            }
        }
        this.storePath = storePath;
    }

}
