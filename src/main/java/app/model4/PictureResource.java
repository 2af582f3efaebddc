/*
 * Room entity for pictures, stored in its own table, adding pixel width and height to the shared
 * resource columns. It is Parcelable: writeToParcel writes every field in a fixed order and the
 * Parcel constructor, reached through CREATOR, reads them back in that exact order, so any field
 * added to either side must go at the same position in both.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图片资源
 */
@Entity(tableName = "tb_res_picture")
public final class PictureResource extends ResourceItem {
    @ColumnInfo(name = "height") public int height; // 图片高度
    @ColumnInfo(name = "width")  public int width;  // 图片宽度

    @Override public int describeContents() {
        return 0;
    }
    @Override public String toString() {
        return super.toString();
    }

    public PictureResource(int id, int catId, String resUrl) {
        super(id, catId, resUrl);
    }

    /**
     * The off flags argument is not consulted; the written sequence is id, catId, resUrl, title,
     * name, size, isTop as 0 or 1, lockType, price, authorId, authorNick, authorPortrait,
     * description, width, height.
     */
    @Override public void writeToParcel(Parcel dst, int off) {
        Intrinsics.checkParameterIsNotNull(dst, "dst");
        dst.writeInt(getId());
        dst.writeInt(getCatId());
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
        dst.writeInt(width);
        dst.writeInt(height);
    }
    public PictureResource(Parcel src) {
        // Java evaluates arguments left to right, so the three reads consume id, catId and resUrl
        // in the order written; a null resUrl here makes the base constructor throw.
        this(src.readInt(), src.readInt(), src.readString());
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
        // width is read before height, matching the write order rather than the field declaration
        // order.
        width = src.readInt();
        height = src.readInt();
    }
    public static final Parcelable.Creator<PictureResource> CREATOR = new Parcelable.Creator<PictureResource>() {
        @Override
        public PictureResource createFromParcel(Parcel in) {
            // A null parcel throws here instead of reaching the constructor.
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new PictureResource(in);
        }

        @Override
        public PictureResource[] newArray(int capacity) {
            return new PictureResource[capacity];
        }
    };
}
