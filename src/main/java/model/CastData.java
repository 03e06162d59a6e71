/*
 * Plain holder for cast display data: title, device name, image, volume settings.
 */
package model;

public class CastData {
    public String title;
    public String deviceName;
    public String imageUrl;
    public boolean volumeControlEnabled;
    public int volume;
}
