/*
 * Gives ExoPlayer the ads loader that CustomExoPlayer.adsLoaderOf returns for the wrapped player,
 * whatever ads configuration the media item carries.
 */
package listener;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public final class DefaultAdsLoaderProvider implements AdsLoader.Provider {
    public final CustomExoPlayer player;

    public DefaultAdsLoaderProvider(CustomExoPlayer player) {
        this.player = player;
    }

    @Override
    public AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return CustomExoPlayer.adsLoaderOf(player);
    }
}
