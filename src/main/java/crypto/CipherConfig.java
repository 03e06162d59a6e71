/*
 * Holds the AES key algorithm name and the unpadded counter-mode transformation name.
 */
package crypto;

public final class CipherConfig {
    public static final String KEY_ALGORITHM = "AES";
    public static final String TRANSFORMATION = "AES/CTR/NoPadding";
}
