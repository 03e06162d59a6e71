/*
 * Receives the named fields of an object being encoded. Each add method returns a context, so
 * calls can be chained, and each may throw IOException.
 */
package app.codec;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int i) throws IOException;

    ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    ObjectEncoderContext addBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException;

    ObjectEncoderContext addObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;
}
