package by.peltelin.crypto.conscrypt.x509;

import by.peltelin.crypto.conscrypt.util.ObjectIdentifier;

/**
 * An algorithm named by its object identifier.
 */
public class AlgorithmId {
    private final ObjectIdentifier oid;

    public AlgorithmId(ObjectIdentifier oid) {
        this.oid = oid;
    }

    public ObjectIdentifier getOID() {
        return oid;
    }

    @Override
    public String toString() {
        return oid.toString();
    }
}
