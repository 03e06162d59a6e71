/*
 * Base64 of UTF-8 text and back; decode throws on input that is not Base64.
 */
package codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class ValueCodec {
    public static String encode(String value) {
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String value) {
        return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }
}
