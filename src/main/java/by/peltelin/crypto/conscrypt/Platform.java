package by.peltelin.crypto.conscrypt;

import java.security.Provider;
import java.security.Security;

public final class Platform {
    private Platform() {
    }

    /**
     * The signature algorithm name an installed provider gives as an alias of the OID, or null.
     */
    public static String oidToAlgorithmName(String oid) {
        for (Provider provider : Security.getProviders()) {
            String name = provider.getProperty("Alg.Alias.Signature." + oid);
            if (name == null) {
                name = provider.getProperty("Alg.Alias.Signature.OID." + oid);
            }
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
