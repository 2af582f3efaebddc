/*
 * Holds one gallery picture's metadata and moves it between Android components as a Parcel or
 * through Java serialization. That metadata runs from path and bucket to size, dimensions,
 * location and selection state. The Context constructor supplies the Context that setSize and
 * setDate need to build the display strings sizeStr and dateStr, so call those setters only on
 * instances made that way. Identity for equals and hashCode is the id together with the path.
 * Parcelling carries only part of the fields, so a picture rebuilt from a Parcel lacks date, file,
 * type, mimeType, bucketId, tag, displayName, originPath and context.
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

import com.lanvorio.mmcameracts.R;
import app.camera.DateLocale;
import app.common.base.media.format.FileSizeFormatter;

public class Picture implements Serializable, Cloneable, Parcelable {
    public long id;
    public String path;
    public String bucketName;
    public Date date;
    public String dateStr;
    public long size;
    public String sizeStr;

    public boolean checked;

    public String title;
    public String description;

    public long dateModified;

    public int width;
    public int height;

    public int orientation;
    public double latitude = -10000;
    public double longitude = -10000;

    public long addedTime = 0;
    public File file;
    public int type = 0;
    public String caption;
    /**
     * Transient, so Java serialization drops it, and it is not parcelled either; a picture
     * restored either way has a null context, which setSize passes on and the today and yesterday
     * branches of setDate call getString on.
     */
    public transient Context context;
    public String displayName;
    public String mimeType;
    public long bucketId;
    public String tag;
    /** For a remote picture, the local picture shown while the remote one loads. */
    public String originPath;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel stores no field names,
     * so adding, removing or reordering a value on one side only shifts every later value into the
     * wrong field. Fields outside the list keep their initializers, for example type 0, and
     * context stays null.
     */
    public Picture(Parcel in) {
        path = in.readString();
        dateModified = in.readLong();
        checked = in.readByte() != 0;
        id = in.readLong();
        title = in.readString();
        bucketName = in.readString();
        dateStr = in.readString();
        size = in.readLong();
        sizeStr = in.readString();
        description = in.readString();
        width = in.readInt();
        height = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        addedTime = in.readLong();
        orientation = in.readInt();
        caption = in.readString();
    }

    /**
     * Android rebuilds Picture objects and typed arrays from a Parcel through this field;
     * Parcelable requires a public static field with this name.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Picture) {
            Picture picture = (Picture) obj;
            if (picture.getId() == getId() && TextUtils.equals(picture.getPath(), getPath())) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        return 31 * result + (path != null ? path.hashCode() : 0);
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int mHeight) {
        this.height = mHeight;
    }

    public void setWidth(int mWidth) {
        this.width = mWidth;
    }

    @Override
    public String toString() {
        return "Picture{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", date=" + date +
                ", dateStr='" + dateStr + '\'' +
                ", size=" + size +
                ", sizeStr='" + sizeStr + '\'' +
                ", path='" + path + '\'' +
                ", file=" + file +
                "', type =" + type +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(dateModified);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(bucketName);
        dest.writeString(dateStr);
        dest.writeLong(size);
        dest.writeString(sizeStr);
        dest.writeString(description);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(addedTime);
        dest.writeInt(orientation);
        dest.writeString(caption);
    }


    public void setType(int type) {
        this.type = type;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public void setChecked(boolean mChecked) {
        this.checked = mChecked;
    }

    public String getPath() {
        return path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Keeps the raw byte count and its formatted text in step; the formatter receives the stored
     * context, so a picture built from a Parcel has none to give it.
     */
    public void setSize(long size) {
        this.size = size;

        this.sizeStr = FileSizeFormatter.formatSize(context, size);
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public long getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public Picture clone() {
        Picture picture = null;
        try {
            picture = (Picture) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return picture;
    }

    public void setPath(String path) {
        // Null becomes an empty string, so a path set here is never null; a path read from a
        // Parcel can still be null.
        if (path != null) {
            this.path = path;
        } else {
            this.path = "";
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOriginPath() {
        return originPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    public void setBucketName(String bucketName) {
        // Same null-to-empty rule as setPath, so grouping by bucket name can rely on a non-null
        // string after this setter.
        if (bucketName != null) {
            this.bucketName = bucketName;
        } else {
            this.bucketName = "";
        }
    }

    public String getDateStr() {
        return dateStr;
    }

    /**
     * Stores the date and sets dateStr to the localized today or yesterday text when the picture
     * falls on the current or previous calendar day, otherwise to the date in MMM dd, yyyy form.
     * Days are compared as formatted strings, so the time of day does not matter, and Calendar.add
     * rolls back across month and year ends for yesterday. The date is formatted, so it must not
     * be null.
     */
    public void setDate(Date date) {
        this.date = date;
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", DateLocale.getLocale());
        String today = sdf.format(new Date());
        String picDate = sdf.format(date);

        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.add(Calendar.DATE, -1);
        String yesterday = sdf.format(yesterdayCalendar.getTime());

        if (today != null && today.equals(picDate)) {
            dateStr = context.getString(R.string.today_text);
        } else if (yesterday != null && yesterday.equals(picDate)) {
            dateStr = context.getString(R.string.yesterday_text);
        } else {
            this.dateStr = picDate;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Besides the Parcel constructor, the only way to create a picture; it sets the context that
     * setSize and setDate use and leaves every other field at its initializer.
     */
    public Picture(Context context) {
        this.context = context;
    }
}
