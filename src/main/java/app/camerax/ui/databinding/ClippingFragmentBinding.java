/*
 * Binds the clipping screen layout: a root LinearLayout holding radio buttons, radio groups, image
 * buttons and a ClippingImageView, each kept in a final field. inflate builds the layout and hands
 * the root to bind. bind looks up the children one at a time in a fixed order and returns a
 * binding only when every lookup succeeds; otherwise it throws naming the first id it could not
 * find. The root is stored twice, as rootView and as layoutBottom, so both fields refer to one
 * object.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.R;
import app.share.ClippingImageView;

public final class ClippingFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton button1;

  @NonNull
  public final RadioButton button16;

  @NonNull
  public final RadioButton button3;

  @NonNull
  public final RadioButton button4;

  @NonNull
  public final RadioButton button9;

  @NonNull
  public final RadioButton buttonCrop;

  @NonNull
  public final RadioButton buttonRotation;

  @NonNull
  public final ClippingImageView clippingImageView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RadioGroup layoutCrop;

  /**
   * Same object as rootView; bind passes the root for both parameters, so this field is never
   * looked up by id.
   */
  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutRotation;

  @NonNull
  public final RadioGroup layoutTab;

  @NonNull
  public final ImageButton ratationLeft;

  @NonNull
  public final ImageButton ratationRight;

  @NonNull
  public final ImageButton ratationUpdown;

  @NonNull
  public final ImageButton ratationVertical;

  public ClippingFragmentBinding(@NonNull LinearLayout rootView, @NonNull RadioButton button1,
      @NonNull RadioButton button16, @NonNull RadioButton button3, @NonNull RadioButton button4,
      @NonNull RadioButton button9, @NonNull RadioButton buttonCrop,
      @NonNull RadioButton buttonRotation, @NonNull ClippingImageView clippingImageView,
      @NonNull RelativeLayout contentContainer, @NonNull RadioGroup layoutCrop,
      @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutRotation, @NonNull RadioGroup layoutTab,
      @NonNull ImageButton ratationLeft, @NonNull ImageButton ratationRight,
      @NonNull ImageButton ratationUpdown, @NonNull ImageButton ratationVertical) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button16 = button16;
    this.button3 = button3;
    this.button4 = button4;
    this.button9 = button9;
    this.buttonCrop = buttonCrop;
    this.buttonRotation = buttonRotation;
    this.clippingImageView = clippingImageView;
    this.contentContainer = contentContainer;
    this.layoutCrop = layoutCrop;
    this.layoutBottom = layoutBottom;
    this.layoutRotation = layoutRotation;
    this.layoutTab = layoutTab;
    this.ratationLeft = ratationLeft;
    this.ratationRight = ratationRight;
    this.ratationUpdown = ratationUpdown;
    this.ratationVertical = ratationVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClippingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClippingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach set to false so a non-null parent still supplies layout parameters,
    // and attaching happens only through the flag below; passing true with a null parent has
    // nothing to add the view to.
    View root = inflater.inflate(R.layout.nc_camerax_fragment_clipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClippingFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in the order written, so only the first absent view is reported: if both
    // layout_crop and layout_tab are missing, the message names layout_crop.
    missingId: {
      // Field names keep only the part of the id before the underscore: button1_1 is stored as
      // button1, and button16_9, button3_4, button4_3 and button9_16 become button16, button3,
      // button4 and button9.
      id = R.id.button1_1;
      RadioButton button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button16_9;
      RadioButton button16 = rootView.findViewById(id);
      if (button16 == null) {
        break missingId;
      }

      id = R.id.button3_4;
      RadioButton button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4_3;
      RadioButton button4 = rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button9_16;
      RadioButton button9 = rootView.findViewById(id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_crop;
      RadioButton buttonCrop = rootView.findViewById(id);
      if (buttonCrop == null) {
        break missingId;
      }

      id = R.id.button_rotation;
      RadioButton buttonRotation = rootView.findViewById(id);
      if (buttonRotation == null) {
        break missingId;
      }

      id = R.id.clippingImageView;
      ClippingImageView clippingImageView = rootView.findViewById(id);
      if (clippingImageView == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.layout_crop;
      RadioGroup layoutCrop = rootView.findViewById(id);
      if (layoutCrop == null) {
        break missingId;
      }

      // No lookup here; the root itself is cast, so this view can never be reported missing, and a
      // root that is not a LinearLayout throws a class cast error at this point, after the earlier
      // lookups have passed.
      LinearLayout layoutBottom = (LinearLayout) rootView;

      id = R.id.layout_rotation;
      LinearLayout layoutRotation = rootView.findViewById(id);
      if (layoutRotation == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      RadioGroup layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.ratation_left;
      ImageButton ratationLeft = rootView.findViewById(id);
      if (ratationLeft == null) {
        break missingId;
      }

      id = R.id.ratation_right;
      ImageButton ratationRight = rootView.findViewById(id);
      if (ratationRight == null) {
        break missingId;
      }

      id = R.id.ratation_updown;
      ImageButton ratationUpdown = rootView.findViewById(id);
      if (ratationUpdown == null) {
        break missingId;
      }

      id = R.id.ratation_vertical;
      ImageButton ratationVertical = rootView.findViewById(id);
      if (ratationVertical == null) {
        break missingId;
      }

      // layoutBottom fills both the root and the layoutBottom parameter, which is why getRoot and
      // layoutBottom return the same view.
      return new ClippingFragmentBinding(layoutBottom, button1, button16, button3, button4,
          button9, buttonCrop, buttonRotation, clippingImageView, contentContainer, layoutCrop,
          layoutBottom, layoutRotation, layoutTab, ratationLeft, ratationRight, ratationUpdown,
          ratationVertical);
    }
    // Turns the numeric id left over from the failed lookup into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
