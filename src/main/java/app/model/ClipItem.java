package app.model;

public class ClipItem extends ContentItem {
    public String date;
    public String subtitle;
    public String title;
}
