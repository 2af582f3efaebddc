/*
 * Inflates the photo preview layout and looks up its one required image view, failing at once when
 * the layout lacks it; the layout's root must be a FrameLayout.
 */
package app.photo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;

/**
 * The views of the photo preview screen.
 */
public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView photoView;

  public ActivityPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view itself, so bind receives the layout's own root
    // rather than the parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    int id = R.id.photo_view;
    ImageView photoView = rootView.findViewById(id);
    if (photoView == null) {
      // Puts the full resource name of the missing id into the message, so the exception shows
      // which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new ActivityPhotoBinding((FrameLayout) rootView, photoView);
  }
}
