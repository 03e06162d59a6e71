/*
 * Marker interface with no members; implementers need no methods.
 */
package callbacks;

public interface Message {
}
