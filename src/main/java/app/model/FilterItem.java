/*
 * Plain holder for a filter entry's id, image, item id, key, type, url and title strings.
 */
package app.model;

public class FilterItem extends ContentItem {
    public String id;
    public String img;
    public String itemId;
    public String key;
    public String titleAr;
    public String type;
    public String url;
}
