/*
 * Holds typed views for the large-picture native ad layout under the SDK's TTNativeAdView root:
 * one image, a description text, and the nested app-info and icon/source bindings. It follows the
 * same inflate-then-bind path as the group-picture binding. It differs only in its layout resource
 * and in binding a single image instead of a group. Fields are final, so a binding describes one
 * inflated tree for its whole lifetime.
 */
package ad.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;

import ad.mediation.gromore.nativead.R;
import app.camera.core.StringDecoder;

public final class LargePicAdBinding implements ViewBinding {
  @NonNull
  public final TTNativeAdView rootView;

  @NonNull
  public final AppInfoBinding appInfo;

  @NonNull
  public final IconSourceBinding iconSource;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView desc;

  public LargePicAdBinding(@NonNull TTNativeAdView rootView, @NonNull AppInfoBinding appInfo,
      @NonNull IconSourceBinding iconSource, @NonNull ImageView image, @NonNull TextView desc) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.iconSource = iconSource;
    this.image = image;
    this.desc = desc;
  }

  @Override
  @NonNull
  public TTNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LargePicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent without
    // attaching it. parent may be null only when attachToParent is false, since addView below
    // needs it.
    View root = inflater.inflate(R.layout.mediation_gromore_native_ad_default_large_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargePicAdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.ad_title_creative_btn_layout;
      View appInfo = rootView.findViewById(id);
      if (appInfo == null) {
        break missingId;
      }
      // AppInfoBinding.bind needs the found container to be a RelativeLayout holding all its own
      // children. Otherwise it throws before image or desc are checked.
      AppInfoBinding binding_appInfo = AppInfoBinding.bind(appInfo);

      id = R.id.icon_source_layout;
      View iconSource = rootView.findViewById(id);
      if (iconSource == null) {
        break missingId;
      }
      IconSourceBinding binding_iconSource = IconSourceBinding.bind(iconSource);

      // This layout uses the single-image id, unlike the three numbered ids of the group layout.
      id = R.id.iv_listitem_image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_listitem_ad_desc;
      TextView desc = (TextView) rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      return new LargePicAdBinding((TTNativeAdView) rootView, binding_appInfo, binding_iconSource,
          image, desc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure reporting matches the other bindings: a fixed decoded prefix followed by the missing
    // id's resource name.
    throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==")+missingId);
  }
}
