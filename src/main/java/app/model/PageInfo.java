/*
 * Describes one page of content. It holds string metadata, a Ref header, several lists of
 * ContentItem (reviews, sections, comments, tags, related, blocks) and a list of the nested Item
 * type. Each property is a public field whose getter and setter pass references straight through.
 * A list handed to a setter or taken from a getter is therefore the same object the PageInfo
 * holds, and changes on either side are shared. Three nested ContentItem types follow: Detail, a
 * bag of text fields; Item, media metadata for the items list; and Ref, a single wrapped string
 * that serves as the header type.
 */
package app.model;

import android.annotation.SuppressLint;

import java.util.ArrayList;

public final class PageInfo extends ContentItem {
    /**
     * owner starts as "", so getOwner returns an empty string, not null, until setOwner stores
     * something else.
     */
    public String owner = "";
    public String journal;
    /**
     * The list fields start null; a caller that reads one before its setter has run must handle
     * null rather than an empty list.
     */
    public ArrayList<ContentItem> reviews;
    public String mediaUrl;
    public ArrayList<ContentItem> sections;
    public String imageUrl;
    public String info = "";
    public ArrayList<ContentItem> comments;
    public String author;
    public String genre;
    public String lang;
    /**
     * region, subtitle, info and hint start as "", unlike neighbouring strings such as lang or
     * date, which start null.
     */
    public String region = "";
    public String description;
    public String duration;
    public ArrayList<ContentItem> tags;
    public String subtitle = "";
    public String query;
    public String date;
    public String headline;
    public String label;
    public String cover;
    public String path;
    /**
     * Typed to the nested Item class rather than ContentItem, so only Item instances fit here;
     * setItems and getItems use the same element type.
     */
    public ArrayList<Item> items;
    /**
     * brand, color, extra, format and group all start as "", so their getters return an empty
     * string until set.
     */
    public String brand = "";
    public String color = "";
    public String extra = "";
    public String format = "";
    public String group = "";
    /**
     * A nested Ref holding one string; null until setHeader is called.
     */
    public Ref header;
    public ArrayList<ContentItem> related;
    public String hint = "";
    public ArrayList<ContentItem> blocks;
    /**
     * key, name and summary have no initialiser and stay null until their setters run.
     */
    public String key;
    public String name;
    public String summary;

    public final String getOwner() {
        return this.owner;
    }

    public final void setOwner(String str) {
        this.owner = str;
    }

    public final void setJournal(String str) {
        this.journal = str;
    }

    /**
     * Returns the same list object held in reviews, not a copy; adding to the result adds to this
     * PageInfo's reviews.
     */
    public final ArrayList<ContentItem> getReviews() {
        return this.reviews;
    }

    public final void setMediaUrl(String str) {
        this.mediaUrl = str;
    }

    public final ArrayList<ContentItem> getSections() {
        return this.sections;
    }

    public final void setColor(String str) {
        this.color = str;
    }

    /**
     * Returns null until setImageUrl runs, since imageUrl has no initialiser.
     */
    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final String getInfo() {
        return this.info;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final ArrayList<ContentItem> getComments() {
        return this.comments;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setQuery(String str) {
        this.query = str;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final void setPath(String str) {
        this.path = str;
    }

    public final String getLang() {
        return this.lang;
    }

    /**
     * Stores the caller's list by reference; later edits to it are visible through getBlocks.
     */
    public final void setBlocks(ArrayList<ContentItem> arrayList) {
        this.blocks = arrayList;
    }

    public final String getRegion() {
        return this.region;
    }

    /**
     * Keeps the given list of Item as is; null is stored as null.
     */
    public final void setItems(ArrayList<Item> arrayList) {
        this.items = arrayList;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setBrand(String str) {
        this.brand = str;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final void setSummary(String str) {
        this.summary = str;
    }

    public final ArrayList<ContentItem> getTags() {
        return this.tags;
    }

    public final void setHint(String str) {
        this.hint = str;
    }

    public final void setHeadline(String str) {
        this.headline = str;
    }

    public final void setCover(String str) {
        this.cover = str;
    }

    public final void setDate(String str) {
        this.date = str;
    }

    public final void setExtra(String str) {
        this.extra = str;
    }

    public final void setGroup(String str) {
        this.group = str;
    }

    public final String getJournal() {
        return this.journal;
    }

    /**
     * Keeps the Ref object passed in, so if that Ref's value later changes from "a" to "b",
     * getHeader().getValue() returns "b".
     */
    public final void setHeader(Ref ref) {
        this.header = ref;
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    public final void setRelated(ArrayList<ContentItem> arrayList) {
        this.related = arrayList;
    }

    public final String getColor() {
        return this.color;
    }

    public final void setKey(String str) {
        this.key = str;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getQuery() {
        return this.query;
    }

    public final String getPath() {
        return this.path;
    }

    /**
     * Returns the stored blocks list itself, null if setBlocks was never called.
     */
    public final ArrayList<ContentItem> getBlocks() {
        return this.blocks;
    }

    public final ArrayList<Item> getItems() {
        return this.items;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getHint() {
        return this.hint;
    }

    public final String getHeadline() {
        return this.headline;
    }

    public final String getCover() {
        return this.cover;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final String getGroup() {
        return this.group;
    }

    /**
     * Returns "" until setFormat is called, because format starts empty.
     */
    public final String getFormat() {
        return this.format;
    }

    public final Ref getHeader() {
        return this.header;
    }

    /**
     * Returns the related list by reference; callers share it with this PageInfo.
     */
    public final ArrayList<ContentItem> getRelated() {
        return this.related;
    }

    public final void setReviews(ArrayList<ContentItem> arrayList) {
        this.reviews = arrayList;
    }

    public final void setSections(ArrayList<ContentItem> arrayList) {
        this.sections = arrayList;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public final void setInfo(String str) {
        this.info = str;
    }

    public final void setComments(ArrayList<ContentItem> arrayList) {
        this.comments = arrayList;
    }

    public final void setAuthor(String str) {
        this.author = str;
    }

    public final void setFormat(String str) {
        this.format = str;
    }

    public final void setGenre(String str) {
        this.genre = str;
    }

    public final void setLang(String str) {
        this.lang = str;
    }

    public final void setRegion(String str) {
        this.region = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setDuration(String str) {
        this.duration = str;
    }

    public final void setTags(ArrayList<ContentItem> arrayList) {
        this.tags = arrayList;
    }

    /**
     * Detail is a nested ContentItem made only of String fields with plain accessors; sub and lead
     * start as "" and every other field starts as null.
     */
    public static final class Detail extends ContentItem {
        public String heading;
        public String footer;
        public String jumpLink;
        public String origin;
        public String icon;
        public String caption;
        public String eventName;
        public String dateLabel;
        public String group;
        public String meta;
        public String kind;
        public String quote;
        public String text;
        public String note;
        public String prefix;
        public String rank;
        /**
         * sub and lead are the only Detail fields with a non-null starting value.
         */
        public String sub = "";
        public String lead = "";
        public String altText;
        public String recorderDate;

        public final String getIcon() {
            return this.icon;
        }

        public final String getJumpLink() {
            return this.jumpLink;
        }

        public final String getHeading() {
            return this.heading;
        }

        /**
         * Returns null until setNote stores a value, since note has no initialiser.
         */
        public final String getNote() {
            return this.note;
        }

        public final String getEventName() {
            return this.eventName;
        }

        public final String getDateLabel() {
            return this.dateLabel;
        }

        public final void setQuote(String str) {
            this.quote = str;
        }

        public final void setPrefix(String str) {
            this.prefix = str;
        }

        public final void setIcon(String str) {
            this.icon = str;
        }

        public final void setJumpLink(String str) {
            this.jumpLink = str;
        }

        public final void setGroup(String str) {
            this.group = str;
        }

        public final void setFooter(String str) {
            this.footer = str;
        }

        public final void setHeading(String str) {
            this.heading = str;
        }

        public final void setLead(String str) {
            this.lead = str;
        }

        public final void setNote(String str) {
            this.note = str;
        }

        public final void setOrigin(String str) {
            this.origin = str;
        }

        public final void setSub(String str) {
            this.sub = str;
        }

        public final void setCaption(String str) {
            this.caption = str;
        }

        public final void setKind(String str) {
            this.kind = str;
        }

        public final void setRank(String str) {
            this.rank = str;
        }

        public final void setEventName(String str) {
            this.eventName = str;
        }

        public final void setDateLabel(String str) {
            this.dateLabel = str;
        }

        public final void setMeta(String str) {
            this.meta = str;
        }

        public final void setText(String str) {
            this.text = str;
        }

        public final void setAltText(String str) {
            this.altText = str;
        }

        public final void setRecorderDate(String str) {
            this.recorderDate = str;
        }
    }

    /**
     * Item holds one media entry's metadata as Strings; artist, genre, year, album and subtitle
     * start as "", and the rest start as null. The annotation turns off lint's ParcelCreator
     * check, which warns about Parcelable classes lacking a CREATOR field.
     */
    @SuppressLint("ParcelCreator")
    public static final class Item extends ContentItem {
        public String artist = "";
        public String source;
        public String duration;
        public String format;
        public String genre = "";
        public String author;
        /**
         * year and bitrate are Strings, so no numeric format is enforced; "1999", "" or any other
         * text is stored as given.
         */
        public String year = "";
        public String bitrate;
        public String album = "";
        public String cover;
        public String language;
        public String publisher;
        public String title;
        public String subtitle = "";

        /**
         * Returns "" rather than null until setArtist is called.
         */
        public final String getArtist() {
            return this.artist;
        }

        public final String getGenre() {
            return this.genre;
        }

        public final String getFormat() {
            return this.format;
        }

        public final String getAuthor() {
            return this.author;
        }

        public final String getYear() {
            return this.year;
        }

        public final String getBitrate() {
            return this.bitrate;
        }

        /**
         * Returns null until setTitle runs, because title has no initialiser.
         */
        public final String getTitle() {
            return this.title;
        }

        public final String getAlbum() {
            return this.album;
        }

        public final String getLanguage() {
            return this.language;
        }

        public final String getPublisher() {
            return this.publisher;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final String getCover() {
            return this.cover;
        }

        public final void setArtist(String str) {
            this.artist = str;
        }

        public final void setGenre(String str) {
            this.genre = str;
        }

        public final void setFormat(String str) {
            this.format = str;
        }

        /**
         * duration is stored as a String exactly as passed, so any time unit or format is decided
         * by whoever sets it.
         */
        public final void setDuration(String str) {
            this.duration = str;
        }

        public final String getDuration() {
            return this.duration;
        }

        public final void setAuthor(String str) {
            this.author = str;
        }

        public final void setYear(String str) {
            this.year = str;
        }

        public final void setBitrate(String str) {
            this.bitrate = str;
        }

        public final void setTitle(String str) {
            this.title = str;
        }

        public final void setAlbum(String str) {
            this.album = str;
        }

        public final void setLanguage(String str) {
            this.language = str;
        }

        public final void setPublisher(String str) {
            this.publisher = str;
        }

        public final void setSubtitle(String str) {
            this.subtitle = str;
        }

        public final void setCover(String str) {
            this.cover = str;
        }

        /**
         * source is null until this setter runs; getSource returns whatever was last stored.
         */
        public final void setSource(String str) {
            this.source = str;
        }

        public final String getSource() {
            return this.source;
        }
    }

    /**
     * Ref wraps a single String value, null until setValue is called; PageInfo uses it as the type
     * of its header field.
     */
    public static final class Ref extends ContentItem {
        public String value;

        public final String getValue() {
            return this.value;
        }

        public final void setValue(String str) {
            this.value = str;
        }
    }
}
