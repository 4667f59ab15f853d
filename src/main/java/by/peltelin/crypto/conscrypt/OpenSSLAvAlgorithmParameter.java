package by.peltelin.crypto.conscrypt;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Where a token key pair is generated: the PKCS#11 library type, the key label, the token
 * password and the slot (negative for the default slot).
 */
public class OpenSSLAvAlgorithmParameter implements AlgorithmParameterSpec {
    private final String libraryType;
    private final String label;
    private final String password;
    private final int slotId;

    public OpenSSLAvAlgorithmParameter(String libraryType, String label, String password, int slotId) {
        this.libraryType = libraryType;
        this.label = label;
        this.password = password;
        this.slotId = slotId;
    }

    public String getLibraryType() {
        return libraryType;
    }

    public String getLabel() {
        return label;
    }

    public String getPassword() {
        return password;
    }

    public int getSlotId() {
        return slotId;
    }
}
