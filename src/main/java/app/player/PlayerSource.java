/*
 * Describes one playable item. The constructor sets title, image and live flag; subtitle and
 * contentUrl stay null until assigned.
 */
package app.player;

public class PlayerSource {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String contentUrl;
    public boolean live;

    public PlayerSource(String title, String imageUrl, boolean live) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.live = live;
    }
}
