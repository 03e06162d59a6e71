/*
 * Names five SHA hash variants as shared constants whose toString returns the stored name, so
 * SHA256.toString() gives "SHA256". The constructor is public, so more instances can be made, and
 * without an equals override two instances with the same name are still different objects.
 */
package app.core;

public final class HashAlgorithm {
    public final String name;
    public static final HashAlgorithm SHA1 = new HashAlgorithm("SHA1");

    public static final HashAlgorithm SHA224 = new HashAlgorithm("SHA224");

    public static final HashAlgorithm SHA256 = new HashAlgorithm("SHA256");

    public static final HashAlgorithm SHA384 = new HashAlgorithm("SHA384");

    public static final HashAlgorithm SHA512 = new HashAlgorithm("SHA512");

    @Override
    public final String toString() {
        return name;
    }

    public HashAlgorithm(String name) {
        this.name = name;
    }
}
