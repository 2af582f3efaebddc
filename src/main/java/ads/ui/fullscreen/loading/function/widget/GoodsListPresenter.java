/*
 * Builds the view for a function type: "age_set" gets a CropImageView, and any other type gets a
 * CoupleDetailsHeaderView, each given the same context and type.
 */
package ads.ui.fullscreen.loading.function.widget;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class GoodsListPresenter {
    public static final BaseFunctionView create(Context context, String functionType) {
        // A null argument throws here, before any view is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        BaseFunctionView view;
        view = Intrinsics.areEqual(functionType, "age_set")
                ? new CropImageView(context, functionType)
                : new CoupleDetailsHeaderView(context, functionType);
        return view;
    }
}
