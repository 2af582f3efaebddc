/*
 * Room entity for videos, adding a preview url to the shared resource columns and keeping its rows
 * in a table separate from pictures. Parcel support follows the same scheme as pictures, except
 * that prevUrl travels third, right after catId, and there are no dimension fields; writeToParcel
 * and the Parcel constructor must keep identical order.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 视频资源
 */
@Entity(tableName = "tb_res_video")
public final class VideoResource extends ResourceItem {
    @ColumnInfo(name = "prev_url") public String prevUrl; // 预览地址

    @Override public int describeContents() { return 0; }
    @Override public String toString() {
        return super.toString();
    }

    /**
     * The base constructor runs first, so a null resUrl throws before prevUrl is checked; either
     * null aborts construction.
     */
    public VideoResource(int id, int catId, String prevUrl, String resUrl) {
        super(id, catId, resUrl);
        Intrinsics.checkParameterIsNotNull(prevUrl, "prevUrl");
        this.prevUrl = prevUrl;
    }

    /**
     * Written sequence: id, catId, prevUrl, resUrl, title, name, size, isTop as 0 or 1, lockType,
     * price, authorId, authorNick, authorPortrait, description; off is not used.
     */
    @Override public void writeToParcel(Parcel dst, int off) {
        Intrinsics.checkParameterIsNotNull(dst, "dst");
        dst.writeInt(getId());
        dst.writeInt(getCatId());
        dst.writeString(prevUrl);
        dst.writeString(getResUrl());
        dst.writeString(getTitle());
        dst.writeString(getName());
        dst.writeLong(getSize());
        dst.writeInt(isTop() ? 1 : 0);
        dst.writeInt(getLockType());
        dst.writeDouble(getPrice());
        dst.writeInt(getAuthorId());
        dst.writeString(getAuthorNick());
        dst.writeString(getAuthorPortrait());
        dst.writeString(getDescription());
    }
    public VideoResource(Parcel src) {
        // The four left-to-right reads line up with the constructor parameters id, catId, prevUrl,
        // resUrl, so the two strings land in the right fields only because prevUrl was written
        // before resUrl.
        this(src.readInt(), src.readInt(), src.readString(), src.readString());
        setTitle(src.readString());
        setName(src.readString());
        setSize(src.readLong());
        // Any stored value other than 1 reads back as false.
        setTop(1 == src.readInt());
        setLockType(src.readInt());
        setPrice(src.readDouble());
        setAuthorId(src.readInt());
        setAuthorNick(src.readString());
        setAuthorPortrait(src.readString());
        setDescription(src.readString());
    }
    public static final Parcelable.Creator<VideoResource> CREATOR = new Parcelable.Creator<VideoResource>() {
        @Override
        public VideoResource createFromParcel(Parcel in) {
            // A null parcel throws here instead of reaching the constructor.
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new VideoResource(in);
        }

        @Override
        public VideoResource[] newArray(int capacity) {
            return new VideoResource[capacity];
        }
    };
}
