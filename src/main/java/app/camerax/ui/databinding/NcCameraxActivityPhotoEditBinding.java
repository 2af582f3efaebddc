package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;

/** The views of the plain editor screen: the tool's container and the save button. */
public final class NcCameraxActivityPhotoEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button generateButton;

  public NcCameraxActivityPhotoEditBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull Button generateButton) {
    this.rootView = rootView;
    this.container = container;
    this.generateButton = generateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NcCameraxActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NcCameraxActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nc_camerax_activity_photo_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NcCameraxActivityPhotoEditBinding bind(@NonNull View rootView) {
    FrameLayout container = rootView.findViewById(R.id.container);
    Button generateButton = rootView.findViewById(R.id.generate_button);
    if (container == null || generateButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
          .getResourceName(container == null ? R.id.container : R.id.generate_button));
    }
    return new NcCameraxActivityPhotoEditBinding((LinearLayout) rootView, container, generateButton);
  }
}
