/*
 * Binds one sticker list item layout, R.layout.nc_camerax_item_sticker_list. inflate expands it,
 * bind finds the image and indicator children by id, and the constructor keeps them with the root
 * LinearLayout. Only the three-argument inflate exists, so every caller chooses a parent and
 * whether to attach.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;

public final class StickerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Typed as a plain View because bind performs no cast, so any view type with R.id.indicator is
   * accepted.
   */
  @NonNull
  public final View indicator;

  public StickerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull View indicator) {
    this.rootView = rootView;
    this.image = image;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static StickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only informs layout params. parent.addView
    // runs only when attachToParent is true and then needs a non-null parent.
    View view = inflater.inflate(R.layout.nc_camerax_item_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static StickerItemBinding bind(@NonNull View view) {
    ImageView image;
    View indicator;
    int id;
    // Any missing view leaves the block with its id set for the error message.
    missingId: {
      id = R.id.image;
      image = (ImageView)view.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = R.id.indicator;
      indicator = view.findViewById(id);
      if (indicator == null) {
        break missingId;
      }
      // Reached only when both lookups return non-null. The root cast throws ClassCastException if
      // the item layout's root is not a LinearLayout.
      return new StickerItemBinding((LinearLayout) view, image, indicator);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
