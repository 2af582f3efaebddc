package ad.mediation.platform.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.camera.core.StringDecoder;

public final class GromoreNativeAdInfoFactory {

    // Decodes the tag when the class loads; the result is not kept.
    static {
        StringDecoder.decode("");
    }

    public static final GMNativeAdInfo createInfo(final GMNativeAd nativeAd) {
        return new GMNativeAdInfo() {
            @Override
            public String getActionText() {
                return nativeAd.getActionText();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDescription();
            }

            @Override
            public GMAdDislike getDislikeDialog(Activity activity) {
                return nativeAd.getDislikeDialog(activity);
            }

            @Override
            public GMAdDislike getDislikeDialog(Activity activity, Map<String, Object> map) {
                return nativeAd.getDislikeDialog(activity, map);
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getIconUrl();
            }

            @Override
            public int getAdImageMode() {
                return nativeAd.getAdImageMode();
            }

            @Override
            public List<String> getImageList() {
                return nativeAd.getImageList();
            }

            @Override
            public String getImageUrl() {
                return nativeAd.getImageUrl();
            }

            @Override
            public int getInteractionType() {
                return nativeAd.getInteractionType();
            }

            @Override
            public GMNativeAdAppInfo getNativeAdAppInfo() {
                GMNativeAdAppInfo nativeAdAppInfo = nativeAd.getNativeAdAppInfo();
                Intrinsics.checkNotNullExpressionValue(nativeAdAppInfo, StringDecoder.decode(""));
                return nativeAdAppInfo;
            }

            @Override
            public String getSource() {
                return nativeAd.getSource();
            }

            @Override
            public double getStarRating() {
                return nativeAd.getStarRating();
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public boolean hasDislike() {
                return nativeAd.hasDislike();
            }

            @Override
            public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder logViewBinder) {
                Intrinsics.checkNotNull(activity, StringDecoder.decode(""));
                Intrinsics.checkNotNull(container, StringDecoder.decode(""));
                Intrinsics.checkNotNull(clickViews, StringDecoder.decode(""));
                nativeAd.registerView(activity, container, clickViews, creativeViews, logViewBinder);
            }
        };
    }

    public static final GMNativeAdInfo wrap(GMNativeAd gMNativeAd) {
        return createInfo(gMNativeAd);
    }
}
