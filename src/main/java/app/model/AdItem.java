package app.model;

public class AdItem extends ContentItem {
    public String adSizes;
    public String adUnitId;
    public String adUnitPath;
    public String sizes;
}
