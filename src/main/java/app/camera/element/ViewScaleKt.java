/*
 * Scales a view equally on both axes, for example 1.5 enlarges it by half.
 */
package app.camera.element;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 视图缩放
 */
public final class ViewScaleKt {


    public static final void setScale(View view, float scale) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
