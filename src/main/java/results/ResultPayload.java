/*
 * Marker type with no methods; implementers share only the type.
 */
package results;

public interface ResultPayload {
}
