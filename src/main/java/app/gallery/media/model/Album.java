package app.gallery.media.model;

import android.os.Parcelable;

import java.util.List;

/**
 * Describes a collection of medias.
 */
public interface Album<T extends Media> extends Parcelable {
  /**
   * Display name of the collection.
   */
  String getName();
  List<T> getMedias();
}
