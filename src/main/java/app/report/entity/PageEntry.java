/*
 * Extends Wallpaper with a preview url and list display fields, and writes itself to a Parcel. The
 * constructor passes id, category and resource url up to Wallpaper and keeps the preview url. The
 * other fields keep Java defaults (null, 0, false) until their setters run. getWallpaperId and
 * getVideoUrl read the inherited id and resource url under other names.
 */
package app.report.entity;

import android.os.Parcel;

/**
 * One wallpaper of the wallpaper lists as the content server sends it: the resource to download
 * (the video of a live wallpaper) and its preview picture, with the display fields of the list.
 */
public class PageEntry extends Wallpaper {
    public String prevUrl;
    public String cover;
    public String subtitle;
    public int count;
    public String url;
    public String note;
    public boolean enabled;
    public int level;
    public double ratio;
    public long stamp;
    public String extra;

    public PageEntry(int id, int catId, String resUrl, String prevUrl) {
        super(id, catId, resUrl);
        this.prevUrl = prevUrl;
    }

    public final int getWallpaperId() {
        return getId();
    }

    public final String getPrevUrl() {
        return prevUrl;
    }

    public final String getVideoUrl() {
        return getResUrl();
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public final void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fixed: id, advance(), resource url, preview url and title, then this
        // class's fields in declaration order. Whatever reads the parcel must read the same types
        // in the same order.
        dest.writeInt(getId());
        dest.writeInt(advance());
        dest.writeString(getResUrl());
        dest.writeString(prevUrl);
        dest.writeString(getTitle());
        dest.writeString(cover);
        dest.writeString(subtitle);
        dest.writeInt(count);
        dest.writeString(url);
        dest.writeString(note);
        // The boolean travels as an int: 1 for true and 0 for false.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(level);
        dest.writeDouble(ratio);
        dest.writeLong(stamp);
        dest.writeString(extra);
    }
}
