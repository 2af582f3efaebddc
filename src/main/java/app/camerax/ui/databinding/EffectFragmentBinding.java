/*
 * Binds the effect fragment's layout, R.layout.nc_camerax_fragment_effect, to typed references.
 * inflate expands the layout, bind finds the ThumbnailView and RecyclerView children by id, and
 * the constructor keeps them beside the root LinearLayout that getRoot returns. A missing child
 * ends bind with a NullPointerException naming that id.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;
import app.share.ThumbnailView;

public final class EffectFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ThumbnailView image;

  @NonNull
  public final RecyclerView recycler;

  public EffectFragmentBinding(@NonNull LinearLayout rootView, @NonNull ThumbnailView image,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.image = image;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static EffectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while the returned view stays the layout root that bind expects. Attaching happens by hand,
    // so parent must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.nc_camerax_fragment_effect, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static EffectFragmentBinding bind(@NonNull View view) {
    ThumbnailView image;
    RecyclerView recycler;
    int id;
    // Any missing view leaves the block with its id set for the error message.
    missingId: {
      id = R.id.image;
      image = (ThumbnailView)view.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = R.id.recycler;
      recycler = (RecyclerView)view.findViewById(id);
      if (recycler == null) {
        break missingId;
      }
      // image is looked up before recycler, so if both are missing only image is named.
      return new EffectFragmentBinding((LinearLayout) view, image, recycler);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
