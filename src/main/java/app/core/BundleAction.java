/*
 * Single-method action that writes something into the object it is given.
 */
package app.core;

public interface BundleAction {
    void writeTo(Object obj);
}
