/*
 * Callback that writes data into a message passed as an untyped Object.
 */
package app.core;

public interface BundleFiller {
    void fill(Object message);
}
