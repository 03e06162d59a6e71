/*
 * A single-method contract that maps a TransformInput to a TransformResult.
 */
package app.core;

public interface Transformer {
    TransformResult transform(TransformInput input);
}
