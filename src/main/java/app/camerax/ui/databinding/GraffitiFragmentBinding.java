/*
 * Binds the graffiti screen layout: a root LinearLayout with a DrawView, brush and eraser radio
 * buttons, two seek bars and their containers, each kept in a final field. inflate builds the
 * layout and passes the root to bind, which finds each child by id in a fixed order and throws for
 * the first one missing. layoutBottom is the root itself rather than a looked-up child, so it and
 * rootView refer to the same object.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.R;
import app.share.DrawView;

public final class GraffitiFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout brushLayout;

  /**
   * Typed as a plain View, so any view kind carrying this id passes the lookup.
   */
  @NonNull
  public final View brushViewColor;

  @NonNull
  public final RadioButton buttonBrush;

  @NonNull
  public final RadioButton buttonEraser;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final LinearLayout drawLayout;

  @NonNull
  public final DrawView drawView;

  /**
   * Set from the root in bind, never looked up by id.
   */
  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RadioGroup layoutTab;

  @NonNull
  public final SeekBar seekbarBrush;

  @NonNull
  public final SeekBar seekbarEraser;

  public GraffitiFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout brushLayout,
      @NonNull View brushViewColor, @NonNull RadioButton buttonBrush,
      @NonNull RadioButton buttonEraser, @NonNull RelativeLayout contentContainer,
      @NonNull LinearLayout drawLayout, @NonNull DrawView drawView,
      @NonNull LinearLayout layoutBottom, @NonNull RadioGroup layoutTab,
      @NonNull SeekBar seekbarBrush, @NonNull SeekBar seekbarEraser) {
    this.rootView = rootView;
    this.brushLayout = brushLayout;
    this.brushViewColor = brushViewColor;
    this.buttonBrush = buttonBrush;
    this.buttonEraser = buttonEraser;
    this.contentContainer = contentContainer;
    this.drawLayout = drawLayout;
    this.drawView = drawView;
    this.layoutBottom = layoutBottom;
    this.layoutTab = layoutTab;
    this.seekbarBrush = seekbarBrush;
    this.seekbarEraser = seekbarEraser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraffitiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraffitiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so a non-null parent only supplies layout parameters; a true flag
    // requires a non-null parent, since the view is then added to it directly.
    View root = inflater.inflate(R.layout.nc_camerax_fragment_graffiti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraffitiFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // If several children are missing, only the first in this order is reported; with both
    // seekbar_brush and seekbar_eraser absent, the message names seekbar_brush.
    missingId: {
      id = R.id.brush_layout;
      LinearLayout brushLayout = rootView.findViewById(id);
      if (brushLayout == null) {
        break missingId;
      }

      id = R.id.brush_view_color;
      View brushViewColor = rootView.findViewById(id);
      if (brushViewColor == null) {
        break missingId;
      }

      id = R.id.button_brush;
      RadioButton buttonBrush = rootView.findViewById(id);
      if (buttonBrush == null) {
        break missingId;
      }

      id = R.id.button_eraser;
      RadioButton buttonEraser = rootView.findViewById(id);
      if (buttonEraser == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.drawLayout;
      LinearLayout drawLayout = rootView.findViewById(id);
      if (drawLayout == null) {
        break missingId;
      }

      id = R.id.drawView;
      DrawView drawView = rootView.findViewById(id);
      if (drawView == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a non-LinearLayout root throws a class cast
      // error here, after the first seven lookups succeed.
      LinearLayout layoutBottom = (LinearLayout) rootView;

      id = R.id.layout_tab;
      RadioGroup layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.seekbar_brush;
      SeekBar seekbarBrush = rootView.findViewById(id);
      if (seekbarBrush == null) {
        break missingId;
      }

      id = R.id.seekbar_eraser;
      SeekBar seekbarEraser = rootView.findViewById(id);
      if (seekbarEraser == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object as layoutBottom.
      return new GraffitiFragmentBinding((LinearLayout) rootView, brushLayout, brushViewColor,
          buttonBrush, buttonEraser, contentContainer, drawLayout, drawView, layoutBottom,
          layoutTab, seekbarBrush, seekbarEraser);
    }
    // Resolves the id left from the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
