/*
 * Accepts bare string and boolean values, and each call returns a context for chaining.
 */
package app.codec;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext addString(String str) throws IOException;

    ValueEncoderContext addBoolean(boolean z) throws IOException;
}
