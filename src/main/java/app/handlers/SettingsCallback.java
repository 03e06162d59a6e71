/*
 * Passes the settings reply to JsonParser.parseCatalog; every other hook keeps the defaults.
 */
package app.handlers;

import app.content.JsonParser;

public final class SettingsCallback extends CachedFetchCallback {
    @Override
    public void onResponse(String result) {
        JsonParser.parseCatalog(result);
    }
}
