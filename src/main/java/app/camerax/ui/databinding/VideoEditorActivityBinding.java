/*
 * Binds the video editor screen's layout, whose FrameLayout root must hold a FrameLayout child
 * with id container. inflate expands R.layout.nc_camerax_activity_video_editor and passes the
 * result to bind, which looks up that child before the constructor stores both references.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;

public final class VideoEditorActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  public VideoEditorActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static VideoEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root. The manual
    // addView requires a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.nc_camerax_activity_video_editor, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * With a single lookup no labeled block is needed: a null result throws right away, naming
   * R.id.container.
   */
  @NonNull
  public static VideoEditorActivityBinding bind(@NonNull View view) {
    int id = R.id.container;
    FrameLayout container = (FrameLayout)view.findViewById(id);
    if (container == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new VideoEditorActivityBinding((FrameLayout) view, container);
  }
}
