/*
 * Ad slot description: unit id and path, sizes as a string and as a list of AdSize values.
 */
package app.model;

public class AdItem extends ContentItem {
    public String adSizes;
    public String adUnitId;
    public String adUnitPath;
    public java.util.List<com.google.android.gms.ads.AdSize> sizes;
}
