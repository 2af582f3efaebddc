package app.gallery.media.model;

import android.net.Uri;
import android.os.Parcelable;

/**
 * Any media item that can be passed between components as a Parcelable and is identified by its
 * Uri.
 */
public interface Media extends Parcelable {
  /**
   * Returns the Uri of this media.
   */
  Uri getUri();
}
