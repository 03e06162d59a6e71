/*
 * Checks that sources made by CipherDataSourceFactory decrypt a file encrypted with CipherConfig's
 * algorithm and transformation, both from the start and from a mid-file position. The test writes
 * 100,003 seeded random bytes through a CipherOutputStream, builds the factory from a decrypt
 * cipher, key and IV, and reads each position through a new source. Each result is compared with
 * the matching slice of the plaintext.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CipherDataSourceFactoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheEncryptedFileBackFromAnyPosition() throws Exception {
        // The fixed seed gives the same plaintext and key on every run, so a failure can be
        // reproduced.
        Random random = new Random(7);
        // A length that is a multiple of neither 16 nor the 4096-byte read buffer; the last read
        // returns 1,699 bytes.
        byte[] plain = new byte[100_003];
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(plain);
        random.nextBytes(key);
        Arrays.fill(iv, (byte) 0xff);
        SecretKeySpec keySpec = new SecretKeySpec(key, CipherConfig.KEY_ALGORITHM);
        Cipher encrypt = Cipher.getInstance(CipherConfig.TRANSFORMATION);
        encrypt.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        File file = folder.newFile("episode.mp4");
        // Closing the CipherOutputStream finishes the cipher, so the final bytes reach the file
        // before it is read back.
        try (CipherOutputStream out = new CipherOutputStream(new FileOutputStream(file), encrypt)) {
            out.write(plain);
        }
        Cipher decrypt = Cipher.getInstance(CipherConfig.TRANSFORMATION);
        decrypt.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        DataSource.Factory factory = new CipherDataSourceFactory(decrypt, keySpec, new IvParameterSpec(iv), null);

        assertArrayEquals(plain, read(factory, file, 0));
        // 54,321 leaves a remainder of 1 when divided by 16, so the read starts inside a cipher
        // block; the expected result is the last 45,682 plaintext bytes.
        assertArrayEquals(Arrays.copyOfRange(plain, 54_321, plain.length), read(factory, file, 54_321));
    }

    /**
     * Opens a new source at the given position and reads until read returns -1, then closes it.
     */
    private static byte[] read(DataSource.Factory factory, File file, long position) throws Exception {
        DataSource source = factory.createDataSource();
        source.open(new DataSpec.Builder().setUri(Uri.parse(file.getAbsolutePath())).setPosition(position).build());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = source.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, n);
        }
        source.close();
        return out.toByteArray();
    }
}
