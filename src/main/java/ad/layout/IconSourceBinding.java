/*
 * Caches the views of an icon-and-source strip under a RelativeLayout root: an icon, a dislike
 * image with its own frame, and a source text. The picture ad bindings call bind on the container
 * they find. bind looks up the four children and builds the immutable holder. A missing child
 * stops it with a NullPointerException naming that child's resource.
 */
package ad.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ad.mediation.gromore.nativead.R;
import app.camera.core.StringDecoder;

public final class IconSourceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root itself here.
   */
  @NonNull
  public final RelativeLayout iconSource;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final FrameLayout dislikeLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView adSource;

  public IconSourceBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout iconSource,
      @NonNull ImageView dislike, @NonNull FrameLayout dislikeLayout, @NonNull ImageView icon,
      @NonNull TextView adSource) {
    this.rootView = rootView;
    this.iconSource = iconSource;
    this.dislike = dislike;
    this.dislikeLayout = dislikeLayout;
    this.icon = icon;
    this.adSource = adSource;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconSourceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      // Casting the root first means a container of any other type fails with ClassCastException
      // before any child lookup.
      RelativeLayout iconSource = (RelativeLayout) rootView;

      id = R.id.iv_listitem_dislike;
      ImageView dislike = (ImageView) rootView.findViewById(id);
      if (dislike == null) {
        break missingId;
      }

      // The dislike image and its frame are each looked up from the root. bind therefore succeeds
      // whether or not the image sits inside the frame.
      id = R.id.iv_listitem_dislike_layout;
      FrameLayout dislikeLayout = (FrameLayout) rootView.findViewById(id);
      if (dislikeLayout == null) {
        break missingId;
      }

      id = R.id.iv_listitem_icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_listitem_ad_source;
      TextView adSource = (TextView) rootView.findViewById(id);
      if (adSource == null) {
        break missingId;
      }

      return new IconSourceBinding((RelativeLayout) rootView, iconSource, dislike, dislikeLayout,
          icon, adSource);
    }
    // id holds the last value assigned before the break. For example, if dislike and its frame
    // were found but the icon was not, it holds iv_listitem_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==")+missingId);
  }
}
