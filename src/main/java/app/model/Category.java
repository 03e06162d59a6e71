/*
 * Plain data holder for a category entry; every field is a public String, dates and flags
 * included, with no setters or conversion.
 */
package app.model;

public class Category extends ContentItem {
    public String catThumbnail;
    public String createTime;
    public String date;
    public String dateFlag;
    public String episodeId;
    public String hideDates;
    public String hideFlag;
    public String hint;
    public String id;
    public String img;
    public String parentHideEpisodeNumber;
    public String summary;
    public String titleAr;
    public String titleDefault;
    public String titleEn;
}
