/*
 * Groups photos under an album id and name. It keeps the list it was given and exposes a lazily
 * made copy of it through getMedias. Parceling writes the id, the name and the photo count, then
 * each photo's fields inline. CREATOR reads them back in the same order by calling Photo.CREATOR
 * directly. equals, hashCode and writeToParcel use the list as given, not the copy.
 */
package app.gallery.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import static kotlin.LazyKt.lazy;
import static kotlin.jvm.internal.Intrinsics.areEqual;
import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

/**
 * Describes a collection of photos.
 */
public final class PhotoAlbum implements Album<Photo> {
  public final int id;
  public final String name;
  public final List<Photo> medias;
  /**
   * Computed on the first getMedias call and reused after that. Later changes to the given list
   * show up in medias but not in this value.
   */
  public final Lazy<List<Photo>> mediasLazy;

  public PhotoAlbum(int id, String name, List<Photo> medias) {
    checkParameterIsNotNull(name, "name");
    checkParameterIsNotNull(medias, "_medias");
    this.id = id;
    this.name = name;
    this.medias = medias;
    // Copies the media list on first access
    final class MediasCopy extends Lambda<List<Photo>> implements Function0<List<Photo>> {
      public MediasCopy() {
        super(0);
      }

      @Override
      public final List<Photo> invoke() {
        return CollectionsKt.toList(getMediaList());
      }
    }
    mediasLazy = lazy(new MediasCopy());
  }

  @Override
  public String getName() {
    return name;
  }

  public final List<Photo> getMediaList() {
    return medias;
  }

  @Override
  public List<Photo> getMedias() {
    return mediasLazy.getValue();
  }

  public int getId() {
    return id;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    checkParameterIsNotNull(out, "out");
    out.writeInt(id);
    out.writeString(name);
    List<Photo> photos = medias;
    out.writeInt(photos.size());
    // Each photo is written without a class header, so the reader must know the entries are Photo
    // instances and must read exactly the count written above.
    for (Photo photo : photos) photo.writeToParcel(out, flags);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PhotoAlbum)) return false;
    PhotoAlbum that = (PhotoAlbum) o;
    if (getId() != that.getId()) return false;
    if (!areEqual(getName(), that.getName())) return false;
    if (!areEqual(this.medias, that.medias)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = getId();
    result = 31 * result + getName().hashCode();
    // List hash and equality depend on element order, so the same photos in another order make a
    // different album.
    result = 31 * result + medias.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // getMedias creates the lazy copy here if it does not exist yet.
    return MoreObjects.toStringHelper("PhotoAlbum")
        .add("id", getId())
        .add("name", getName())
        .add("medias", getMedias())
        .toString();
  }

  public static final Parcelable.Creator<PhotoAlbum> CREATOR = new Parcelable.Creator<PhotoAlbum>() {
    @Override
    public final PhotoAlbum createFromParcel(Parcel parcel) {
      int id = parcel.readInt();
      String name = parcel.readString();
      int photoCount = parcel.readInt();
      List<Photo> photos = new ArrayList<>(photoCount);
      // A count of zero gives an empty list. A negative count makes the ArrayList constructor
      // above throw before the loop runs.
      for (int i = 0; i != photoCount; ++i) photos.add(Photo.CREATOR.createFromParcel(parcel));
      return new PhotoAlbum(id, name, photos);
    }

    @Override
    public final PhotoAlbum[] newArray(int size) {
      return new PhotoAlbum[size];
    }
  };
}
