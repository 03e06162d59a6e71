/*
 * Wraps a fixed-name SharedPreferences file and writes through one shared Editor, with each setter
 * committing. The user profile and country code go through ValueCodec: saveUserData turns a
 * UserProfile into JSON with Gson and encodes it, and getUserData decodes and parses it back.
 * Subscription status, episode grid mode, language and the dialog set are stored in plain form.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.my.tv.urduflix.MyApplication;

import codec.ValueCodec;
import app.model.UserProfile;

import java.util.Set;

public final class UserPreferences {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public UserPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.wwwurduflixcom_default", 0);
        this.prefs = sharedPreferences;
        // One editor serves every write, and commit is synchronous, so each setter's value is on
        // disk when it returns.
        this.editor = sharedPreferences.edit();
    }

    public static void putEncoded(SharedPreferences.Editor editor, String str, String str2) {
        try {
            MyApplication application = MyApplication.getInstance();
            // The app-wide codec instance is created lazily, while the encoding itself goes
            // through a static call.
            if (application.valueCodec == null) {
                application.valueCodec = new ValueCodec();
            }
            editor.putString(str, ValueCodec.encode(str2));
        } catch (Exception e) {
            // fall back to storing the plain value
            editor.putString(str, str2);
        }
    }

    /**
     * Returns "" whenever decoding throws, not the caller's default.
     */
    public String getDecodedString(String str, String str2) {
        String str3 = "";
        String string = this.prefs.getString(str, str2);
        try {
            MyApplication application = MyApplication.getInstance();
            if (application.valueCodec == null) {
                application.valueCodec = new ValueCodec();
            }
            str3 = ValueCodec.decode(string);
            return str3;
        } catch (Exception e) {
            e.printStackTrace();
            return str3;
        }
    }

    public void saveUserData(UserProfile userProfile) {
        Gson gson = new Gson();
        // A null profile is saved as the JSON literal null, which getUserData parses back to null.
        String json = userProfile == null ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(userProfile, UserProfile.class);
        putEncoded(this.editor, "user_data_json", json);
        this.editor.commit();
    }

    public UserProfile getUserData() {
        Gson gson = new Gson();
        String decodedString = getDecodedString("user_data_json", null);
        UserProfile userProfile = gson.fromJson(decodedString, UserProfile.class);
        // A profile whose id is null or empty counts as no logged-in user.
        if (userProfile == null || TextUtils.isEmpty(userProfile.id) || userProfile.id.equalsIgnoreCase("")) {
            return null;
        }
        return userProfile;
    }

    public String getSavedCountryCode() {
        return getDecodedString("saved_country_code", "");
    }

    public String getShowLanguage() {
        // This value is read without decoding and defaults to EN.
        return this.prefs.getString("key_show_language_selection", "EN");
    }

    public void setSubscriptionStatus(boolean z) {
        this.editor.putBoolean("current_subscription_status", z);
        this.editor.commit();
    }

    public boolean isVip() {
        // Defaults to false when the flag has never been set.
        return this.prefs.getBoolean("current_subscription_status", false);
    }

    public void setEpisodeViewGrid(boolean z) {
        this.editor.putBoolean("is_episode_view_grid", z);
        this.editor.commit();
    }

    public boolean isEpisodeViewGrid() {
        return this.prefs.getBoolean("is_episode_view_grid", false);
    }

    /**
     * Replaces the whole stored set under one key.
     */
    public void setShowDialogAgain(Set<String> set) {
        this.editor.putStringSet("key_show_dialog_again", set);
        this.editor.commit();
    }
}
