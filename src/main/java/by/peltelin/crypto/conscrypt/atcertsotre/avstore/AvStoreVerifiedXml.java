package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

/**
 * Store model whose schema passes the check of {@link AvStoreXml#verifyFields()}.
 */
public class AvStoreVerifiedXml extends AvStoreXml {
    public AvStoreVerifiedXml() {
        super();
    }
}
