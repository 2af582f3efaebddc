/*
 * Holds one photo's identifiers, album name, timestamps, content Uri and size as immutable fields,
 * and lets it move between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, which is also the
 * constructor's argument order: id, albumId, albumName, addedTime, modifiedTime, uri, size.
 * equals, hashCode and toString all cover the same seven fields.
 */
package app.gallery.media.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import static kotlin.jvm.internal.Intrinsics.areEqual;
import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

/**
 * Describes a photo.
 */
public final class Photo implements Media {
  public final Uri uri;
  public final int id;
  public final int albumId;
  public final String albumName;
  public final long size;
  public final long modifiedTime;
  public final long addedTime;

  /**
   * The argument order matches the parcel layout, so createFromParcel can pass its reads straight
   * through. albumName and uri must be non-null, or the Kotlin checks below throw.
   */
  public Photo(int id, int albumId, String albumName, long addedTime, long modifiedTime,
      Uri uri, long size) {
    checkParameterIsNotNull(albumName, "albumName");
    checkParameterIsNotNull(uri, "uri");

    this.id = id;
    this.albumId = albumId;
    this.albumName = albumName;
    this.addedTime = addedTime;
    this.modifiedTime = modifiedTime;
    this.uri = uri;
    this.size = size;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  public int getAlbumId() {
    return albumId;
  }

  public int getId() {
    return id;
  }

  public long getModifiedTime() {
    return modifiedTime;
  }

  public long getAddedTime() {
    return addedTime;
  }

  public String getAlbumName() {
    return albumName;
  }

  public long getSize() {
    return size;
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
    // writeParcelable records the Uri's class along with its data, which is why the read side has
    // to supply a class loader.
    out.writeParcelable(uri, flags);
    out.writeLong(size);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Photo)) return false;
    Photo photo = (Photo) o;
    if (getId() != photo.getId()) return false;
    if (getAlbumId() != photo.getAlbumId()) return false;
    if (!areEqual(getAlbumName(), photo.getAlbumName())) return false;
    if (getAddedTime() != photo.getAddedTime()) return false;
    if (getModifiedTime() != photo.getModifiedTime()) return false;
    if (!areEqual(getUri(), photo.getUri())) return false;
    if (getSize() != photo.getSize()) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the order equals checks them, multiplying by 31 each step. For id 1 and
    // albumId 2, the first two steps give 31*1+2 = 33. Long.hashCode mixes the upper and lower 32
    // bits of each long field.
    int result = getId();
    result = 31 * result + getAlbumId();
    result = 31 * result + getAlbumName().hashCode();
    result = 31 * result + Long.hashCode(getAddedTime());
    result = 31 * result + Long.hashCode(getModifiedTime());
    result = 31 * result + getUri().hashCode();
    result = 31 * result + Long.hashCode(getSize());
    return result;
  }

  @Override
  public String toString() {
    return "Photo(id=" + getId() + ", albumId=" + getAlbumId() + ", albumName=" + getAlbumName()
        + ", addedTime=" + getAddedTime() + ", modifiedTime=" + getModifiedTime() + ", uri="
        + getUri() + ", size=" + getSize() + ')';
  }

  public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
    @Override
    public final Photo createFromParcel(Parcel parcel) {
      // Java evaluates arguments left to right, so these reads happen in exactly the order
      // writeToParcel wrote them. Reordering either side would shift every later field.
      return new Photo(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(),
          parcel.readLong(), parcel.readParcelable(Photo.class.getClassLoader()),
          parcel.readLong());
    }

    @Override
    public final Photo[] newArray(int size) {
      return new Photo[size];
    }
  };
}
