/*
 * Groups videos under an album id and name. It keeps the list it was given and hands out a copy of
 * it, made on first request, through getMedias. Parceling writes the id, the name and the video
 * count, then each video's fields without a class header. CREATOR reads them back in that order
 * through Video.CREATOR. Equality, hashing and parceling use the list as given rather than the
 * copy.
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
 * Describes a collection of videos.
 */
public final class VideoAlbum implements Album<Video> {
  public final int id;
  public final String name;
  public final List<Video> medias;
  /**
   * Filled once, on the first getMedias call, and returned unchanged after that. Edits made to the
   * given list after that point reach medias but not this copy.
   */
  public final Lazy<List<Video>> mediasLazy;

  public VideoAlbum(int id, String name, List<Video> medias) {
    checkParameterIsNotNull(name, "name");
    checkParameterIsNotNull(medias, "_medias");
    this.id = id;
    this.name = name;
    this.medias = medias;
    // Copies the media list on first access
    final class MediasCopy extends Lambda<List<Video>> implements Function0<List<Video>> {
      public MediasCopy() {
        super(0);
      }

      @Override
      public final List<Video> invoke() {
        return CollectionsKt.toList(getMediaList());
      }
    }
    mediasLazy = lazy(new MediasCopy());
  }

  @Override
  public String getName() {
    return name;
  }

  public final List<Video> getMediaList() {
    return medias;
  }

  @Override
  public List<Video> getMedias() {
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
    List<Video> videos = medias;
    out.writeInt(videos.size());
    // Writes the fields inline rather than through writeParcelable, so the reader has to call
    // Video.CREATOR itself exactly videoCount times.
    for (Video video : videos) video.writeToParcel(out, flags);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VideoAlbum)) return false;
    VideoAlbum that = (VideoAlbum) o;
    if (getId() != that.getId()) return false;
    if (!areEqual(getName(), that.getName())) return false;
    if (!areEqual(this.medias, that.medias)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = getId();
    result = 31 * result + getName().hashCode();
    // The list's hash follows element order and each Video's hash, so reordering the same videos
    // changes both the hash and equality.
    result = 31 * result + medias.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Reading getMedias here forces the lazy copy to be made if no earlier call has done so.
    return MoreObjects.toStringHelper("VideoAlbum")
        .add("id", getId())
        .add("name", getName())
        .add("medias", getMedias())
        .toString();
  }

  public static final Parcelable.Creator<VideoAlbum> CREATOR = new Parcelable.Creator<VideoAlbum>() {
    @Override
    public final VideoAlbum createFromParcel(Parcel parcel) {
      int id = parcel.readInt();
      String name = parcel.readString();
      int videoCount = parcel.readInt();
      List<Video> videos = new ArrayList<>(videoCount);
      // A zero count leaves the list empty. A negative count is rejected by the ArrayList
      // constructor above, which throws before the loop.
      for (int i = 0; i != videoCount; ++i) videos.add(Video.CREATOR.createFromParcel(parcel));
      return new VideoAlbum(id, name, videos);
    }

    @Override
    public final VideoAlbum[] newArray(int size) {
      return new VideoAlbum[size];
    }
  };
}
