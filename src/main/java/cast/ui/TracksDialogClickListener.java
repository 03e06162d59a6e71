/*
 * Applies the track choices when the dialog button is clicked. It collects the selected audio and
 * text track ids, keeps active ids of tracks the dialog does not list, sorts them, and sends them
 * as one SetActiveTracksRequest on the remote session. Nothing is sent unless the dialog is
 * initialized and the session has a media session. The dialog is dismissed in every case.
 */
package cast.ui;

import android.content.DialogInterface;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import util.Checks;

public final class TracksDialogClickListener implements DialogInterface.OnClickListener {
    public final TracksAdapter audioAdapter;
    public final TracksDialogFragment dialog;
    public final TracksAdapter textAdapter;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        TracksDialogFragment tracksDialogFragment = this.dialog;
        TracksAdapter audioTracksAdapter = this.audioAdapter;
        TracksAdapter textTracksAdapter = this.textAdapter;
        if (tracksDialogFragment.initialized) {
            RemoteSession remoteSession = tracksDialogFragment.remoteSession;
            Checks.checkNotNull(remoteSession);
            if (remoteSession.hasMediaSession()) {
                ArrayList trackIds = new ArrayList();
                MediaTrack textTrack = null;
                int audioIndex = audioTracksAdapter.selectedIndex;
                // A selected index outside the adapter's range, such as when no row is chosen,
                // yields no audio track.
                MediaTrack audioTrack = (audioIndex < 0 || audioIndex >= audioTracksAdapter.getCount()) ? null : (MediaTrack) audioTracksAdapter.getItem(audioTracksAdapter.selectedIndex);
                if (audioTrack != null) {
                    long audioTrackId = audioTrack.d;
                    // An audio track whose id is -1 is not added; the text track gets no such
                    // check.
                    if (audioTrackId != -1) {
                        trackIds.add(Long.valueOf(audioTrackId));
                    }
                }
                int textIndex = textTracksAdapter.selectedIndex;
                if (textIndex >= 0 && textIndex < textTracksAdapter.getCount()) {
                    textTrack = (MediaTrack) textTracksAdapter.getItem(textTracksAdapter.selectedIndex);
                }
                if (textTrack != null) {
                    trackIds.add(Long.valueOf(textTrack.d));
                }
                long[] activeIds = tracksDialogFragment.activeTrackIds;
                // Keep active tracks that are not listed in the dialog
                if (activeIds != null && activeIds.length > 0) {
                    // The ids of every listed track, selected or not, are gathered, so an active
                    // track shown in the dialog is dropped unless it is chosen again. For example,
                    // selections 2 and 5 with active ids {2, 7, 9}, where 7 is a listed text
                    // track, give {2, 5, 9}.
                    HashSet knownIds = new HashSet();
                    Iterator textIterator = tracksDialogFragment.textTracks.iterator();
                    while (textIterator.hasNext()) {
                        knownIds.add(Long.valueOf(((MediaTrack) textIterator.next()).d));
                    }
                    Iterator audioIterator = tracksDialogFragment.audioTracks.iterator();
                    while (audioIterator.hasNext()) {
                        knownIds.add(Long.valueOf(((MediaTrack) audioIterator.next()).d));
                    }
                    for (long id : activeIds) {
                        Long boxedId = (Long) id;
                        if (!knownIds.contains(boxedId)) {
                            trackIds.add(boxedId);
                        }
                    }
                }
                long[] sortedIds = new long[trackIds.size()];
                for (int index = 0; index < trackIds.size(); index++) {
                    sortedIds[index] = ((Long) trackIds.get(index)).longValue();
                }
                // The ids are sent in ascending order, whatever order they were collected in.
                Arrays.sort(sortedIds);
                Checks.checkMainThread("Must be called from the main thread.");
                // If commands cannot be sent, notConnectedResult is called and its result
                // discarded, so the choice is not applied while the dialog still closes.
                if (!remoteSession.canSendCommands()) {
                    RemoteSession.notConnectedResult();
                } else {
                    RemoteSession.runCommand(new SetActiveTracksRequest(remoteSession, sortedIds));
                }
            }
        }
        // Runs whether or not a request was sent.
        tracksDialogFragment.dismissDialog();
    }

    public TracksDialogClickListener(TracksDialogFragment tracksDialogFragment, TracksAdapter audioTracksAdapter, TracksAdapter textTracksAdapter) {
        this.dialog = tracksDialogFragment;
        this.audioAdapter = audioTracksAdapter;
        this.textAdapter = textTracksAdapter;
    }
}
