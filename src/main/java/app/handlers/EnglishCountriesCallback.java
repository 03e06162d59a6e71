package app.handlers;

/* Start-up fetch of the english country list; HttpRequestTask keeps the reply in its URL cache. */
public final class EnglishCountriesCallback extends CachedFetchCallback {
}
