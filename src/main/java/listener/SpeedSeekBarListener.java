/*
 * Maps the speed seek bar's position to one of five speeds. On every change, from the user or from
 * code, it highlights the matching label, marks the normal-speed layout when the speed is 1.0, and
 * applies the speed to the player at once. The touch start and stop callbacks do nothing.
 */
package listener;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackParameters;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f};

    public final CustomExoPlayer player;
    public final TextView[] speedTexts;
    public final View normalSpeedLayout;

    public SpeedSeekBarListener(CustomExoPlayer player, TextView text05, TextView text075, TextView text1,
                                TextView text125, TextView text15, View normalSpeedLayout) {
        this.player = player;
        this.speedTexts = new TextView[]{text05, text075, text1, text125, text15};
        this.normalSpeedLayout = normalSpeedLayout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Positions are 1-based and clamped to 1..5 before the 0-based index is taken: progress 0
        // gives index 0 (0.5x), 3 gives index 2 (1.0x), and 9 gives index 4 (1.5x).
        int index = Math.max(1, Math.min(SPEEDS.length, progress)) - 1;
        for (int i = 0; i < speedTexts.length; i++) {
            speedTexts[i].setSelected(i == index);
        }
        normalSpeedLayout.setSelected(SPEEDS[index] == 1.0f);
        // Without a player, only the labels and layout change.
        if (player.player != null) {
            player.player.setPlaybackParameters(new PlaybackParameters(SPEEDS[index]));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
