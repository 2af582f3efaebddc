/*
 * Holds one video's identifiers, album name, timestamps, content Uri, size and duration as
 * immutable fields, and moves it between Android components through a Parcel. Its layout is the
 * photo layout with duration appended: id, albumId, albumName, addedTime, modifiedTime, uri, size,
 * duration. The constructor takes its arguments in that same order. writeToParcel and CREATOR must
 * keep that order in step, and equals, hashCode and toString cover all eight fields.
 */
package app.gallery.media.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import static kotlin.jvm.internal.Intrinsics.areEqual;
import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

/**
 * Describes a video.
 */
public final class Video implements Media {
  public final Uri uri;
  public final int id;
  public final int albumId;
  public final String albumName;
  public final long size;
  public final long modifiedTime;
  public final long addedTime;
  public final long duration;

  /**
   * albumName and uri must be non-null, or the Kotlin checks throw. This also rejects a parcel
   * that yields a null name.
   */
  public Video(int id, int albumId, String albumName, long addedTime, long modifiedTime,
      Uri uri, long size, long duration) {
    checkParameterIsNotNull(albumName, "albumName");
    checkParameterIsNotNull(uri, "uri");

    this.id = id;
    this.albumId = albumId;
    this.albumName = albumName;
    this.addedTime = addedTime;
    this.modifiedTime = modifiedTime;
    this.uri = uri;
    this.size = size;
    this.duration = duration;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  public int getAlbumId() {
    return albumId;
  }

  public final long getDuration() {
    return duration;
  }

  public long getSize() {
    return size;
  }

  public int getId() {
    return id;
  }

  public long getAddedTime() {
    return addedTime;
  }

  public String getAlbumName() {
    return albumName;
  }

  public long getModifiedTime() {
    return modifiedTime;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    checkParameterIsNotNull(out, "out");
    out.writeInt(id);
    out.writeInt(albumId);
    out.writeString(albumName);
    out.writeLong(addedTime);
    out.writeLong(modifiedTime);
    out.writeParcelable(uri, flags);
    out.writeLong(size);
    // Written last, so every field before it lines up with the Photo layout. The reader takes it
    // as its final long.
    out.writeLong(duration);
  }

  /**
   * Checks the same eight fields that hashCode folds, so equal videos always share a hash code.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Video)) return false;
    Video video = (Video) o;
    if (getId() != video.getId()) return false;
    if (getAlbumId() != video.getAlbumId()) return false;
    if (!areEqual(getAlbumName(), video.getAlbumName())) return false;
    if (getAddedTime() != video.getAddedTime()) return false;
    if (getModifiedTime() != video.getModifiedTime()) return false;
    if (!areEqual(getUri(), video.getUri())) return false;
    if (getSize() != video.getSize()) return false;
    if (duration != video.duration) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = getId();
    result = 31 * result + getAlbumId();
    result = 31 * result + getAlbumName().hashCode();
    result = 31 * result + Long.hashCode(getAddedTime());
    result = 31 * result + Long.hashCode(getModifiedTime());
    result = 31 * result + getUri().hashCode();
    result = 31 * result + Long.hashCode(getSize());
    // Each step multiplies by 31 and adds the next field. Long.hashCode(x) is (int)(x ^ (x >>>
    // 32)), so a duration of 5000 adds 5000 after the multiply.
    result = 31 * result + Long.hashCode(duration);
    return result;
  }

  @Override
  public String toString() {
    return "Video(id=" + getId() + ", albumId=" + getAlbumId() + ", albumName=" + getAlbumName()
        + ", addedTime=" + getAddedTime() + ", modifiedTime=" + getModifiedTime() + ", uri="
        + getUri() + ", size=" + getSize() + ", duration=" + duration + ')';
  }

  public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
    @Override
    public final Video createFromParcel(Parcel parcel) {
      // The last two readLong calls are size and then duration, matching the write order. Swapping
      // them would not throw, but it would quietly exchange the two values.
      return new Video(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(),
          parcel.readLong(), parcel.readParcelable(Video.class.getClassLoader()),
          parcel.readLong(), parcel.readLong());
    }

    @Override
    public final Video[] newArray(int size) {
      return new Video[size];
    }
  };
}
