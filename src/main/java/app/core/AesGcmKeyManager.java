/*
 * Describes one AES-GCM key type to a key-management registry. It names the type, parses stored
 * key bytes into an AesGcmKey, and supplies a factory that makes new keys from an AesGcmKeyFormat.
 * It also checks each parsed key before the key is used.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class AesGcmKeyManager extends KeyManagerBase {

    public AesGcmKeyManager() {
        super(AesGcmKey.class, new PrimitiveFactory(0));
    }

    @Override
    public final KeyFactoryBase keyFactory() {
        return new KeyFormatFactory(AesGcmKeyFormat.class, 0);
    }

    @Override
    public final int keyMaterialType() {
        return 2;
    }

    @Override
    public final ProtoMessage parseKey(KeyBytes format) {
        return AesGcmKey.parseFrom(format, ExtensionLookup.EMPTY);
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesGcmKey";
    }

    @Override
    public final void validateKey(ProtoMessage keyFormat) throws GeneralSecurityException {
        // Any message that is not an AesGcmKey fails here with ClassCastException. After that, the
        // version is checked, then the key length in bytes, and either check may throw
        // GeneralSecurityException.
        AesGcmKey keyFormat_AesGcmKeyFormat = (AesGcmKey) keyFormat;
        Validators.validateVersion(keyFormat_AesGcmKeyFormat.getVersion());
        Validators.validateAesKeySize(keyFormat_AesGcmKeyFormat.getKeyValue().size());
    }

    @Override
    public final int fipsCompatibility() {
        return 2;
    }

}
