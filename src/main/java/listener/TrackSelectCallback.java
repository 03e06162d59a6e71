/*
 * Applies the track a user picks from a popup list to one renderer of the player's
 * DefaultTrackSelector. It builds on the current parameters, replaces that renderer's overrides,
 * disables the renderer only for the first entry of a text (type 3) list, then sets the parameters
 * and closes the popup.
 */
package listener;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

import java.util.List;

import model.TrackInfo;

public final class TrackSelectCallback {
    public final CustomExoPlayer player;
    public final List<TrackInfo> trackInfoList;
    public final int rendererIndex;
    public final int trackType;
    public final TrackGroupArray trackGroups;

    public TrackSelectCallback(CustomExoPlayer player, List<TrackInfo> trackInfoList, int rendererIndex, int trackType,
                               TrackGroupArray trackGroups) {
        this.player = player;
        this.trackInfoList = trackInfoList;
        this.rendererIndex = rendererIndex;
        this.trackType = trackType;
        this.trackGroups = trackGroups;
    }

    public void onTrackSelected(int position) {
        // The position must index trackInfoList; an out-of-range value makes get throw before
        // anything changes.
        TrackInfo trackInfo = trackInfoList.get(position);
        DefaultTrackSelector.Parameters.Builder parameters = player.trackSelector.buildUponParameters();
        // Clearing first leaves at most one override for this renderer after the optional set
        // below.
        parameters.clearSelectionOverrides(rendererIndex);
        // the first entry ("Auto", or "Disable" for subtitles) carries group index -1
        parameters.setRendererDisabled(rendererIndex, trackInfo.groupIndex == -1 && trackType == 3);
        // A group index of -1 leaves no override, so the selector chooses; otherwise, for example,
        // groupIndex 1 and trackIndex 0 pin track 0 of group 1 in trackGroups.
        if (trackInfo.groupIndex != -1) {
            parameters.setSelectionOverride(rendererIndex, trackGroups,
                    new DefaultTrackSelector.SelectionOverride(trackInfo.groupIndex, trackInfo.trackIndex));
        }
        // The builder's changes reach the player only here.
        player.trackSelector.setParameters(parameters);
        if (player.popupWindow != null) {
            player.popupWindow.dismiss();
        }
    }
}
