/*
 * Click listener that toggles the video information popup over the player. When no popup is
 * showing and video info is loaded, it pauses playback and stops the controller from auto-hiding.
 * It then builds a popup from the info layout, fills it from videoInfo, and hides the main
 * recycler. When a popup is showing, it dismisses it and lets the controller auto-hide again. The
 * popup's arrow image and its dismiss listener both get handlers bound to the same fragment.
 */
package app.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wwwurduflixcom.R;

public final class InfoPopupClickListener implements View.OnClickListener {
    public final VideoPlayerFragment fragment;

    public InfoPopupClickListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.popupWindow == null || !this.fragment.popupWindow.isShowing()) {
            // Without video info, a tap does nothing at all, not even pausing playback.
            if (this.fragment.videoInfo != null) {
                if (this.fragment.player != null) {
                    this.fragment.player.pausePlayback();
                    this.fragment.player.setAutoHideController(false);
                }
                try {
                    // A popup reference that exists but is not showing is dismissed before a new
                    // window replaces it.
                    if (this.fragment.popupWindow != null) {
                        this.fragment.popupWindow.dismiss();
                    }
                    View inflate = ((LayoutInflater) this.fragment.activity.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.layout_popup_video_player_info, null);
                    TextView textView = (TextView) inflate.findViewById(R.id.text_video_name);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.text_genre);
                    TextView textView3 = (TextView) inflate.findViewById(R.id.text_media_description);
                    ((ImageView) inflate.findViewById(R.id.image_arrow)).setOnClickListener(new CloseDropdownClickListener(this.fragment));
                    if (this.fragment.videoInfo != null) {
                        // Each text view is hidden when its field is empty or holds the literal
                        // string "null", so that word is never displayed. slug fills the name
                        // view, color the description view and depth the genre view.
                        if (TextUtils.isEmpty(this.fragment.videoInfo.slug) || this.fragment.videoInfo.slug.equals("null")) {
                            textView.setVisibility(View.GONE);
                        } else {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(this.fragment.videoInfo.slug);
                        }
                        if (TextUtils.isEmpty(this.fragment.videoInfo.color) || this.fragment.videoInfo.color.equals("null")) {
                            textView3.setVisibility(View.GONE);
                        } else {
                            textView3.setVisibility(View.VISIBLE);
                            textView3.setText(this.fragment.videoInfo.color);
                        }
                        if (TextUtils.isEmpty(this.fragment.videoInfo.depth) || this.fragment.videoInfo.depth.equals("null")) {
                            textView2.setVisibility(View.GONE);
                        } else {
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText(this.fragment.videoInfo.depth);
                        }
                    }
                    this.fragment.activity.getResources().getDimension(R.dimen.video_info_popup_width);
                    // The final true makes the popup focusable.
                    this.fragment.popupWindow = new PopupWindow(inflate, -1, -1, true);
                    this.fragment.popupWindow.setOnDismissListener(new PlayerDismissListener(this.fragment));
                    // With a null anchor, the popup is still created and stored but never shown.
                    if (!(this.fragment.popupWindow == null || view == null)) {
                        this.fragment.popupWindow.showAtLocation(view, 17, 0, 0);
                    }
                } catch (Exception e) {
                }
                // This runs even if building the popup threw, because the catch above swallows the
                // exception.
                this.fragment.mainRecycler.setVisibility(View.GONE);
            }
            return;
        }
        // Dismissing also fires the PlayerDismissListener attached when this popup was built.
        this.fragment.popupWindow.dismiss();
        if (this.fragment.player != null) {
            this.fragment.player.setAutoHideController(true);
        }
    }
}
