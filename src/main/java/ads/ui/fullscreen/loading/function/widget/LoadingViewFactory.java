package ads.ui.fullscreen.loading.function.widget;

import android.content.Context;

import ads.ui.fullscreen.loading.FullScreenLoadingView;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingViewFactory {
    public static final BaseLoadingView create(Context context, String functionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        // Always returns the full-screen loading view, whatever functionType holds.
        return new FullScreenLoadingView(context, functionType);
    }
}
