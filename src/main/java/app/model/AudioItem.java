/*
 * Plain data holder for an audio or episode entry with season, show, title and geo fields; some
 * fields have setters, the rest are assigned directly.
 */
package app.model;

public class AudioItem extends ContentItem {
    public String altTitle;
    public String bcmSeasonId;
    public String bcmSeasonShowId;
    public String bcmSeasonThumbnail;
    public String bcmSeasonTitleAr;
    public String bcmShowTitleAr;
    public String catThumb;
    public String duration;
    /**
     * Despite the similar names, duration holds a String while durationText holds a long.
     */
    public long durationText;
    public String episodeId;
    public String episodeNumber;
    public String episodeTitle;
    public String geoCountries;
    public String geoStatus;
    public String id;
    public String image;
    public String img;
    public String nameDefault;
    public String nameEn;
    /**
     * position is an int and progress a long, both 0 until something sets them.
     */
    public int position;
    public long progress;
    public String seasonId;
    public String seasonThumbnail;
    public String showGenreId;
    public String showThumbnail;
    public String startTime;
    public String subtitle;
    /**
     * title, titleAr, titleDefault and titleEn are separate fields; only titleAr and titleEn have
     * setters here, and no setter copies one into another.
     */
    public String title;
    public String titleAr;
    public String titleDefault;
    public String titleEn;

    public final void setCatThumb(String str) {
        this.catThumb = str;
    }

    public final void setDuration(String str) {
        this.duration = str;
    }

    public final void setGeoCountries(String str) {
        this.geoCountries = str;
    }

    public final void setGeoStatus(String str) {
        this.geoStatus = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setImg(String str) {
        this.img = str;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    public final void setStartTime(String str) {
        this.startTime = str;
    }

    public final void setTitleAr(String str) {
        this.titleAr = str;
    }

    public final void setTitleEn(String str) {
        this.titleEn = str;
    }
}
