/*
 * Binds the large-video ad layout by finding four children under a TTNativeAdView root: two nested
 * sub-layouts, each wrapped in its own binding, plus a media view and a description text. inflate
 * creates the layout and delegates to bind, which checks the children in a fixed order and stops
 * at the first one missing. Because the shared id variable always holds the id last looked up, the
 * exception names exactly the view that was not found.
 */
package ad.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;

import com.lanvorio.mmcameracts.R;
import app.camera.core.StringDecoder;

/**
 * 穿山甲 大视频 广告布局绑定类
 */
public final class GromoreLargeVideoAdBinding implements ViewBinding {
    @NonNull
    public final TTNativeAdView rootView;

    @NonNull
    public final AppInfoBinding appInfo;

    @NonNull
    public final IconSourceBinding iconSource;

    @NonNull
    public final TTMediaView video;

    @NonNull
    public final TextView adDesc;

    public GromoreLargeVideoAdBinding(@NonNull TTNativeAdView rootView,
                                      @NonNull AppInfoBinding appInfo,
                                      @NonNull IconSourceBinding iconSource,
                                      @NonNull TTMediaView video,
                                      @NonNull TextView adDesc) {
        this.rootView = rootView;
        this.appInfo = appInfo;
        this.iconSource = iconSource;
        this.video = video;
        this.adDesc = adDesc;
    }

    @Override
    @NonNull
    public TTNativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static GromoreLargeVideoAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not the parent; with
        // attachToParent true, parent must be non-null.
        View view = inflater.inflate(R.layout.mediation_gromore_native_ad_default_large_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GromoreLargeVideoAdBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id whose
        // lookup failed.
        int id;

        // Any missing child view leaves this block and reports its resource name below.
        missingView:
        {
            id = R.id.ad_title_creative_btn_layout;
            View appInfoView = rootView.findViewById(id);
            if (appInfoView == null) {
                break missingView;
            }
            // The container found above is passed to AppInfoBinding.bind, which binds that nested
            // layout's own children.
            AppInfoBinding appInfo = AppInfoBinding.bind(appInfoView);

            id = R.id.icon_source_layout;
            View IconSourceView = rootView.findViewById(id);
            if (IconSourceView == null) {
                break missingView;
            }
            // The icon-source container is likewise wrapped by IconSourceBinding.bind rather than
            // stored as a plain view.
            IconSourceBinding iconSource = IconSourceBinding.bind(IconSourceView);


            id = R.id.iv_listitem_video;
            // The media view is typed TTMediaView, so the layout element with this id must be that
            // class or a subclass.
            TTMediaView video = rootView.findViewById(id);
            if (video == null) {
                break missingView;
            }

            id = R.id.tv_listitem_ad_desc;
            TextView adDesc = rootView.findViewById(id);
            if (adDesc == null) {
                break missingView;
            }


            // Reached only when all four lookups succeed; the root cast fails with
            // ClassCastException if the root is not a TTNativeAdView.
            return new GromoreLargeVideoAdBinding((TTNativeAdView) rootView, appInfo,
                    iconSource, video, adDesc);
        }
        // Example: if icon_source_layout is missing, id still equals R.id.icon_source_layout here,
        // so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==").concat(missingId));
    }
}
