/*
 * Parcelable record of a grouped media entry (time, title, subtitle, count, type, bucket id) that
 * sorts by count, largest first. Fields are public and also reachable through accessors. Parceling
 * writes and reads the six fields in one fixed order, and clone gives a shallow copy.
 */
package app.album.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SortableItem implements Cloneable, Parcelable, Comparable<SortableItem> {

    public long time;
    public String title;
    public String subtitle;
    public int count;
    public int type;
    public long bucketId;

    public SortableItem() {
    }

    @Override
    public SortableItem clone() {
        // Because the class implements Cloneable, super.clone succeeds; the copy shares the title
        // and subtitle strings, and null is returned only if the catch runs.
        SortableItem item = null;
        try {
            item = (SortableItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(SortableItem item) {
        return item.getCount() - this.getCount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
        dest.writeLong(this.bucketId);
    }

    public int getType() {
        return type;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setDate(Date date) {
    }

    /**
     * Reads the values back in the same order writeToParcel writes them.
     */
    public SortableItem(Parcel in) {
        this.time = in.readLong();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.count = in.readInt();
        this.type = in.readInt();
        this.bucketId = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SortableItem> CREATOR = new Parcelable.Creator<SortableItem>() {
        @Override
        public SortableItem createFromParcel(Parcel source) {
            return new SortableItem(source);
        }

        @Override
        public SortableItem[] newArray(int size) {
            return new SortableItem[size];
        }
    };
}
