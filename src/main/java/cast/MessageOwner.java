/*
 * Marker subtype of ProtoList that adds no members.
 */
package cast;

public interface MessageOwner extends ProtoList {
}
