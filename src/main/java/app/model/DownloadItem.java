package app.model;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    public long uid;
    public String mediaId;
    public String mediaName;
    public String mediaShowName;
    public String mediaSeasonName;
    public String mediaEpisodeName;
    public String mediaNameEn;
    public String mediaShowNameEn;
    public String mediaSeasonNameEn;
    public String mediaEpisodeNameEn;
    public String mediaDownloadUrl;
    public String mediaImageUrl;
    public String localName;
    public String localPath;
    public String mediaDuration;
    public int downloadStatus;
    public long downloadedByte;
    public long totalByte;
    public long downloadSpeed;
    public int nextDownloadFlag;
    public long downloadTime;
    public String encryptedIv;
    public String encryptedKey;
    public long startTime;
}
