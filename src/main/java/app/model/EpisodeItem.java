/*
 * Plain holder for an episode's id, img, startTime and titleAr strings.
 */
package app.model;

public class EpisodeItem extends ContentItem {
    public String id;
    public String img;
    public String startTime;
    public String titleAr;
}
