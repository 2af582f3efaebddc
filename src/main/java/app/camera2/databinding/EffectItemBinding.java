/*
 * Holds the icon and name views of one effect list row. inflate makes the row from its layout and
 * hands it to bind, which looks the two views up and fails at once when either is missing.
 */
package app.camera2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;

/** Binds one effect entry of the picker: its icon and its name. */
public final class EffectItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public EffectItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so bind works on the row itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.nc_camerax_item_effect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectItemBinding bind(@NonNull View rootView) {
    ImageView icon = rootView.findViewById(R.id.icon);
    TextView name = rootView.findViewById(R.id.name);
    // When both views are missing, the message names the icon id, since it is checked first.
    if (icon == null || name == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(icon == null ? R.id.icon : R.id.name));
    }
    // The row's root must be a LinearLayout, else the cast throws.
    return new EffectItemBinding((LinearLayout) rootView, icon, name);
  }
}
