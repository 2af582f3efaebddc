/*
 * Holds typed references to the views of the nc_camera_activity_main layout, so callers look each
 * child up once. Both inflate overloads create the layout and pass its root to bind. bind finds
 * each required child by id in a fixed order and builds the instance; it can also wrap a view that
 * is already inflated. Every field is final and set once in the constructor, and getRoot returns
 * the top-level RelativeLayout.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvorio.mmcameracts.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to RelativeLayout; getRoot returns it so the
   * caller can attach or display the whole tree.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivWork;

  @NonNull
  public final RelativeLayout llMain;

  @NonNull
  public final RelativeLayout llMine;

  @NonNull
  public final RelativeLayout llWork;

  @NonNull
  public final LinearLayout mainBottomTab;

  /**
   * Like the other child fields, this is found by id under the root, and bind throws before
   * building the binding when it is absent, so holders can use it without null checks.
   */
  @NonNull
  public final ViewPager2 mainViewPager2;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvWork;

  /**
   * The constructor only stores references and does no lookup or null check, so anyone calling it
   * directly must pass views that are already resolved.
   */
  public ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHome,
      @NonNull ImageView ivMine, @NonNull ImageView ivWork, @NonNull RelativeLayout llMain,
      @NonNull RelativeLayout llMine, @NonNull RelativeLayout llWork,
      @NonNull LinearLayout mainBottomTab, @NonNull ViewPager2 mainViewPager2,
      @NonNull TextView tvMain, @NonNull TextView tvMine, @NonNull TextView tvWork) {
    this.rootView = rootView;
    this.ivHome = ivHome;
    this.ivMine = ivMine;
    this.ivWork = ivWork;
    this.llMain = llMain;
    this.llMine = llMine;
    this.llWork = llWork;
    this.mainBottomTab = mainBottomTab;
    this.mainViewPager2 = mainViewPager2;
    this.tvMain = tvMain;
    this.tvMine = tvMine;
    this.tvWork = tvWork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are derived from it. Attachment is
    // left to the flag below, and passing false here makes inflate return the root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.nc_camera_activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that was not found; reaching the return means all eleven children exist.
    missingId: {
      id = R.id.iv_home;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth under the root.
      ImageView ivHome = rootView.findViewById(id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = rootView.findViewById(id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.iv_work;
      ImageView ivWork = rootView.findViewById(id);
      if (ivWork == null) {
        break missingId;
      }

      id = R.id.ll_main;
      RelativeLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      RelativeLayout llMine = rootView.findViewById(id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.ll_work;
      RelativeLayout llWork = rootView.findViewById(id);
      if (llWork == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab;
      LinearLayout mainBottomTab = rootView.findViewById(id);
      if (mainBottomTab == null) {
        break missingId;
      }

      id = R.id.main_view_pager2;
      ViewPager2 mainViewPager2 = rootView.findViewById(id);
      if (mainViewPager2 == null) {
        break missingId;
      }

      id = R.id.tv_main;
      TextView tvMain = rootView.findViewById(id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = rootView.findViewById(id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_work;
      TextView tvWork = rootView.findViewById(id);
      if (tvWork == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityMainBinding((RelativeLayout) rootView, ivHome, ivMine, ivWork, llMain,
          llMine, llWork, mainBottomTab, mainViewPager2, tvMain, tvMine, tvWork);
    }
    // Lookups run in a fixed order, so only the first absent id is reported. For example, if
    // iv_home is found but iv_mine is not, id holds R.id.iv_mine and the message ends with its
    // full name, of the form package:id/iv_mine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
