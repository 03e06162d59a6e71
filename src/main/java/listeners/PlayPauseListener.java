/*
 * Hides the clicked view and, if the ads view has an ads manager, resumes it; without a manager,
 * only the hiding happens.
 */
package listeners;

import android.view.View;

import com.my.tv.exoplayermodule.ui.GoogleAdsClass;

public final class PlayPauseListener implements View.OnClickListener {
    public final GoogleAdsClass adsView;

    public PlayPauseListener(GoogleAdsClass adsView) {
        this.adsView = adsView;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        if (adsView.adsManager != null) {
            adsView.adsManager.resume();
        }
    }
}
