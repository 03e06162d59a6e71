/*
 * Declares no members, so implementing it adds no methods.
 */
package cymeren.model;

public interface ServiceMarker {
}
