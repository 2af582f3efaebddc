/*
 * Holds one video's metadata plus display strings derived from it, and carries it between Android
 * components through Parcelable and Java serialization. setDate and setSize fill dateStr and
 * sizeStr from the transient context, so they work only on objects built with the Context
 * constructor, not on ones read from a Parcel or deserialized, where context is null. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and date, file,
 * displayName and context are not carried. Equality and hashing rest on id and path.
 */
package app.album.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.camera.DateLocale;
import app.common.base.media.format.FileSizeFormatter;
import com.lanvorio.mmcameracts.R;

public class Video implements Serializable, Cloneable, Parcelable {

    public long id;
    public String title;
    public String bucketName;
    /**
     * Set through setDate, which also fills dateStr; assigning the field directly leaves dateStr
     * stale.
     */
    public Date date;
    public String dateStr;
    /**
     * Set through setSize, which also fills sizeStr; assigning the field directly leaves sizeStr
     * stale.
     */
    public long size;
    public String sizeStr;
    public String mimeType;
    public String displayName;
    public String path;
    public File file;
    public int width;
    public int height;
    public long lastModified;
    public long dateAdded = 0;
    public long duration;
    public int rotation;

    public boolean checked;

    /**
     * Shallow copy from Object.clone, so the copy shares the same Date and File objects as this
     * one.
     */
    @Override
    public Video clone() {
        Video video = null;
        try {
            video = (Video) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return video;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two videos with the same id and path are equal; otherwise the check falls back to
        // identity.
        if (obj instanceof Video) {
            Video video = (Video) obj;
            if (video.getId() == getId() && TextUtils.equals(getPath(), video.getPath())) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String p = getPath();
        // Folds the 64-bit id into an int the way Long.hashCode does, then adds the path hash, so
        // objects equal by id and path hash alike.
        return 31 * (int) (getId() ^ (getId() >>> 32)) + (p != null ? p.hashCode() : 0);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        // A null path is stored as an empty string, so equals and hashCode see null and empty
        // alike.
        if (path != null) {
            this.path = path;
        } else {
            this.path = "";
        }
    }

    public void setDate(Date date) {
        this.date = date;
        // Comparing formatted day strings rather than timestamps matches any time on the same
        // calendar day, e.g. 08:00 and 23:59 today both yield the today text.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy",DateLocale.getLocale());
        String today = sdf.format(new Date());
        String format = sdf.format(date);

        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so on March 1 yesterday becomes the last
        // day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = sdf.format(calendar.getTime());
        if (today != null && today.equals(format)) {
            this.dateStr = context.getString( R.string.today_text);
        } else if (yesterday != null && yesterday.equals(format)) {
            this.dateStr = context.getString(R.string.yesterday_text);
        } else {
            this.dateStr = format;
        }
    }

    public void setSize(long size) {
        this.size = size;
        // Needs a non-null context, so this must not be called on an unparceled or deserialized
        // copy.
        this.sizeStr = FileSizeFormatter.formatSize(context, size);
    }

    public void setBucketName(String bucketTitle) {
        if (bucketTitle != null) {
            this.bucketName = bucketTitle;
        } else {
            // A null bucket name is stored as an empty string.
            this.bucketName = "";
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Video{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", date=" + date +
                ", dateStr='" + dateStr + '\'' +
                ", size=" + size +
                ", sizeStr='" + sizeStr + '\'' +
                ", path='" + path + '\'' +
                ", file=" + file +
                ", duration=" + duration +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; adding or moving one value here without the same change there shifts every later
        // read.
        dest.writeString(this.path);
        dest.writeLong(this.lastModified);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.bucketName);
        dest.writeString(this.dateStr);
        dest.writeLong(this.size);
        dest.writeString(this.sizeStr);
        dest.writeString(this.mimeType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.dateAdded);
        dest.writeInt(this.rotation);
        dest.writeLong(this.duration);
    }

    /**
     * Transient, so Java serialization skips it and a deserialized copy has a null context.
     */
    public transient Context context;

    public Video(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds only the parceled fields; date and file stay null, while dateStr and sizeStr keep
     * the text computed before parceling.
     */
    public Video(Parcel in) {
        this.path = in.readString();
        this.lastModified = in.readLong();
        this.checked = in.readByte() != 0;
        this.id = in.readLong();
        this.title = in.readString();
        this.bucketName = in.readString();
        this.dateStr = in.readString();
        this.size = in.readLong();
        this.sizeStr = in.readString();
        this.mimeType = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.dateAdded = in.readLong();
        this.rotation = in.readInt();
        this.duration = in.readLong();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Android uses this static field to rebuild Video objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
