/*
 * Ties the camera screen's layout to typed fields. inflate expands
 * R.layout.nc_camerax_activity_camera and hands the result to bind. bind looks up each required
 * child by id, stops at the first one that is absent, and otherwise passes every reference to the
 * constructor. The references live in final public fields, and getRoot exposes the root
 * LinearLayout. Because bind only builds an instance after all lookups succeed, a caller holding
 * the binding can use any field without its own null check.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUISlider;

import com.lanvorio.mmcameracts.R;
import app.share.CameraPreviewView;

public final class CameraActivityBinding implements ViewBinding {
  /**
   * This is the very view that bind received, cast to LinearLayout, and it is what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Spinner facingSpinner;

  @NonNull
  public final Spinner flashSpinner;

  @NonNull
  public final Button galleryButton;

  @NonNull
  public final Button gridColorPicker;

  @NonNull
  public final Spinner gridSpinner;

  @NonNull
  public final Button imageCaptureButton;

  @NonNull
  public final LinearLayout firstLine;

  /**
   * Its value comes from R.id.line1, so the field name and the id differ.
   */
  @NonNull
  public final Spinner modeSpinner;

  @NonNull
  public final CameraPreviewView preview;

  @NonNull
  public final QMUISlider slider;

  @NonNull
  public final Button videoCaptureButton;

  /**
   * Stores each argument as passed and checks nothing itself. bind calls it only after every
   * lookup has returned non-null.
   */
  public CameraActivityBinding(@NonNull LinearLayout rootView, @NonNull Spinner facingSpinner,
      @NonNull Spinner flashSpinner, @NonNull Button galleryButton,
      @NonNull Button gridColorPicker, @NonNull Spinner gridSpinner,
      @NonNull Button imageCaptureButton, @NonNull LinearLayout firstLine,
      @NonNull Spinner modeSpinner, @NonNull CameraPreviewView preview, @NonNull QMUISlider slider,
      @NonNull Button videoCaptureButton) {
    this.rootView = rootView;
    this.facingSpinner = facingSpinner;
    this.flashSpinner = flashSpinner;
    this.galleryButton = galleryButton;
    this.gridColorPicker = gridColorPicker;
    this.gridSpinner = gridSpinner;
    this.imageCaptureButton = imageCaptureButton;
    this.firstLine = firstLine;
    this.modeSpinner = modeSpinner;
    this.preview = preview;
    this.slider = slider;
    this.videoCaptureButton = videoCaptureButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the inflater returns the layout's own root rather than the
   * parent, which is what bind needs. Attaching is then done by hand, so parent must be non-null
   * when attachToParent is true.
   */
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.nc_camerax_activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Searches view and its descendants for each id in a fixed order, and the first null result ends
   * the search. Only that one id is reported, even if later ones are also missing. For example,
   * with gallery_button absent, the facing and flash lookups succeed and id is left at
   * R.id.gallery_button, so the message names that resource.
   */
  @NonNull
  public static CameraActivityBinding bind(@NonNull View view) {
    Spinner facingSpinner;
    Spinner flashSpinner;
    Button galleryButton;
    Button gridColorPicker;
    Spinner gridSpinner;
    Button imageCaptureButton;
    LinearLayout firstLine;
    Spinner modeSpinner;
    CameraPreviewView preview;
    QMUISlider slider;
    Button videoCaptureButton;
    int id;
    // Any missing view leaves the block with its id set for the error message.
    missingId: {
      id = R.id.facing_spinner;
      facingSpinner = (Spinner)view.findViewById(id);
      if (facingSpinner == null) {
        break missingId;
      }
      id = R.id.flash_spinner;
      flashSpinner = (Spinner)view.findViewById(id);
      if (flashSpinner == null) {
        break missingId;
      }
      id = R.id.gallery_button;
      galleryButton = (Button)view.findViewById(id);
      if (galleryButton == null) {
        break missingId;
      }
      id = R.id.grid_color_picker;
      gridColorPicker = (Button)view.findViewById(id);
      if (gridColorPicker == null) {
        break missingId;
      }
      id = R.id.grid_spinner;
      gridSpinner = (Spinner)view.findViewById(id);
      if (gridSpinner == null) {
        break missingId;
      }
      id = R.id.image_capture_button;
      imageCaptureButton = (Button)view.findViewById(id);
      if (imageCaptureButton == null) {
        break missingId;
      }
      id = R.id.line1;
      firstLine = (LinearLayout)view.findViewById(id);
      if (firstLine == null) {
        break missingId;
      }
      id = R.id.mode_spinner;
      modeSpinner = (Spinner)view.findViewById(id);
      if (modeSpinner == null) {
        break missingId;
      }
      id = R.id.preview;
      preview = (CameraPreviewView)view.findViewById(id);
      if (preview == null) {
        break missingId;
      }
      id = R.id.slider;
      slider = (QMUISlider)view.findViewById(id);
      if (slider == null) {
        break missingId;
      }
      id = R.id.video_capture_button;
      videoCaptureButton = (Button)view.findViewById(id);
      if (videoCaptureButton == null) {
        break missingId;
      }
      // The root is cast rather than looked up. A layout whose root is not a LinearLayout
      // therefore passes every lookup and then fails here with ClassCastException.
      return new CameraActivityBinding((LinearLayout) view, facingSpinner, flashSpinner,
          galleryButton, gridColorPicker, gridSpinner, imageCaptureButton, firstLine, modeSpinner,
          preview, slider, videoCaptureButton);
    }
    // Reached only through a break. getResourceName turns the stored id into its package:type/name
    // form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
