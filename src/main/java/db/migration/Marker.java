/*
 * Declares no members, so implementing it adds no methods.
 */
package db.migration;

public interface Marker {
}
