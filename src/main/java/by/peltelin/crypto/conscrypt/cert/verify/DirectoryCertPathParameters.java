package by.peltelin.crypto.conscrypt.cert.verify;

/**
 * Directories of hashed certificate and CRL files that a native store looks certificates up in.
 */
public class DirectoryCertPathParameters implements Cloneable {
    private String[] directories;

    public DirectoryCertPathParameters(String... directories) {
        this.directories = directories;
    }

    public String[] getDirectories() {
        return directories == null ? null : directories.clone();
    }

    @Override
    public DirectoryCertPathParameters clone() {
        try {
            DirectoryCertPathParameters copy = (DirectoryCertPathParameters) super.clone();
            copy.directories = getDirectories();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
