/*
 * Plain holder for a clip's id, title, subtitle and date strings.
 */
package app.model;

public class ClipItem extends ContentItem {
    public String date;
    public String id;
    public String subtitle;
    public String title;
}
