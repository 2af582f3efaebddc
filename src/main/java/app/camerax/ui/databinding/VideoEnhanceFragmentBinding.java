/*
 * Binds the video enhance screen layout: a root RelativeLayout holding a TextureView, four buttons
 * and four seek bars, each kept in a final field. inflate builds the layout and passes its root to
 * bind, which finds each child by id in a fixed order and returns a filled binding or throws
 * naming the first missing id. Unlike the other bindings here, every field besides the root comes
 * from a lookup.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.R;

public final class VideoEnhanceFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cropButton;

  @NonNull
  public final Button flipButton;

  @NonNull
  public final SeekBar picSkBrightness;

  @NonNull
  public final SeekBar picSkContrast;

  @NonNull
  public final SeekBar picSkSaturation;

  @NonNull
  public final SeekBar picSkVignette;

  @NonNull
  public final Button rotationButton;

  @NonNull
  public final Button saveButton;

  /**
   * The surface the frames are shown on; the buttons and seek bars sit beside it under the same
   * root.
   */
  @NonNull
  public final TextureView texture;

  public VideoEnhanceFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button cropButton,
      @NonNull Button flipButton, @NonNull SeekBar picSkBrightness,
      @NonNull SeekBar picSkContrast, @NonNull SeekBar picSkSaturation,
      @NonNull SeekBar picSkVignette, @NonNull Button rotationButton, @NonNull Button saveButton,
      @NonNull TextureView texture) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.flipButton = flipButton;
    this.picSkBrightness = picSkBrightness;
    this.picSkContrast = picSkContrast;
    this.picSkSaturation = picSkSaturation;
    this.picSkVignette = picSkVignette;
    this.rotationButton = rotationButton;
    this.saveButton = saveButton;
    this.texture = texture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEnhanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEnhanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater uses a non-null parent only for layout parameters; the view
    // is added to the parent below only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.nc_camerax_fragment_video_enhance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEnhanceFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The order of lookups sets which id is reported: with both save_button and texture missing,
    // the message names save_button.
    missingId: {
      id = R.id.crop_button;
      Button cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.flip_button;
      Button flipButton = rootView.findViewById(id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.pic_sk_brightness;
      SeekBar picSkBrightness = rootView.findViewById(id);
      if (picSkBrightness == null) {
        break missingId;
      }

      id = R.id.pic_sk_contrast;
      SeekBar picSkContrast = rootView.findViewById(id);
      if (picSkContrast == null) {
        break missingId;
      }

      id = R.id.pic_sk_saturation;
      SeekBar picSkSaturation = rootView.findViewById(id);
      if (picSkSaturation == null) {
        break missingId;
      }

      id = R.id.pic_sk_vignette;
      SeekBar picSkVignette = rootView.findViewById(id);
      if (picSkVignette == null) {
        break missingId;
      }

      id = R.id.rotation_button;
      Button rotationButton = rootView.findViewById(id);
      if (rotationButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.texture;
      TextureView texture = rootView.findViewById(id);
      if (texture == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a root that is not a RelativeLayout
      // throws a class cast error here rather than the missing-view error.
      return new VideoEnhanceFragmentBinding((RelativeLayout) rootView, cropButton, flipButton,
          picSkBrightness, picSkContrast, picSkSaturation, picSkVignette, rotationButton,
          saveButton, texture);
    }
    // Converts the id of the failed lookup into its resource name so the message shows a readable
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
