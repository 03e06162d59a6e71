/*
 * Data holder for a category tile with ids, several title and image variants and a featured flag
 * kept as text.
 */
package app.model;

public class CategoryItem extends ContentItem {
    public String featured;
    public String id;
    /**
     * imageUrlAlt, imageUrlDefault, label, name and titleLocal have no setter here, so only direct
     * field writes fill them.
     */
    public String imageUrlAlt;
    public String imageUrlDefault;
    public String label;
    public String name;
    public String thumbnail;
    public String title;
    public String titleAr;
    public String titleEn;
    public String titleLocal;
    public String verticalThumbnail;
    public String customTitle;

    public final void setCustomTitle(String str) {
        this.customTitle = str;
    }

    public final void setFeatured(String str) {
        this.featured = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setThumbnail(String str) {
        this.thumbnail = str;
    }

    /**
     * Writes only title; titleAr and titleEn are set separately.
     */
    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setTitleAr(String str) {
        this.titleAr = str;
    }

    public final void setTitleEn(String str) {
        this.titleEn = str;
    }

    public final void setVerticalThumbnail(String str) {
        this.verticalThumbnail = str;
    }
}
