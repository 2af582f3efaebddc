/*
 * Binds the enhance fragment's layout to typed fields. inflate expands
 * R.layout.nc_camerax_fragment_enhance. bind resolves three radio buttons, a radio group, three
 * seek bars, a container and an image view by id, and the constructor stores them. The root
 * appears in two fields, rootView and rootLayout, and bind fills both with the same object, so
 * either reaches the root LinearLayout. A missing child ends bind with a NullPointerException
 * naming the first absent id in lookup order.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;

public final class EnhanceFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton buttonBrightness;

  @NonNull
  public final RadioButton buttonContrast;

  @NonNull
  public final RadioButton buttonSaturation;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final ImageView cropImageView;

  /**
   * When built by bind, this holds the same LinearLayout as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RadioGroup layoutTab;

  @NonNull
  public final SeekBar seekbarBrightness;

  @NonNull
  public final SeekBar seekbarContrast;

  @NonNull
  public final SeekBar seekbarSaturation;

  /**
   * Stores every argument unchecked. bind passes the cast root as both rootView and rootLayout.
   */
  public EnhanceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton buttonBrightness, @NonNull RadioButton buttonContrast,
      @NonNull RadioButton buttonSaturation, @NonNull RelativeLayout contentContainer,
      @NonNull ImageView cropImageView, @NonNull LinearLayout rootLayout,
      @NonNull RadioGroup layoutTab, @NonNull SeekBar seekbarBrightness,
      @NonNull SeekBar seekbarContrast, @NonNull SeekBar seekbarSaturation) {
    this.rootView = rootView;
    this.buttonBrightness = buttonBrightness;
    this.buttonContrast = buttonContrast;
    this.buttonSaturation = buttonSaturation;
    this.contentContainer = contentContainer;
    this.cropImageView = cropImageView;
    this.rootLayout = rootLayout;
    this.layoutTab = layoutTab;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarContrast = seekbarContrast;
    this.seekbarSaturation = seekbarSaturation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static EnhanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnhanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the result is the layout root rather than parent.
    // parent.addView runs only when attachToParent is true and then needs a non-null parent.
    View view = inflater.inflate(R.layout.nc_camerax_fragment_enhance, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Looks up the children in a fixed order and stops at the first null. For example, if layout_tab
   * is absent, the five lookups before it and the root cast succeed, id is left holding
   * R.id.layout_tab, and the message names it.
   */
  @NonNull
  public static EnhanceFragmentBinding bind(@NonNull View view) {
    RadioButton buttonBrightness;
    RadioButton buttonContrast;
    RadioButton buttonSaturation;
    RelativeLayout contentContainer;
    ImageView cropImageView;
    RadioGroup layoutTab;
    SeekBar seekbarBrightness;
    SeekBar seekbarContrast;
    SeekBar seekbarSaturation;
    int id;
    // Any missing view leaves the block with its id set for the error message.
    missingId: {
      id = R.id.button_brightness;
      buttonBrightness = (RadioButton)view.findViewById(id);
      if (buttonBrightness == null) {
        break missingId;
      }
      id = R.id.button_contrast;
      buttonContrast = (RadioButton)view.findViewById(id);
      if (buttonContrast == null) {
        break missingId;
      }
      id = R.id.button_saturation;
      buttonSaturation = (RadioButton)view.findViewById(id);
      if (buttonSaturation == null) {
        break missingId;
      }
      id = R.id.content_container;
      contentContainer = (RelativeLayout)view.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.cropImageView;
      cropImageView = (ImageView)view.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }
      // The root view itself serves as the root layout.
      LinearLayout rootLayout = (LinearLayout) view;
      // The root cast above runs mid-sequence, so a root that is not a LinearLayout throws
      // ClassCastException before layout_tab and the seek bars are ever checked.
      id = R.id.layout_tab;
      layoutTab = (RadioGroup)view.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }
      id = R.id.seekbar_brightness;
      seekbarBrightness = (SeekBar)view.findViewById(id);
      if (seekbarBrightness == null) {
        break missingId;
      }
      id = R.id.seekbar_contrast;
      seekbarContrast = (SeekBar)view.findViewById(id);
      if (seekbarContrast == null) {
        break missingId;
      }
      id = R.id.seekbar_saturation;
      seekbarSaturation = (SeekBar)view.findViewById(id);
      if (seekbarSaturation == null) {
        break missingId;
      }
      // rootLayout fills both the rootView and the rootLayout parameters, so getRoot and the
      // rootLayout field return the identical object.
      return new EnhanceFragmentBinding(rootLayout, buttonBrightness, buttonContrast,
          buttonSaturation, contentContainer, cropImageView, rootLayout, layoutTab,
          seekbarBrightness, seekbarContrast, seekbarSaturation);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
