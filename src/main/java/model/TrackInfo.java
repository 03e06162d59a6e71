/*
 * One selectable track entry: its group and track indices, label and selection flag.
 */
package model;

import com.google.android.exoplayer2.source.TrackGroup;

public class TrackInfo {
    public TrackGroup trackGroup;
    public int groupIndex;
    public int trackIndex;
    public String name;
    public boolean selected;
}
