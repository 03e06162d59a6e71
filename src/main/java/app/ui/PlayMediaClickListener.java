/*
 * Starts playback for the slider's initial item. Live banners with a sourceId restart MainActivity
 * with a fragment code chosen by that sourceId, while other banners go through UiHelper.openMedia.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.my.tv.urduflix.MainActivity;

import app.dialog.UiHelper;
import app.model.Show;

public final class PlayMediaClickListener implements View.OnClickListener {
        public final HomeSliderFragment host;
        public PlayMediaClickListener(HomeSliderFragment hosty){
            this.host = hosty;
        }
        public void onClick(View v) {
            HomeSliderFragment f = this.host;
            // With no item, the click does nothing.
            if (f.initialItem != null) {
                // The casts assume initialItem is a Show; any other type throws
                // ClassCastException.
                if ("live".equals(((Show) f.initialItem).bannerType)) {
                    // A live banner without a sourceId is ignored.
                    if (((Show) this.host.initialItem).sourceId != null) {
                        // A sourceId of 180, in any letter case, opens req_frag 1; any other, such
                        // as 42, falls through to req_frag 10 with season_id 1. Both pass
                        // data_type 4.
                        if (((Show) this.host.initialItem).sourceId.equalsIgnoreCase("180")) {
                            Intent intent = new Intent(this.host.activity, MainActivity.class);
                            intent.putExtra("media_id", ((Show) this.host.initialItem).sourceId);
                            intent.putExtra("req_frag", 1);
                            intent.putExtra("data_type", 4);
                            this.host.activity.startActivity(intent);
                            return;
                        }
                        Intent intent3 = new Intent(this.host.activity, MainActivity.class);
                        intent3.putExtra("media_id", ((Show) this.host.initialItem).sourceId);
                        intent3.putExtra("req_frag", 10);
                        intent3.putExtra("data_type", 4);
                        intent3.putExtra("season_id", "1");
                        this.host.activity.startActivity(intent3);
                        return;
                    }
                    return;
                }
                UiHelper.openMedia(this.host.activity, this.host.initialItem, this.host.activity.requestedFragment);
            }
        }
    }
