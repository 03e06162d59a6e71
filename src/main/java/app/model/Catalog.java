/*
 * Holds one catalog entry: text attributes, two StreamSource panels, lists of child and related
 * ContentItem objects, subtitle options, and playback hints such as the next item and a resume
 * position. It extends ContentItem. Every field is public and most have a setter that stores its
 * argument as is, with no checks, copies or side effects. Writing through a setter and assigning
 * the field directly therefore have the same effect. Some String fields start as empty strings and
 * the rest as null, which decides what a read returns before anything has been set.
 */
package app.model;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns off Android lint's ParcelCreator check, which warns about Parcelable classes that declare
 * no CREATOR field; this class declares none.
 */
@SuppressLint("ParcelCreator")
public final class Catalog extends ContentItem {
    /**
     * Fields initialised to "" read back as an empty string until set, while fields with no
     * initialiser read back as null; any setter can still store null into either kind.
     */
    public String stamp = "";
    public String altText;
    /**
     * count and resumePosition are ints and read as 0 when never set.
     */
    public int count;
    /**
     * leftPanel and rightPanel each hold one StreamSource reference, null until setLeftPanel or
     * setRightPanel is called.
     */
    public StreamSource leftPanel;
    public String group;
    public String status = "";
    public String city;
    public String street;
    public String region;
    public String shadow = "";
    public String code;
    public String tail = "";
    public String phone;
    public String title;
    public String border = "";
    public String email;
    public String summary = "";
    public String badge;
    public StreamSource rightPanel;
    public String country;
    public String color;
    public String width;
    public String state;
    public String seal = "";
    public String extra = "";
    public String subhead = "";
    public String zip;
    public String hint;
    public String note = "";
    public String logo;
    public String caption;
    public String depth;
    public String prefix = "";
    public String suffix = "";
    /**
     * Holds the exact list object given to setChildren, not a copy, so later changes the caller
     * makes to that list show up here too.
     */
    public ArrayList<ContentItem> children;
    public String ribbon;
    public String website;
    public String slug;
    public String weight;
    public String tagline = "";
    public String size;
    public String rating;
    public String label = "";
    public String alias = "";
    public String height;
    public String banner;
    public List<SubtitleTrack> options;
    public String countryCode;
    public String countryName;
    public String ip;
    public String logoPosition;
    /**
     * Kept as a String, so any reader that needs a number must parse it itself.
     */
    public String nextEpisodePercent;
    public String nextId;
    public String nextImage;
    public String nextTitle;
    public String playerLogo;
    public ArrayList<ContentItem> related;
    /**
     * Because 0 is both the default and a value a caller may store, an unset position cannot be
     * told apart from an explicit zero.
     */
    public int resumePosition;

    public final void setSlug(String str) {
        this.slug = str;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    /**
     * Returns "" rather than null unless setNote has stored null.
     */
    public final String getNote() {
        return this.note;
    }

    public final void setSuffix(String str) {
        this.suffix = str;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setBadge(String str) {
        this.badge = str;
    }

    /**
     * Returns null until setAltText is called, because altText has no initialiser.
     */
    public final String getAltText() {
        return this.altText;
    }

    public final void setRibbon(String str) {
        this.ribbon = str;
    }

    /**
     * status starts as "", so this returns an empty string before setStatus runs.
     */
    public final String getStatus() {
        return this.status;
    }

    public final void setAlias(String str) {
        this.alias = str;
    }

    public final void setWidth(String str) {
        this.width = str;
    }

    public final void setWeight(String str) {
        this.weight = str;
    }

    public final void setSize(String str) {
        this.size = str;
    }

    public final void setTail(String str) {
        this.tail = str;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setStreet(String str) {
        this.street = str;
    }

    public final void setCity(String str) {
        this.city = str;
    }

    public final void setColor(String str) {
        this.color = str;
    }

    public final void setStamp(String str) {
        this.stamp = str;
    }

    public final void setSeal(String str) {
        this.seal = str;
    }

    public final void setPrefix(String str) {
        this.prefix = str;
    }

    public final void setCaption(String str) {
        this.caption = str;
    }

    public final void setHint(String str) {
        this.hint = str;
    }

    public final void setSubhead(String str) {
        this.subhead = str;
    }

    public final void setLogo(String str) {
        this.logo = str;
    }

    public final void setWebsite(String str) {
        this.website = str;
    }

    public final void setNote(String str) {
        this.note = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setGroup(String str) {
        this.group = str;
    }

    public final void setRegion(String str) {
        this.region = str;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setPhone(String str) {
        this.phone = str;
    }

    public final void setExtra(String str) {
        this.extra = str;
    }

    public final void setZip(String str) {
        this.zip = str;
    }

    public final void setCountry(String str) {
        this.country = str;
    }

    public final void setState(String str) {
        this.state = str;
    }

    public final void setHeight(String str) {
        this.height = str;
    }

    public final void setDepth(String str) {
        this.depth = str;
    }

    public final void setRating(String str) {
        this.rating = str;
    }

    public final void setBanner(String str) {
        this.banner = str;
    }

    public final void setShadow(String str) {
        this.shadow = str;
    }

    public final void setAltText(String str) {
        this.altText = str;
    }

    public final void setBorder(String str) {
        this.border = str;
    }

    public final void setTagline(String str) {
        this.tagline = str;
    }

    /**
     * Stores the reference as given; passing null empties the panel again.
     */
    public final void setRightPanel(StreamSource playlistItem) {
        this.rightPanel = playlistItem;
    }

    public final void setLeftPanel(StreamSource playlistItem) {
        this.leftPanel = playlistItem;
    }

    public final void setSummary(String str) {
        this.summary = str;
    }

    /**
     * Keeps the caller's list object itself; passing null leaves children null.
     */
    public final void setChildren(ArrayList<ContentItem> arrayList) {
        this.children = arrayList;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setStatus(String str) {
        this.status = str;
    }

    /**
     * Stores the given list reference into options unchanged.
     */
    public final void setOptions(ArrayList arrayList) {
        this.options = arrayList;
    }

    public final void setCountryCode(String str) {
        this.countryCode = str;
    }

    public final void setCountryName(String str) {
        this.countryName = str;
    }

    public final void setIp(String str) {
        this.ip = str;
    }

    public final void setLogoPosition(String str) {
        this.logoPosition = str;
    }

    public final void setNextEpisodePercent(String str) {
        this.nextEpisodePercent = str;
    }

    public final void setNextId(String str) {
        this.nextId = str;
    }

    public final void setNextImage(String str) {
        this.nextImage = str;
    }

    public final void setNextTitle(String str) {
        this.nextTitle = str;
    }

    public final void setPlayerLogo(String str) {
        this.playerLogo = str;
    }

    /**
     * Shares the caller's list by reference, as setChildren does.
     */
    public final void setRelated(ArrayList<ContentItem> value) {
        this.related = value;
    }

    /**
     * Accepts any int, including negative values; no range is enforced here.
     */
    public final void setResumePosition(int value) {
        this.resumePosition = value;
    }
}
