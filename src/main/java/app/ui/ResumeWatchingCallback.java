/*
 * Keeps the home screen's "resume_watching" carousel up to date. onResponse parses the video list
 * and replaces the items of the first Carousel with that key in the owner's sectionList. onSuccess
 * then asks the owner's carouselAdapter to redraw. onStart and onError do nothing, so a failed
 * request leaves the carousel as it was.
 */
package app.ui;

import app.dialog.HttpRequestTask;
import app.model.Carousel;
import app.model.ContentItem;
import app.content.JsonParser;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResumeWatchingCallback implements HttpRequestTask.RequestCallback {

    public final HomeFragment owner;

    public ResumeWatchingCallback(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        try {
            if(owner.carouselAdapter != null) {
                // With no adapter or no mainActivity, the refresh is skipped.
                if(owner.mainActivity == null){
                    return;
                }
                owner.carouselAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception from the redraw is logged and swallowed, so a failed refresh can't
            // crash the caller.
            Log.e("ResumeWatchingCallback", "Failed to refresh resume watching carousel", e);
        }
    }

    @Override
    public void onResponse(String response) {
        ArrayList<ContentItem> items = JsonParser.parseVideos(response);

        if(owner.sectionList != null){
            for (int i = 0; i < owner.sectionList.size(); i++) {
                // Every entry is cast to ContentItem, so an entry of another type throws here.
                ContentItem entry = (ContentItem) owner.sectionList.get(i);
                if(entry instanceof Carousel){
                    Carousel item = (Carousel) entry;
                    if(item.key.equals("resume_watching")){
                        item.items = items;
                        // Only the first carousel with this key gets the new items; later ones
                        // keep theirs.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public okhttp3.RequestBody getBody() {
        return null;
    }
}
