/*
 * A Task subclass that declares no members, so it behaves exactly like Task.
 */
package app.core;

public final class EmptyTask extends Task {
}
