/*
 * Holds one stream source together with its ad settings. All fields are public, and setters exist
 * only for the ad-related ones: type, URL, countries, duration, id, link and skip timeout.
 */
package app.model;

public class StreamSource extends ContentItem {
    public String name;
    public String params;
    public String requestType;
    public String server;
    public String state;
    public String url;
    /**
     * Starts empty rather than null, so getAdType returns a non-null value unless setAdType is
     * given null.
     */
    public String adType = "";
    public String adUrl;
    public String countries;
    public int duration;
    public String id;
    public String link;
    public int skipTimeout;

    public final String getAdType() {
        return this.adType;
    }

    public final void setAdType(String str) {
        this.adType = str;
    }

    public final void setAdUrl(String str) {
        this.adUrl = str;
    }

    public final void setCountries(String str) {
        this.countries = str;
    }

    public final void setDuration(int value) {
        this.duration = value;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setLink(String str) {
        this.link = str;
    }

    public final void setSkipTimeout(int value) {
        this.skipTimeout = value;
    }
}
