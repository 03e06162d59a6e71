/*
 * Tapping the TV tile on the live channels screen starts MainActivity with req_frag 1. The
 * fragment's activity serves as both context and launcher, and no channel data is passed along.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.my.tv.urduflix.MainActivity;

public final class OpenTvChannelsClickListener implements View.OnClickListener {
    public final LiveChannelsFragment fragment;

    public OpenTvChannelsClickListener(LiveChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.activity, MainActivity.class);
        intent.putExtra("req_frag", 1);
        fragment.activity.startActivity(intent);
    }
}
