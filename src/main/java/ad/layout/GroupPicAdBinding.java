/*
 * Wraps the group-picture native ad layout, whose root is the SDK's TTNativeAdView. It holds three
 * image views, their LinearLayout container, a description text and two nested bindings. inflate
 * builds the tree from the group_pic layout resource and hands it to bind. bind finds each child
 * and delegates the app-info and icon/source containers to AppInfoBinding.bind and
 * IconSourceBinding.bind. Because the nested bindings wrap views from the same tree, fields
 * reached through appInfo and iconSource point into this hierarchy.
 */
package ad.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;

import ad.mediation.gromore.nativead.R;
import app.camera.core.StringDecoder;

public final class GroupPicAdBinding implements ViewBinding {
  @NonNull
  public final TTNativeAdView rootView;

  @NonNull
  public final AppInfoBinding appInfo;

  @NonNull
  public final IconSourceBinding iconSource;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final LinearLayout imageGroup;

  @NonNull
  public final TextView desc;

  public GroupPicAdBinding(@NonNull TTNativeAdView rootView, @NonNull AppInfoBinding appInfo,
      @NonNull IconSourceBinding iconSource, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull LinearLayout imageGroup, @NonNull TextView desc) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.iconSource = iconSource;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageGroup = imageGroup;
    this.desc = desc;
  }

  @Override
  @NonNull
  public TTNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPicAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout params
    // for the root without adding it. The root is added explicitly below, so bind always receives
    // the inflated root itself.
    View root = inflater.inflate(R.layout.mediation_gromore_native_ad_default_group_pic, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPicAdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. A nested
    // bind can also throw its own exception, which names an id inside that sub-layout instead.
    missingId: {
      id = R.id.ad_title_creative_btn_layout;
      View appInfo = rootView.findViewById(id);
      if (appInfo == null) {
        break missingId;
      }
      // The sub-layout is bound before the later lookups, so a gap inside the app-info block is
      // reported even when image views are also missing.
      AppInfoBinding binding_appInfo = AppInfoBinding.bind(appInfo);

      id = R.id.icon_source_layout;
      View iconSource = rootView.findViewById(id);
      if (iconSource == null) {
        break missingId;
      }
      IconSourceBinding binding_iconSource = IconSourceBinding.bind(iconSource);

      id = R.id.iv_listitem_image1;
      ImageView image1 = (ImageView) rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_listitem_image2;
      ImageView image2 = (ImageView) rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.iv_listitem_image3;
      ImageView image3 = (ImageView) rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.layout_image_group;
      LinearLayout imageGroup = (LinearLayout) rootView.findViewById(id);
      if (imageGroup == null) {
        break missingId;
      }

      id = R.id.tv_listitem_ad_desc;
      TextView desc = (TextView) rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a TTNativeAdView fails with
      // ClassCastException after every child was found.
      return new GroupPicAdBinding((TTNativeAdView) rootView, binding_appInfo, binding_iconSource,
          image1, image2, image3, imageGroup, desc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==")+missingId);
  }
}
