package app.model;

public final class UrlModel {
    public long uid;
    public long lastUpdatedTime;
    public String url;

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("UrlModel{uid=");
        stringBuilder.append(uid);
        stringBuilder.append(", url='");
        stringBuilder.append(url);
        stringBuilder.append('\'');
        stringBuilder.append(", last_updated_time=");
        stringBuilder.append(lastUpdatedTime);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public String response;
}
