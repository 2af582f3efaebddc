/*
 * Binds one album list item layout: a root FrameLayout and three child views, each found by id and
 * kept in a final field so callers skip repeated lookups. Both inflate overloads build the layout
 * and pass its root to bind. bind either returns a binding with every field filled or throws for
 * the first child it cannot find.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.R;

public final class AlbumListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView media;

  public AlbumListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView duration, @NonNull ImageView media) {
    this.rootView = rootView;
    this.content = content;
    this.duration = duration;
    this.media = media;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters,
    // while attaching is left to the flag below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.nc_camerax_item_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // When a lookup breaks out, id still holds the id that just failed, and the lines after the
    // block report it.
    missingId: {
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.media;
      ImageView media = rootView.findViewById(id);
      if (media == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a FrameLayout fails here with a class cast
      // error instead of the missing-view error.
      return new AlbumListItemBinding((FrameLayout) rootView, content, duration, media);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
