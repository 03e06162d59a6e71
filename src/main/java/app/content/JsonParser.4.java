package app.content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.model.Channel;
import app.model.ContentItem;
import app.model.Label;

/**
 * Parses raw JSON strings from the API into model objects.
 * Every field is guarded with {@code has(key)} so a missing field never throws.
 */
public final class JsonParser {

    /**
     * Parse a JSON array string into a list of Channel objects, including
     * their labels and live schedule entries.
     */
    public static ArrayList parseChannels(String jsonContent) {
        ArrayList channels = new ArrayList();
        try {
            JSONArray arr = new JSONArray(jsonContent);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                Channel ch = new Channel();
                String.valueOf(i + 1); // row number, unused

                if (obj.has("id"))                   { ch.id  = obj.getString("id"); }
                if (obj.has("title_ar"))             { ch.titleAr  = obj.getString("title_ar"); }
                if (obj.has("title_en"))             { ch.titleEn  = obj.getString("title_en"); }
                if (obj.has("description_ar"))       { obj.getString("description_ar"); }
                if (obj.has("description_en"))       { obj.getString("description_en"); }
                if (obj.has("icon"))                 { obj.getString("icon"); }
                if (obj.has("watermark"))            { obj.getString("watermark"); }
                if (obj.has("cover"))                { ch.cover = obj.getString("cover"); }
                if (obj.has("thumbnail"))            { ch.thumbnail   = obj.getString("thumbnail"); }
                if (obj.has("atv_thumbnail"))        { ch.atvThumbnail = obj.getString("atv_thumbnail"); }
                if (obj.has("secondary_thumbnail"))  { obj.getString("secondary_thumbnail"); }
                if (obj.has("live_icon"))            { obj.getString("live_icon"); }
                if (obj.has("catchup_icon"))         { obj.getString("catchup_icon"); }
                if (obj.has("transparent_logo"))     { ch.transparentLogo = obj.getString("transparent_logo"); }
                if (obj.has("AppName"))              { obj.getString("AppName"); }
                if (obj.has("StreamName"))           { obj.getString("StreamName"); }
                if (obj.has("Live_StreamName"))      { obj.getString("Live_StreamName"); }
                if (obj.has("Src_AppName"))          { obj.getString("Src_AppName"); }
                if (obj.has("Src_StreamName"))       { obj.getString("Src_StreamName"); }
                if (obj.has("isRadio"))              { ch.isRadio = obj.getString("isRadio"); }
                if (obj.has("catchup"))              { obj.getString("catchup"); }
                if (obj.has("premuim"))              { ch.premium = obj.getString("premuim"); }
                if (obj.has("playbackURL"))          { ch.playbackUrl = obj.getString("playbackURL"); }
                if (obj.has("homeLivePlayer"))       { obj.getString("homeLivePlayer"); }
                if (obj.has("enable_live"))          { obj.getString("enable_live"); }
                if (obj.has("geo_status"))           { ch.geoStatus = obj.getString("geo_status"); }
                if (obj.has("geo_countries"))        { ch.geoCountries = obj.getString("geo_countries"); }

                // Parse "labels" JSONArray → list of Label
                if (obj.has("labels") && obj.get("labels") instanceof JSONArray) {
                    JSONArray labelsArr = obj.getJSONArray("labels");
                    ArrayList<ContentItem> labels = new ArrayList<>();
                    for (int j = 0; j < labelsArr.length(); j++) {
                        JSONObject lo = labelsArr.getJSONObject(j);
                        Label label = new Label();
                        if (lo.has("id"))      { label.id = lo.getString("id"); }
                        if (lo.has("user_id")) { label.userId = lo.getString("user_id"); }
                        if (lo.has("name"))    { label.name = lo.getString("name"); }
                        if (lo.has("image"))   { label.image = lo.getString("image"); }
                        int labelMode = ParserFlags.labelMode;
                        labels.add(label);
                    }
                    ch.labels = labels;
                }

                // Parse "live" schedule array → list of EpgEvent
                if (obj.has("live") && obj.get("live") instanceof JSONArray) {
                    ArrayList<Channel.EpgEvent> guide = new ArrayList<>();
                    JSONArray epgArr = obj.getJSONArray("live");
                    for (int k = 0; k < epgArr.length(); k++) {
                        JSONObject lo = epgArr.getJSONObject(k);
                        Channel.EpgEvent event = new Channel.EpgEvent();
                        if (obj.has("thumbnail"))     { obj.getString("thumbnail"); }
                        if (obj.has("atv_thumbnail")) { obj.getString("atv_thumbnail"); }
                        if (obj.has("icon"))          { obj.getString("icon"); }
                        if (lo.has("id"))             { lo.getString("id"); }
                        if (lo.has("userid"))         { lo.getString("userid"); }
                        if (lo.has("title"))          { lo.getString("title"); }
                        if (lo.has("description"))    { lo.getString("description"); }
                        if (lo.has("img"))            { lo.getString("img"); }
                        if (lo.has("start"))          { lo.getString("start"); }
                        if (lo.has("end"))            { lo.getString("end"); }
                        if (lo.has("stop"))           { lo.getString("stop"); }
                        if (lo.has("server_start"))   { lo.getString("server_start"); }
                        if (lo.has("server_stop"))    { lo.getString("server_stop"); }
                        if (lo.has("url"))            { lo.getString("url"); }
                        if (lo.has("allDay"))         { lo.getString("allDay"); }
                        if (lo.has("status"))         { lo.getString("status"); }
                        if (lo.has("event_title_ar")) { lo.getString("event_title_ar"); }
                        if (lo.has("channel_id"))     { lo.getString("channel_id"); }
                        if (lo.has("geo_status"))     { lo.getString("geo_status"); }
                        if (lo.has("geo_countries"))  { lo.getString("geo_countries"); }
                        if (lo.has("schedule_geo"))   { event.scheduleGeo = lo.getString("schedule_geo"); }
                        if (lo.has("schedule_geo_action")) { event.scheduleGeoAction = lo.getString("schedule_geo_action"); }
                        guide.add(event);
                    }
                    ch.liveEvents = guide;
                }

                channels.add(ch);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channels;
    }
}
