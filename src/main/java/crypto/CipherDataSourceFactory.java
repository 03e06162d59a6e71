/*
 * Makes a new CipherDataSource on each call, all sharing the cipher, key, IV and upstream factory
 * held in its public fields. Each source still derives its own counter from the shared IV when it
 * opens.
 */
package crypto;

import com.google.android.exoplayer2.upstream.DataSource;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherDataSourceFactory implements DataSource.Factory {
    public final Cipher cipher;
    public final SecretKeySpec secretKeySpec;
    public final IvParameterSpec ivParameterSpec;
    public final DataSource.Factory upstreamFactory;

    /**
     * upstreamFactory may be null; the sources then read through a file source for every URI.
     */
    public CipherDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, DataSource.Factory upstreamFactory) {
        this.cipher = cipher;
        this.secretKeySpec = secretKeySpec;
        this.ivParameterSpec = ivParameterSpec;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new CipherDataSource(cipher, secretKeySpec, ivParameterSpec, upstreamFactory);
    }
}
