/*
 * Data holder for a person entry, carrying names and descriptions, an id, a total and a url as
 * strings, plus three lists of related ContentItem entries.
 */
package app.model;

import java.util.ArrayList;

public class Actor extends ContentItem {
    /**
     * name, subtitle and videoCount have no setter in this class, so only direct writes to the
     * public fields fill them.
     */
    public String name;
    public ArrayList<ContentItem> natGeo;
    public ArrayList<ContentItem> series;
    public ArrayList<ContentItem> shows;
    public String subtitle;
    public String videoCount;
    public String description;
    public String descriptionEn;
    public String fullName;
    public String fullNameEn;
    public String id;
    public String total;
    public String url;

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setDescriptionEn(String str) {
        this.descriptionEn = str;
    }

    public final void setFullName(String str) {
        this.fullName = str;
    }

    public final void setFullNameEn(String str) {
        this.fullNameEn = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through this
     * field.
     */
    public final void setNatgeo(ArrayList<ContentItem> value) {
        this.natGeo = value;
    }

    /**
     * Stores into the shows field; there is no field named programs.
     */
    public final void setPrograms(ArrayList<ContentItem> value) {
        this.shows = value;
    }

    public final void setSeries(ArrayList<ContentItem> value) {
        this.series = value;
    }

    public final void setTotal(String str) {
        this.total = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }
}
