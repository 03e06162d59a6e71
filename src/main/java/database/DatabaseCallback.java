/*
 * Declares an empty interface with no methods for implementers.
 */
package database;

public interface DatabaseCallback {
}
