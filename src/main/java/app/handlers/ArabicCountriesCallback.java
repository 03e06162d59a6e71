package app.handlers;

/* Start-up fetch of the arabic country list; HttpRequestTask keeps the reply in its URL cache. */
public final class ArabicCountriesCallback extends CachedFetchCallback {
}
