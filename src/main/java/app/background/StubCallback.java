/*
 * Empty DatabaseCallback implementation that adds no members.
 */
package app.background;

import database.DatabaseCallback;

public final class StubCallback implements DatabaseCallback {
}
