/*
 * Binds a template-rendered ad layout whose root is a TTNativeAdView and exposes its one
 * FrameLayout child. inflate creates the layout, optionally attaches it, then hands it to bind,
 * which finds the child by id and throws if it is absent, so a returned binding holds no null
 * views.
 */
package ad.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;

import com.lanvorio.mmcameracts.R;
import app.camera.core.StringDecoder;

/**
 * 穿山甲 模板渲染 广告布局绑定类
 */
public final class GromoreExpressAdBinding implements ViewBinding {
    @NonNull
    public final TTNativeAdView rootView;
    @NonNull
    public final FrameLayout expressContainer;

    public GromoreExpressAdBinding(@NonNull TTNativeAdView rootView,
                                   @NonNull FrameLayout expressContainer) {
        this.rootView = rootView;
        this.expressContainer = expressContainer;
    }

    @Override
    @NonNull
    public TTNativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static GromoreExpressAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind needs; the parent still supplies layout params.
        View view = inflater.inflate(R.layout.mediation_gromore_native_ad_default_express, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GromoreExpressAdBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.iv_listitem_express;
        FrameLayout expressContainer = rootView.findViewById(id);

        if (expressContainer == null) {
            // The message carries the full resource name of the missing id, prefixed with text
            // decoded by StringDecoder.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==").concat(missingId));
        }
        // The cast throws ClassCastException if the layout root is not a TTNativeAdView.
        return new GromoreExpressAdBinding((TTNativeAdView) rootView, expressContainer);
    }
}
