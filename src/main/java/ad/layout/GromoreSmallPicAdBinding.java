/*
 * Binds the small-picture ad layout, collecting a content panel, an app-info sub-layout, three
 * images and two texts under a TTNativeAdView root. inflate creates the layout, optionally adds it
 * to a parent and delegates to bind. bind walks the ids in a fixed order, exits the labelled block
 * at the first failed lookup and throws with that id's resource name, so every field of a returned
 * binding is non-null.
 */
package ad.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;

import com.lanvorio.mmcameracts.R;
import app.camera.core.StringDecoder;

/**
 * 穿山甲 小图片 广告布局绑定类
 */
public final class GromoreSmallPicAdBinding implements ViewBinding {
    @NonNull
    public final TTNativeAdView rootView;

    /**
     * Outer RelativeLayout found by R.id.ad_contentPanel; the remaining views are found by
     * searching the whole tree under the root, not under this panel.
     */
    @NonNull
    public final RelativeLayout contentPanel;


    /**
     * Nested binding built from the R.id.ad_title_creative_btn_layout container, the same id the
     * large-video binding uses for its app-info block.
     */
    @NonNull
    public final AppInfoBinding appInfo;


    @NonNull
    public final ImageView dislike;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView adDesc;

    @NonNull
    public final TextView adSource;


    public GromoreSmallPicAdBinding(@NonNull TTNativeAdView rootView,
                                    @NonNull RelativeLayout contentPanel,
                                    @NonNull AppInfoBinding appInfo,
                                    @NonNull ImageView dislike,
                                    @NonNull ImageView icon,
                                    @NonNull ImageView image,
                                    @NonNull TextView adDesc,
                                    @NonNull TextView adSource) {
        this.rootView = rootView;
        this.contentPanel = contentPanel;
        this.appInfo = appInfo;
        this.dislike = dislike;
        this.icon = icon;
        this.image = image;
        this.adDesc = adDesc;
        this.adSource = adSource;
    }

    @Override
    @NonNull
    public TTNativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static GromoreSmallPicAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root itself; a null parent with
        // attachToParent true throws on addView.
        View view = inflater.inflate(R.layout.mediation_gromore_native_ad_default_small_pic, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GromoreSmallPicAdBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, which after a break is the one that failed.
        int id;

        // Any missing child view leaves this block and reports its resource name below.
        missingView:
        {
            id = R.id.ad_contentPanel;
            // findViewById searches the root and all its descendants and returns the first match,
            // so each id should appear once in the layout.
            RelativeLayout contentPanel = rootView.findViewById(id);
            if (contentPanel == null) {
                break missingView;
            }

            id = R.id.ad_title_creative_btn_layout;
            View appInfoView = rootView.findViewById(id);
            if (appInfoView == null) {
                break missingView;
            }
            // AppInfoBinding.bind runs only after its container was found, so it always receives a
            // non-null view.
            AppInfoBinding appInfo = AppInfoBinding.bind(appInfoView);

            id = R.id.iv_listitem_dislike;
            ImageView dislike = rootView.findViewById(id);
            if (dislike == null) {
                break missingView;
            }

            // The dislike, icon and image views are all ImageView; their order here only decides
            // which id is reported when several are missing.
            id = R.id.iv_listitem_icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingView;
            }

            id = R.id.iv_listitem_image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingView;
            }


            id = R.id.tv_listitem_ad_desc;
            TextView adDesc = rootView.findViewById(id);
            if (adDesc == null) {
                break missingView;
            }

            // Last lookup; if only adSource is absent, id equals R.id.tv_listitem_ad_source at the
            // throw.
            id = R.id.tv_listitem_ad_source;
            TextView adSource = rootView.findViewById(id);
            if (adSource == null) {
                break missingView;
            }

            // Reached only when all seven lookups succeed; a root that is not a TTNativeAdView
            // causes a ClassCastException here.
            return new GromoreSmallPicAdBinding((TTNativeAdView) rootView, contentPanel, appInfo,
                    dislike, icon, image, adDesc, adSource);
        }
        // Example: with ad_contentPanel absent the block exits at its first check, so the message
        // names ad_contentPanel even if later views are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==").concat(missingId));
    }
}
