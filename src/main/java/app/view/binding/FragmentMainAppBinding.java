/*
 * Binds the nc_camera_fragment_main_app layout, whose ConstraintLayout root contains a Banner and
 * four ImageView children. The inflate overloads create the view tree and hand it to bind. bind
 * looks the children up in order and either returns a fully populated instance or throws, naming
 * the first id it could not find.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;

import com.lanvorio.mmcameracts.R;

public final class FragmentMainAppBinding implements ViewBinding {
  /**
   * Unlike the other layouts' roots, this one is a ConstraintLayout, and bind casts to that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up first, so its absence is reported before any image view is checked.
   */
  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivBlush;

  @NonNull
  public final ImageView ivMosaic;

  @NonNull
  public final ImageView ivSticker;

  public FragmentMainAppBinding(@NonNull ConstraintLayout rootView, @NonNull Banner bannerView,
      @NonNull ImageView ivBlur, @NonNull ImageView ivBlush, @NonNull ImageView ivMosaic,
      @NonNull ImageView ivSticker) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ivBlur = ivBlur;
    this.ivBlush = ivBlush;
    this.ivMosaic = ivMosaic;
    this.ivSticker = ivSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout params but is attached only through the
    // flag.
    View root = inflater.inflate(R.layout.nc_camera_fragment_main_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here to the throw, with id naming the view that was not found.
    missingId: {
      id = R.id.banner_view;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      ImageView ivBlur = rootView.findViewById(id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_blush;
      ImageView ivBlush = rootView.findViewById(id);
      if (ivBlush == null) {
        break missingId;
      }

      id = R.id.iv_mosaic;
      ImageView ivMosaic = rootView.findViewById(id);
      if (ivMosaic == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      ImageView ivSticker = rootView.findViewById(id);
      if (ivSticker == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentMainAppBinding((ConstraintLayout) rootView, bannerView, ivBlur, ivBlush,
          ivMosaic, ivSticker);
    }
    // Example: if banner_view is found but iv_blur is not, id holds R.id.iv_blur and the exception
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
