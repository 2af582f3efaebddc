/*
 * Factory that builds a BaseTemplateView for the given function type and returns it typed as the
 * BannerFragment base.
 */
package ads.ui.fullscreen.loading.function.widget;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class BaseTemplateAdapter {
    public static final BannerFragment create(Context context, String functionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        return new BaseTemplateView(context, functionType);
    }
}
