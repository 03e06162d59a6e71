package connection;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Hashes used in discovery records: hex SHA-256 of a text.
 */
public final class EncryptionUtil {
    private EncryptionUtil() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * A short hash of the text (ten hex characters), or a random value of that length when it
     * cannot be computed; short enough for an mDNS instance name, whose labels hold 63 bytes.
     */
    public static String hmacOrRandom(String text) {
        String hash = hash(text);
        return (hash != null ? hash : UUID.randomUUID().toString().replace("-", "")).substring(0, 10);
    }
}
