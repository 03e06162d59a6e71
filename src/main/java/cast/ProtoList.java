/*
 * Marker interface that declares no methods for its implementers.
 */
package cast;

public interface ProtoList {
}
