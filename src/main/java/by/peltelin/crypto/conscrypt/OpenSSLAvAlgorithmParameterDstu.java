package by.peltelin.crypto.conscrypt;

/**
 * Token key pair parameters with the DSTU 4145 parameter set.
 */
public class OpenSSLAvAlgorithmParameterDstu extends OpenSSLAvAlgorithmParameter {
    private final String paramset;

    public OpenSSLAvAlgorithmParameterDstu(String libraryType, String label, String password, int slotId,
                                           String paramset) {
        super(libraryType, label, password, slotId);
        this.paramset = paramset;
    }

    public String getParamset() {
        return paramset;
    }
}
