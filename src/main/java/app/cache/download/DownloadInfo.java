package app.cache.download;

import app.settings2.RecordView;

public class DownloadInfo implements Cloneable {
    public final String url;
    public final String fileName;
    public final int status;
    public final String description;
    public final int flags;
    public final String cookie;
    public final String mediaType;
    public final String referer;
    public final String headers;
    public final String destination;
    public final String extra;
    public final String message;
    public final String content;

    public final String path;
    public final String tag;
    public final String mimeType;
    public final String packageName;
    public final String category;
    public final int networkType;
    public long timestamp;

    public static String normalizeNewlines(String text) {
        if (text == null) {
            return null;
        }
        if (!text.contains("\r\n")) {
            return text;
        }
        return text.replaceAll("\r\n", "\n");
    }

    public DownloadInfo(String url, String fileName, int status, String description, int flags, String cookie, String mediaType, String referer, String headers, String destination, String extra, String message, String content, String path, String tag, String mimeType, String packageName, String category, int networkType, long timestamp) {
        this.url = url;
        this.fileName = fileName;
        this.status = status;
        this.description = description;
        this.flags = flags;
        this.cookie = cookie;
        this.mediaType = mediaType;
        this.referer = referer;
        this.headers = normalizeNewlines(headers);
        this.destination = destination;
        this.extra = extra;
        this.message = message;
        this.content = normalizeNewlines(content);
        this.path = path;
        this.tag = tag;
        this.mimeType = mimeType;
        this.packageName = packageName;
        this.category = category;
        this.networkType = networkType;
        this.timestamp = timestamp;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public DownloadInfo copy() throws CloneNotSupportedException {
        return (DownloadInfo) super.clone();
    }

    public DownloadInfo(RecordView appearance) {
        this.url = appearance.getAuthor();
        this.status = appearance.getStatus();
        this.description = appearance.getDescription();
        this.flags = appearance.getRank();
        this.cookie = appearance.getKind();
        this.mediaType = appearance.getMediaType();
        this.referer = appearance.getReferer();
        this.headers = normalizeNewlines(appearance.getHeaders());
        this.fileName = appearance.getFileName();
        this.destination = appearance.getDestination();
        this.extra = appearance.getExtra();
        this.message = appearance.getTag();
        this.content = normalizeNewlines(appearance.getBody());
        this.path = appearance.getPath();
        this.tag = appearance.getContent();
        this.mimeType = appearance.getMimeType();
        this.packageName = appearance.getPackageName();
        this.category = appearance.getCategory();
        this.networkType = appearance.getNetworkType();
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "";
    }
}
