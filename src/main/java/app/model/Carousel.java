/*
 * Data holder for a rail of content: title, type, layout hints, source url and its items, with
 * some setters filling several fields at once.
 */
package app.model;

import java.util.ArrayList;

public class Carousel extends ContentItem {
    public String displayMode;
    /**
     * items is a raw ArrayList, so element types are not checked at compile time.
     */
    public ArrayList items;
    public String key;
    public String layout;
    public String layoutType;
    public String showMoreFlag;
    public String subtitle;
    public String title;
    public String titleEn;
    public String titleLocal;
    public String type;
    public String url;
    public String viewMode;
    public String id;
    public String imageAspectRatioApp;
    public String imageAspectRatioTvApp;
    public String imageAspectRatioWeb;
    public String loadMore;
    public String titleAr;

    public final String getType() {
        return this.type;
    }

    /**
     * The API address is stored in url.
     */
    public final void setApi(String str) {
        this.url = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setImageAspectRatioApp(String str) {
        // One call assigns the same value to imageAspectRatioApp, layoutType and viewMode, so
        // writing any of those three directly afterward makes them differ.
        this.imageAspectRatioApp = this.layoutType = this.viewMode = str;
    }

    public final void setImageAspectRatioTvApp(String str) {
        this.imageAspectRatioTvApp = str;
    }

    public final void setImageAspectRatioWeb(String str) {
        this.imageAspectRatioWeb = str;
    }

    public final void setItems(ArrayList value) {
        this.items = value;
    }

    public final void setLoadMore(String str) {
        this.loadMore = str;
    }

    public final void setTitleAr(String str) {
        // Also overwrites title with the same value.
        this.titleAr = this.title = str;
    }

    public final void setTitleEn(String str) {
        this.titleEn = str;
    }

    public final void setType(String str) {
        this.type = str;
    }
}
