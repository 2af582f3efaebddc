/*
 * Binds the video preview screen's layout. inflate expands
 * R.layout.nc_camerax_activity_video_preview, bind fetches the StyledPlayerView by
 * R.id.playerView, and the constructor keeps it beside the FrameLayout root that getRoot returns.
 */
package app.camerax.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.lanvorio.mmcameracts.R;

public final class VideoPreviewActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final StyledPlayerView playerView;

  public VideoPreviewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static VideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the layout root. Attaching follows by hand
    // and needs a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.nc_camerax_activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Only one child is required, so the check is inline. A null lookup throws at once with the
   * resource name of R.id.playerView.
   */
  @NonNull
  public static VideoPreviewActivityBinding bind(@NonNull View view) {
    int id = R.id.playerView;
    StyledPlayerView playerView = (StyledPlayerView)view.findViewById(id);
    if (playerView == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast rather than looked up, so a root that is not a FrameLayout throws
    // ClassCastException here.
    return new VideoPreviewActivityBinding((FrameLayout) view, playerView);
  }
}
