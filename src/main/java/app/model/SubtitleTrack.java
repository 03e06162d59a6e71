/*
 * Describes one subtitle track. setSrc stores the URL and also derives its MIME type; the other
 * setters only assign.
 */
package app.model;

import java.util.Locale;

public class SubtitleTrack {
    public String kind;
    public String label;
    public String language;
    public String url;
    public String mimeType;
    public boolean isDefault;

    public final void setKind(String str) {
        this.kind = str;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setSrcLang(String str) {
        this.language = str;
    }

    public final void setSrc(String str) {
        this.url = str;
        // str must be non-null. Matching uses contains on the Locale.US lowercase form, checked in
        // order: .srt, then .ttml/.xml/.dfxp, else WebVTT. Example: "Subs/EN.SRT?v=2" becomes
        // "subs/en.srt?v=2", which maps to application/x-subrip.
        String path = str.toLowerCase(Locale.US);
        if (path.contains(".srt")) {
            this.mimeType = "application/x-subrip";
        } else if (path.contains(".ttml") || path.contains(".xml") || path.contains(".dfxp")) {
            this.mimeType = "application/ttml+xml";
        } else {
            this.mimeType = "text/vtt";
        }
    }

    public final void setDefault(boolean z) {
        this.isDefault = z;
    }
}
