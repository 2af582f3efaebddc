/*
 * Provides typed access to the nc_camera_fragment_works_app layout: a RelativeLayout root with two
 * LinearLayouts, a RecyclerView and a TextView. The inflate methods build the tree and pass it to
 * bind, which resolves every child or throws a NullPointerException naming the first missing id.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;

public final class FragmentWorksAppBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Both hasWorkLayout and noWorkLayout are required by bind, so the layout must contain both
   * views.
   */
  @NonNull
  public final LinearLayout hasWorkLayout;

  /**
   * A RecyclerView found by id; bind fails if the view with this id is absent.
   */
  @NonNull
  public final RecyclerView llRv;

  @NonNull
  public final LinearLayout noWorkLayout;

  @NonNull
  public final TextView tvHead;

  public FragmentWorksAppBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout hasWorkLayout, @NonNull RecyclerView llRv,
      @NonNull LinearLayout noWorkLayout, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.hasWorkLayout = hasWorkLayout;
    this.llRv = llRv;
    this.noWorkLayout = noWorkLayout;
    this.tvHead = tvHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorksAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorksAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here affects only the root's layout params; attachment follows only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.nc_camera_fragment_works_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorksAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the missing view's id, skipping the return.
    missingId: {
      id = R.id.has_work_layout;
      LinearLayout hasWorkLayout = rootView.findViewById(id);
      if (hasWorkLayout == null) {
        break missingId;
      }

      id = R.id.ll_rv;
      RecyclerView llRv = rootView.findViewById(id);
      if (llRv == null) {
        break missingId;
      }

      id = R.id.no_work_layout;
      LinearLayout noWorkLayout = rootView.findViewById(id);
      if (noWorkLayout == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = rootView.findViewById(id);
      if (tvHead == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root is not a RelativeLayout.
      return new FragmentWorksAppBinding((RelativeLayout) rootView, hasWorkLayout, llRv,
          noWorkLayout, tvHead);
    }
    // Example: if has_work_layout and ll_rv are found but no_work_layout is not, the message names
    // no_work_layout, and tv_head is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
