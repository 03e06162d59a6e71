/*
 * Decrypts an AES counter-mode file as ExoPlayer reads it. open picks a file or upstream source
 * and widens the request back to a 16-byte block boundary. It then builds a counter that starts
 * from the IV plus the block index, and reads through the leading bytes of that block. read pulls
 * ciphertext from upstream into a reused buffer and runs it through the per-open cipher. open must
 * come before read, because read uses the upstream and cipher that open sets.
 */
package crypto;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Reads a file written through CipherConfig.TRANSFORMATION and hands on the plain bytes; a seek restarts the counter at the block that holds the position. */
public final class CipherDataSource implements DataSource {
    /**
     * The AES block size in bytes; the counter advances once per block, so positions map to
     * counter steps in units of 16.
     */
    private static final int BLOCK = 16;

    private final Cipher cipher;
    private final SecretKeySpec secretKeySpec;
    private final IvParameterSpec ivParameterSpec;
    private final DataSource.Factory upstreamFactory;
    private DataSource upstream;
    private Cipher streamCipher;
    /**
     * Scratch buffer for ciphertext; it grows to the largest length requested and is reused across
     * reads.
     */
    private byte[] encrypted = new byte[0];

    public CipherDataSource(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, DataSource.Factory upstreamFactory) {
        this.cipher = cipher;
        this.secretKeySpec = secretKeySpec;
        this.ivParameterSpec = ivParameterSpec;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        // A URI with no scheme or a "file" scheme, or a missing factory, is read straight from the
        // file system; anything else goes through the upstream factory.
        upstream = scheme == null || scheme.equals("file") || upstreamFactory == null
                ? new FileDataSource() : upstreamFactory.createDataSource();
        // Example: position 37 gives skip 5 and blockStart 32, so decryption begins at block 2; a
        // known length of 100 becomes 105 so the same last byte is still covered.
        int skip = (int) (dataSpec.position % BLOCK);
        long blockStart = dataSpec.position - skip;
        DataSpec blockSpec = dataSpec.buildUpon()
                .setPosition(blockStart)
                .setLength(dataSpec.length == C.LENGTH_UNSET ? C.LENGTH_UNSET : dataSpec.length + skip)
                .build();
        long opened = upstream.open(blockSpec);
        // The IV is read as an unsigned number and the block index is added. toByteArray can give
        // fewer than 16 bytes, or 17 when a sign byte or a carry appears, so the next lines keep
        // only the low 16 bytes, right-aligned in a zeroed array.
        byte[] counter = new BigInteger(1, ivParameterSpec.getIV()).add(BigInteger.valueOf(blockStart / BLOCK)).toByteArray();
        byte[] iv = new byte[BLOCK];
        int copy = Math.min(counter.length, BLOCK);
        System.arraycopy(counter, counter.length - copy, iv, BLOCK - copy, copy);
        try {
            // Each open gets a new Cipher instance with its own counter state. The passed cipher
            // supplies only its transformation name; when it is null, CipherConfig.TRANSFORMATION
            // is used.
            streamCipher = Cipher.getInstance(cipher != null ? cipher.getAlgorithm() : CipherConfig.TRANSFORMATION);
            streamCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        // The skipped bytes go through read, so they pass through the cipher and move its
        // keystream up to the requested position; reading them raw would leave the keystream
        // misaligned.
        byte[] discard = new byte[BLOCK];
        int skipped = 0;
        while (skipped < skip) {
            int n = read(discard, 0, skip - skipped);
            if (n == C.RESULT_END_OF_INPUT) {
                throw new IOException("end of file before position " + dataSpec.position);
            }
            skipped += n;
        }
        // The reported length leaves out the skipped bytes, so the caller sees only bytes from its
        // own position; an unknown length stays unknown.
        return opened == C.LENGTH_UNSET ? C.LENGTH_UNSET : opened - skip;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (encrypted.length < length) {
            encrypted = new byte[length];
        }
        // One upstream read per call, so fewer than length bytes may come back; end of input is
        // passed on unchanged.
        int n = upstream.read(encrypted, 0, length);
        if (n == C.RESULT_END_OF_INPUT) {
            return C.RESULT_END_OF_INPUT;
        }
        try {
            // Returns how many plain bytes update wrote into buffer from offset. A buffer too
            // small for them surfaces as an IOException.
            return streamCipher.update(encrypted, 0, n, buffer, offset);
        } catch (ShortBufferException e) {
            throw new IOException(e);
        }
    }

    @Override
    public Uri getUri() {
        // Before open or after close there is no upstream, so the URI is null and the headers are
        // empty.
        return upstream == null ? null : upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream == null ? java.util.Collections.emptyMap() : upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        // Dropping upstream and streamCipher means the next read fails until open is called again.
        if (upstream != null) {
            upstream.close();
            upstream = null;
        }
        streamCipher = null;
    }
}
