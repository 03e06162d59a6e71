/*
 * Builds and shows the episode list popup for the video player fragment when its control is
 * tapped. It closes any existing popup, inflates a fresh layout, and stores the label, title,
 * list, empty-state and progress views on the fragment, so later season and episode loading can
 * fill them. The view-mode and season controls get their own listeners, and episodes are requested
 * through loadSeasonEpisodes. The popup is sized against the screen width and anchored to the
 * tapped view, and player controls are kept visible with auto-hide off.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.AppUtils;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

public final class EpisodeListClickListener implements View.OnClickListener {
    public final VideoPlayerFragment fragment;

    public EpisodeListClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any exception while building the popup is swallowed. A failure leaves no new popup, but
        // control still reaches the player step below.
        try {
            // Only one popup is kept. The previous one is dismissed before its views and the
            // popupWindow field are replaced.
            if (fragment.popupWindow != null) {
                fragment.popupWindow.dismiss();
            }

            View popupView = ((LayoutInflater) fragment.activity.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_popup_video_player_episode_list, null);
            fragment.episodesLabel = (TextView) popupView.findViewById(R.id.text_episode_number);
            ViewGroup seasonsContainer = (ViewGroup) popupView.findViewById(R.id.rl_season);
            ImageView dropdown = (ImageView) popupView.findViewById(R.id.dropdown_season);
            fragment.titleView = (TextView) popupView.findViewById(R.id.text_season);
            ImageView viewButton = (ImageView) popupView.findViewById(R.id.btn_episode_layout);
            fragment.episodesRecycler = (RecyclerView) popupView.findViewById(R.id.recycler_episode);
            fragment.noEpisodesView = (TextView) popupView.findViewById(R.id.text_no_episode);
            fragment.episodesProgress = (ProgressBar) popupView.findViewById(R.id.progress_episode);
            LinearLayout parentLayout = (LinearLayout) popupView.findViewById(R.id.ll_parent);
            fragment.seasonsContainer = seasonsContainer;
            // Right-to-left layout when the app language is Arabic
            String lang = MyApplication.getInstance().getHelper().getShowLanguage();
            if (lang.equalsIgnoreCase("عربي")) {
                parentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                parentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            // In grid mode the button shows the detail icon; in any other mode it shows the grid
            // icon.
            if (MyApplication.getInstance().getHelper().isEpisodeViewGrid()) {
                viewButton.setImageResource(R.drawable.ic_episode_detail);
            } else {
                viewButton.setImageResource(R.drawable.ic_episode_grid);
            }
            viewButton.setOnClickListener(new ViewModeToggleListener(fragment, viewButton));
            seasonsContainer.setOnClickListener(new SourcePopupClickListener(fragment, seasonsContainer));
            // Episodes are requested only when video info is present, passing its size field.
            // Without video info the list views stay as inflated.
            if (fragment.videoInfo != null) {
                fragment.loadSeasonEpisodes(fragment.videoInfo.size);
            }

            int screenWidth = AppUtils.getScreenWidth(fragment.activity);
            AppUtils.dpToPx(2000);
            AppUtils.isTablet(fragment.activity);
            // Leaves 110 dp of the screen width free. For example, a 1080 px wide screen at 3 px
            // per dp gives 1080 - 330 = 750 px.
            int availableWidth = screenWidth - AppUtils.dpToPx(110);
            // The final true makes the popup focusable, so it takes key input while shown. The
            // dismiss listener is attached before the popup is displayed.
            fragment.popupWindow = new PopupWindow(popupView, availableWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            fragment.popupWindow.setOnDismissListener(new PlayerPopupDismissListener(fragment));
            if (fragment.popupWindow != null && view != null) {
                // The x offset moves the popup a full popup width left of the anchor's left edge,
                // and the y offset lifts it by 50 dp.
                fragment.popupWindow.showAsDropDown(view, -availableWidth, AppUtils.dpToPx(-50));
            }
        } catch (Exception ignored) {
        }

        // Runs even when building the popup failed. The controller is made visible and auto-hide
        // is turned off, so the controls stay on screen.
        if (fragment.player != null) {
            fragment.player.controllerView.setVisibility(View.VISIBLE);
            fragment.player.setAutoHideController(false);
        }
    }
}
