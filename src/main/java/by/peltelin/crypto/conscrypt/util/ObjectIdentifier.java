package by.peltelin.crypto.conscrypt.util;

import by.peltelin.crypto.conscrypt.NativeCrypto;

import java.util.Arrays;

/**
 * An ASN.1 object identifier; its native NID is looked up by the dotted form.
 */
public final class ObjectIdentifier {
    private final int[] components;

    private ObjectIdentifier(int[] components) {
        this.components = components.clone();
    }

    public static ObjectIdentifier newInternal(int[] components) {
        return new ObjectIdentifier(components);
    }

    public static ObjectIdentifier getByNid(int nid) {
        String dotted = NativeCrypto.OBJ_nid2txt(nid);
        if (dotted == null) {
            throw new IllegalArgumentException("No such OID with NID = " + nid);
        }
        String[] parts = dotted.split("\\.");
        int[] components = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            components[i] = Integer.parseInt(parts[i]);
        }
        return new ObjectIdentifier(components);
    }

    public int getNid() {
        return NativeCrypto.OBJ_txt2nid(toString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectIdentifier && Arrays.equals(components, ((ObjectIdentifier) o).components);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(components);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < components.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(components[i]);
        }
        return sb.toString();
    }
}
