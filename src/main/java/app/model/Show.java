/*
 * Large data holder for a show entry, with over a hundred public fields and a setter for most of
 * them. Most setters write only their own field, but several copy the value into alias fields as
 * well, so one call keeps two or three names in step: banner type and content type, casts and cast
 * list, category id and id, category title and display name, thumbnail and its url, the top-10
 * flag trio, top-10 order and rank, and the three favourite id spellings. Call order matters
 * wherever two setters write the same field.
 */
package app.model;

import java.util.ArrayList;

public class Show extends ContentItem {
    public String ageRestriction;
    /**
     * Filled only through setCasts, which stores the same list object here and in casts, so
     * changes made through either field are visible through the other.
     */
    public ArrayList castList;
    public String categories;
    public String category;
    public String categoryId;
    public String channelId;
    public String channelTitleAr;
    public String channelTitleEn;
    public String comingSoon;
    public String content;
    /**
     * Starts as an empty string rather than null; setBannerType replaces it, and passing null
     * there leaves it null.
     */
    public String contentType = "";
    public String description;
    public String displayName;
    public String endDate;
    public String exclusive;
    public String exclusiveFlag;
    /**
     * favoriteId and favouriteId differ only in spelling; setFavedId is the one setter that writes
     * either, and it gives both the same value as favedId.
     */
    public String favoriteId;
    public String favouriteId;
    public String featured;
    /**
     * Starts empty and has no setter in this class, so it stays empty unless code assigns the
     * field directly.
     */
    public String hideActions = "";
    /**
     * Written by both setId and setCategoryId; whichever runs later decides the stored value.
     */
    public String id;
    public String image;
    public String imageUrl;
    /**
     * Starts empty; setTop10 overwrites it together with top10 and topTagFlag.
     */
    public String isTop10 = "";
    public String logoUrl;
    public String name;
    public String nameImageUrl;
    public String parentalGuide;
    public String productionYear;
    public String publish;
    /**
     * Receives the same value as top10Order whenever setTop10Order runs; nothing else here sets
     * it.
     */
    public String rank;
    public String releaseTime;
    public String season;
    public String seasonId;
    public String startDate;
    public String streamHeader;
    public String streamUrl;
    /**
     * Set only by setThumbnail, in step with thumbnail.
     */
    public String thumbnailUrl;
    public String title;
    public String titleAlt;
    public String titleDefault;
    public String titleVideo;
    public String top10Location;
    public String topTag;
    public String topTagFlag;
    public String totalVideos;
    public String trailerChannelId;
    public String trailerId;
    public String trailerPlaybackUrl;
    /**
     * type and typeId have no setter in this class.
     */
    public String type;
    public String typeId;
    public String videoId;
    public String widevineKeyUrl;
    /**
     * Starts empty, so getBannerType returns an empty string, not null, until setBannerType is
     * called.
     */
    public String bannerType = "";
    public String alias;
    public String appCover;
    public String appIcon;
    public String appThumbnail;
    public String atvSquare;
    public String atvThumbnail;
    public String authors;
    public String bg;
    public ArrayList casts;
    public String categoriesNames;
    public String categoryExclusive;
    public String categoryIcon;
    public String categoryTitle;
    public String categoryTitleAr;
    public String chId;
    public String cover;
    public String createTime;
    public String defaultEvent;
    public String deleted;
    public String descriptionAr;
    public String descriptionEn;
    public String displayResolution;
    public String duration;
    /**
     * enabled, fromResults and valid are the only boolean fields; each is false until its setter
     * runs.
     */
    public boolean enabled;
    public String ended;
    public String episodeNumber;
    public String eschedule;
    public String facebook;
    public String favType;
    public String favedId;
    public boolean fromResults;
    public String genreId;
    public String genreTitle;
    public String genreTitleAr;
    public String geoCountries;
    public String geoStatus;
    public String geoZone;
    public String groupId;
    public String hImage;
    public String icon;
    public String iconCat;
    public String img;
    public String instagram;
    public String isChannel;
    public String isRadio;
    /**
     * Typed with ContentItem elements, unlike the raw lists castList and casts.
     */
    public ArrayList<ContentItem> labels;
    public String language;
    public String lastSeasonTitle;
    public String metaKeywords;
    public String order;
    public String parentId;
    public String playerId;
    public String premium;
    public String programsTotal;
    public String publicEvent;
    public String resolution;
    public String schedule;
    public String seasonCount;
    public String seasonCountText;
    /**
     * seasonCount, seasonCountText and seasonsCount each have their own setter and are not linked
     * to one another.
     */
    public String seasonsCount;
    public String smartTv;
    public String sourceId;
    public String supplier;
    public String synapsis;
    public String syncCatId;
    public String syncCatType;
    public String tags;
    public String thumbnail;
    public String titleAr;
    public String titleEn;
    public String top10;
    public String top10In;
    public String top10Order;
    public String total;
    public String trailerTitle;
    public String trailerUrl;
    public String trailerWidevineKeyUrl;
    public String twitter;
    public String updateTime;
    public String userId;
    public String vImage;
    public boolean valid;
    public String verticalThumbnail;
    public String watchVideoId;
    public String year;
    public String youtube;

    /**
     * Returns the field as is: empty by default, or whatever setBannerType stored last, which may
     * be null.
     */
    public final String getBannerType() {
        return this.bannerType;
    }

    /**
     * Returns null until setPublish stores a value, since publish has no initializer.
     */
    public final String getPublish() {
        return this.publish;
    }

    public final void setAlias(String str) {
        this.alias = str;
    }

    public final void setAppCover(String str) {
        this.appCover = str;
    }

    public final void setAppIcon(String str) {
        this.appIcon = str;
    }

    public final void setAppThumbnail(String str) {
        this.appThumbnail = str;
    }

    public final void setAtvSquare(String str) {
        this.atvSquare = str;
    }

    public final void setAtvThumbnail(String str) {
        this.atvThumbnail = str;
    }

    public final void setAuthors(String str) {
        this.authors = str;
    }

    /**
     * Assigns right to left, so setBannerType("x") leaves both bannerType and contentType equal to
     * "x"; the empty-string defaults of both are lost even when the argument is null.
     */
    public final void setBannerType(String str) {
        this.bannerType = this.contentType = str;
    }

    public final void setBg(String str) {
        this.bg = str;
    }

    /**
     * Stores the caller's list reference in both casts and castList without copying it.
     */
    public final void setCasts(ArrayList value) {
        this.casts = this.castList = value;
    }

    public final void setCategoriesNames(String str) {
        this.categoriesNames = str;
    }

    public final void setCategoryExclusive(String str) {
        this.categoryExclusive = str;
    }

    public final void setCategoryIcon(String str) {
        this.categoryIcon = str;
    }

    /**
     * Also overwrites id: after setId("5") then setCategoryId("9"), both id and categoryId hold
     * "9"; in the reverse order id ends as "5" while categoryId stays "9".
     */
    public final void setCategoryId(String str) {
        this.categoryId = this.id = str;
    }

    /**
     * Also sets displayName, which has no setter of its own here.
     */
    public final void setCategoryTitle(String str) {
        this.categoryTitle = this.displayName = str;
    }

    /**
     * Writes only categoryTitleAr; displayName keeps whatever setCategoryTitle gave it.
     */
    public final void setCategoryTitleAr(String str) {
        this.categoryTitleAr = str;
    }

    public final void setChId(String str) {
        this.chId = str;
    }

    public final void setChannelId(String str) {
        this.channelId = str;
    }

    public final void setComingSoon(String str) {
        this.comingSoon = str;
    }

    public final void setCover(String str) {
        this.cover = str;
    }

    public final void setCreateTime(String str) {
        this.createTime = str;
    }

    public final void setDefaultEvent(String str) {
        this.defaultEvent = str;
    }

    public final void setDeleted(String str) {
        this.deleted = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setDescriptionAr(String str) {
        this.descriptionAr = str;
    }

    public final void setDescriptionEn(String str) {
        this.descriptionEn = str;
    }

    public final void setDisplayResolution(String str) {
        this.displayResolution = str;
    }

    public final void setDuration(String str) {
        this.duration = str;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final void setEnded(String str) {
        this.ended = str;
    }

    public final void setEpisodeNumber(String str) {
        this.episodeNumber = str;
    }

    public final void setEschedule(String str) {
        this.eschedule = str;
    }

    public final void setExclusive(String str) {
        this.exclusive = str;
    }

    public final void setFacebook(String str) {
        this.facebook = str;
    }

    public final void setFavType(String str) {
        this.favType = str;
    }

    /**
     * One value lands in favedId, favouriteId and favoriteId, so the three match after this call
     * unless a field is later assigned directly.
     */
    public final void setFavedId(String str) {
        this.favedId = this.favouriteId = this.favoriteId = str;
    }

    public final void setFeatured(String str) {
        this.featured = str;
    }

    public final void setFromResults(boolean value) {
        this.fromResults = value;
    }

    public final void setGenreId(String str) {
        this.genreId = str;
    }

    public final void setGenreTitle(String str) {
        this.genreTitle = str;
    }

    public final void setGenreTitleAr(String str) {
        this.genreTitleAr = str;
    }

    public final void setGeoCountries(String str) {
        this.geoCountries = str;
    }

    public final void setGeoStatus(String str) {
        this.geoStatus = str;
    }

    public final void setGeoZone(String str) {
        this.geoZone = str;
    }

    public final void setGroupId(String str) {
        this.groupId = str;
    }

    public final void setHImage(String str) {
        this.hImage = str;
    }

    public final void setIcon(String str) {
        this.icon = str;
    }

    public final void setIconCat(String str) {
        this.iconCat = str;
    }

    /**
     * Touches only id, leaving categoryId as it was, so id and categoryId can differ when this
     * runs after setCategoryId.
     */
    public final void setId(String str) {
        this.id = str;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final void setImg(String str) {
        this.img = str;
    }

    public final void setInstagram(String str) {
        this.instagram = str;
    }

    public final void setIsChannel(String str) {
        this.isChannel = str;
    }

    public final void setIsRadio(String str) {
        this.isRadio = str;
    }

    /**
     * Keeps the given list reference as is.
     */
    public final void setLabels(ArrayList<ContentItem> value) {
        this.labels = value;
    }

    public final void setLanguage(String str) {
        this.language = str;
    }

    public final void setLastSeasonTitle(String str) {
        this.lastSeasonTitle = str;
    }

    public final void setMetaKeywords(String str) {
        this.metaKeywords = str;
    }

    public final void setOrder(String str) {
        this.order = str;
    }

    public final void setParentId(String str) {
        this.parentId = str;
    }

    public final void setParentalGuide(String str) {
        this.parentalGuide = str;
    }

    public final void setPlayerId(String str) {
        this.playerId = str;
    }

    public final void setPremium(String str) {
        this.premium = str;
    }

    public final void setProductionYear(String str) {
        this.productionYear = str;
    }

    public final void setProgramsTotal(String str) {
        this.programsTotal = str;
    }

    public final void setPublicEvent(String str) {
        this.publicEvent = str;
    }

    public final void setPublish(String str) {
        this.publish = str;
    }

    public final void setResolution(String str) {
        this.resolution = str;
    }

    public final void setSchedule(String str) {
        this.schedule = str;
    }

    public final void setSeasonCount(String str) {
        this.seasonCount = str;
    }

    public final void setSeasonCountText(String str) {
        this.seasonCountText = str;
    }

    public final void setSeasonsCount(String str) {
        this.seasonsCount = str;
    }

    public final void setSmartTv(String str) {
        this.smartTv = str;
    }

    public final void setSourceId(String str) {
        this.sourceId = str;
    }

    public final void setSupplier(String str) {
        this.supplier = str;
    }

    public final void setSynapsis(String str) {
        this.synapsis = str;
    }

    public final void setSyncCatId(String str) {
        this.syncCatId = str;
    }

    public final void setSyncCatType(String str) {
        this.syncCatType = str;
    }

    public final void setTags(String str) {
        this.tags = str;
    }

    /**
     * Copies the value into thumbnailUrl as well.
     */
    public final void setThumbnail(String str) {
        this.thumbnail = this.thumbnailUrl = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setTitleAr(String str) {
        this.titleAr = str;
    }

    public final void setTitleEn(String str) {
        this.titleEn = str;
    }

    /**
     * One value goes to top10, topTagFlag and isTop10, replacing the empty default of isTop10;
     * setTop10("1") leaves all three as "1".
     */
    public final void setTop10(String str) {
        this.top10 = this.topTagFlag = this.isTop10 = str;
    }

    /**
     * Writes only top10In; the top-10 flag fields are untouched.
     */
    public final void setTop10In(String str) {
        this.top10In = str;
    }

    /**
     * Also copies the value into rank, so setTop10Order("3") leaves top10Order and rank both "3".
     */
    public final void setTop10Order(String str) {
        this.top10Order = this.rank = str;
    }

    public final void setTotal(String str) {
        this.total = str;
    }

    public final void setTrailerChannelId(String str) {
        this.trailerChannelId = str;
    }

    public final void setTrailerId(String str) {
        this.trailerId = str;
    }

    public final void setTrailerTitle(String str) {
        this.trailerTitle = str;
    }

    public final void setTrailerUrl(String str) {
        this.trailerUrl = str;
    }

    /**
     * Stores the trailer's key url separately from widevineKeyUrl, which has no setter here.
     */
    public final void setTrailerWidevineKeyUrl(String str) {
        this.trailerWidevineKeyUrl = str;
    }

    public final void setTwitter(String str) {
        this.twitter = str;
    }

    public final void setUpdateTime(String str) {
        this.updateTime = str;
    }

    public final void setUserId(String str) {
        this.userId = str;
    }

    public final void setVImage(String str) {
        this.vImage = str;
    }

    /**
     * Sets the boolean flag; as a primitive it never holds null.
     */
    public final void setValid(boolean value) {
        this.valid = value;
    }

    /**
     * Writes only verticalThumbnail; setThumbnail does not touch it.
     */
    public final void setVerticalThumbnail(String str) {
        this.verticalThumbnail = str;
    }

    public final void setWatchVideoId(String str) {
        this.watchVideoId = str;
    }

    public final void setYear(String str) {
        this.year = str;
    }

    /**
     * Stores the text as given; like the other String setters here, it does no checks or trimming.
     */
    public final void setYoutube(String str) {
        this.youtube = str;
    }
}
