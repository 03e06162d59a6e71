/*
 * Writes a value of type T, field by field, through an object encoder context.
 */
package app.codec;

public interface ObjectEncoder<T> extends ValueWriter<T, ObjectEncoderContext> {
}
