/*
 * Binds the vertical-picture ad layout, exposing sixteen children of a TTNativeAdView root as
 * typed fields. Unlike the other ad bindings it wraps no nested binding; the app-info container
 * and its text children are stored as separate plain views. inflate creates the layout, optionally
 * attaches it and delegates to bind. bind looks up every id in a fixed order, exits at the first
 * missing one and throws naming that id, so a returned binding holds only non-null views.
 */
package ad.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;

import com.lanvorio.mmcameracts.R;
import app.camera.core.StringDecoder;

/**
 * 穿山甲 竖版图片 广告布局绑定类
 */
public final class GromoreVerticalPicAdBinding implements ViewBinding {
    @NonNull
    public final TTNativeAdView rootView;
    /**
     * Container found by R.id.app_info; appName, authorName, packageSize, permissionsContent,
     * permissionsUrl, privacyAgreement and versionName are found from the root, so they need not
     * sit inside it.
     */
    @NonNull
    public final LinearLayout appInfo;
    @NonNull
    public final TextView appName;
    @NonNull
    public final TextView authorName;
    /**
     * Typed Button, so the element with R.id.btn_listitem_creative must be a Button or subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button creativeButton;
    @NonNull
    public final ImageView dislike;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView packageSize;
    @NonNull
    public final TextView permissionsContent;
    @NonNull
    public final TextView permissionsUrl;
    @NonNull
    public final TextView privacyAgreement;

    /**
     * Logo container typed RelativeLayout, found by R.id.tt_ad_logo.
     */
    @NonNull
    public final RelativeLayout adLogo;

    @NonNull
    public final TextView adDesc;

    @NonNull
    public final TextView adSource;

    @NonNull
    public final TextView adTitle;

    /**
     * Typed LinearLayout and found by R.id.tv_source_desc_layout.
     */
    @NonNull
    public final LinearLayout sourceDescLayout;
    @NonNull
    public final TextView versionName;

    /**
     * Parameters follow the same order as the lookups in bind, so adding a view means extending
     * the field list, this signature and the final call in bind together.
     */
    public GromoreVerticalPicAdBinding(@NonNull TTNativeAdView rootView,
                                       @NonNull LinearLayout appInfo,
                                       @NonNull TextView appName,
                                       @NonNull TextView authorName,
                                       @NonNull Button creativeButton,
                                       @NonNull ImageView dislike,
                                       @NonNull ImageView icon,
                                       @NonNull ImageView image,
                                       @NonNull TextView packageSize,
                                       @NonNull TextView permissionsContent,
                                       @NonNull TextView permissionsUrl,
                                       @NonNull TextView privacyAgreement,
                                       @NonNull RelativeLayout adLogo,
                                       @NonNull TextView adDesc,
                                       @NonNull TextView adSource,
                                       @NonNull TextView adTitle,
                                       @NonNull LinearLayout sourceDescLayout,
                                       @NonNull TextView versionName) {
        this.rootView = rootView;
        this.appInfo = appInfo;
        this.appName = appName;
        this.authorName = authorName;
        this.creativeButton = creativeButton;
        this.dislike = dislike;
        this.icon = icon;
        this.image = image;
        this.packageSize = packageSize;
        this.permissionsContent = permissionsContent;
        this.permissionsUrl = permissionsUrl;
        this.privacyAgreement = privacyAgreement;
        this.adLogo = adLogo;
        this.adDesc = adDesc;
        this.adSource = adSource;
        this.adTitle = adTitle;
        this.sourceDescLayout = sourceDescLayout;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public TTNativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static GromoreVerticalPicAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so bind gets the layout root; attachToParent true requires a
        // non-null parent, or addView throws.
        View view = inflater.inflate(R.layout.mediation_gromore_native_ad_default_vertical_pic, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GromoreVerticalPicAdBinding bind(@NonNull View rootView) {
        // After a break this still holds the id that was not found, which the error message
        // reports.
        int id;

        // Any missing child view leaves this block and reports its resource name below.
        missingView:
        {
            id = R.id.app_info;
            // Each findViewById result is assigned to the declared widget type, so a matching id
            // on a different widget class throws ClassCastException.
            LinearLayout appInfo = rootView.findViewById(id);
            if (appInfo == null) {
                break missingView;
            }

            id = R.id.app_name;
            TextView appName = rootView.findViewById(id);
            if (appName == null) {
                break missingView;
            }

            id = R.id.author_name;
            TextView authorName = rootView.findViewById(id);
            if (authorName == null) {
                break missingView;
            }

            // Looked up fourth; if the app-info texts are present but this button is missing, the
            // exception names btn_listitem_creative.
            id = R.id.btn_listitem_creative;
            Button creativeButton = rootView.findViewById(id);
            if (creativeButton == null) {
                break missingView;
            }

            id = R.id.iv_listitem_dislike;
            ImageView dislike = rootView.findViewById(id);
            if (dislike == null) {
                break missingView;
            }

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

            id = R.id.package_size;
            TextView packageSize = rootView.findViewById(id);
            if (packageSize == null) {
                break missingView;
            }

            // The three permission and privacy text views are each checked individually, so any
            // one missing stops binding.
            id = R.id.permissions_content;
            TextView permissionsContent = rootView.findViewById(id);
            if (permissionsContent == null) {
                break missingView;
            }

            id = R.id.permissions_url;
            TextView permissionsUrl = rootView.findViewById(id);
            if (permissionsUrl == null) {
                break missingView;
            }

            id = R.id.privacy_agreement;
            TextView privacyAgreement = rootView.findViewById(id);
            if (privacyAgreement == null) {
                break missingView;
            }


            // Lookups resume in the same order as the constructor parameters, which keeps the
            // id-to-field mapping easy to check.
            id = R.id.tt_ad_logo;
            RelativeLayout adLogo = rootView.findViewById(id);
            if (adLogo == null) {
                break missingView;
            }

            id = R.id.tv_listitem_ad_desc;
            TextView adDesc = rootView.findViewById(id);
            if (adDesc == null) {
                break missingView;
            }

            id = R.id.tv_listitem_ad_source;
            TextView adSource = rootView.findViewById(id);
            if (adSource == null) {
                break missingView;
            }

            id = R.id.tv_listitem_ad_title;
            TextView adTitle = rootView.findViewById(id);
            if (adTitle == null) {
                break missingView;
            }
            // This id is bound as a LinearLayout, so the layout element must be one despite the
            // tv_ prefix.
            id = R.id.tv_source_desc_layout;
            LinearLayout sourceDescLayout = rootView.findViewById(id);
            if (sourceDescLayout == null) {
                break missingView;
            }
            // Sixteenth and last lookup; reaching the return below means every child was found.
            id = R.id.version_name;
            TextView versionName = rootView.findViewById(id);
            if (versionName == null) {
                break missingView;
            }

            // Arguments must match the constructor's parameter order exactly, since many share the
            // TextView type and a swap would still compile.
            return new GromoreVerticalPicAdBinding((TTNativeAdView) rootView, appInfo, appName,
                    authorName, creativeButton, dislike, icon, image, packageSize, permissionsContent,
                    permissionsUrl, privacyAgreement, adLogo, adDesc, adSource, adTitle, sourceDescLayout, versionName);
        }
        // Example: if only version_name is absent, id equals R.id.version_name here and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==").concat(missingId));
    }
}
