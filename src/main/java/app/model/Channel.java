/*
 * Data holder for a channel or radio entry: stream and playback urls, DRM key settings, geo rules,
 * titles, and lists of schedule events.
 */
package app.model;

import java.util.ArrayList;

public class Channel extends ContentItem {
    public String atvThumbnail;
    public String cover;
    public String drm;
    public String drmKey;
    public ArrayList<EpgEvent> epgEvents;
    /**
     * events and labels are raw lists with unchecked element types, unlike the EpgEvent-typed
     * epgEvents and liveEvents.
     */
    public ArrayList events;
    public String extraAdsTag;
    public String geoCountries;
    public String geoRestricted;
    public String geoStatus;
    public String id;
    public String imageUrl;
    public String isRadio;
    public ArrayList labels;
    public ArrayList<EpgEvent> liveEvents;
    public String name;
    public String owner;
    public String playbackUrl;
    public String premium;
    public String streamUrl;
    public String subtitle;
    public String thumbnail;
    public String title;
    public String titleAlt;
    public String titleAr;
    public String titleDefault;
    public String titleEn;
    public String transparentLogo;
    public String widevineKeyUrl;

    /**
     * Schedule entry that adds rights and geo schedule fields to ContentItem.
     */
    public static class EpgEvent extends ContentItem {
        public String digitalRights;
        public String scheduleGeo;
        public String scheduleGeoAction;
    }
}
