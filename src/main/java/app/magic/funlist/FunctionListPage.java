/*
 * Reports click and use events from a function list page to the stats bridge, one method per
 * action. Each report sends the page key, an action label, the item's name and a style key that
 * RouteBuilder derives from the current functionType. setFunctionType should run before the
 * handlers so the style key matches the page.
 */
package app.magic.funlist;

import app.stats.bridge.EventReportKt;
import app.face.effect.config.RouteBuilder;
import app.tricks.model.TricksItem;

import kotlin.jvm.internal.Intrinsics;

public final class FunctionListPage {
    // 当前页面的功能
    public String functionType = "";

    public final void onPhotoBackClick(TricksItem item) {
        // A null item is reported with a null name instead of failing, and the five handlers
        // differ only in their action label.
        EventReportKt.reportDetailEventDefault("fun_list_page", null, "photo_back", null, null, null, null, null, item == null ? null : item.getName(), null, RouteBuilder.INSTANCE.getStyleKey(this.functionType), null, null, null, null, null, null, 129786, null);
    }

    public final void onHomeClick(TricksItem item) {
        EventReportKt.reportDetailEventDefault("fun_list_page", null, "home", null, null, null, null, null, item == null ? null : item.getName(), null, RouteBuilder.INSTANCE.getStyleKey(this.functionType), null, null, null, null, null, null, 129786, null);
    }

    public final void onGearClick(TricksItem item) {
        EventReportKt.reportDetailEventDefault("fun_list_page", null, "gear", null, null, null, null, null, item == null ? null : item.getName(), null, RouteBuilder.INSTANCE.getStyleKey(this.functionType), null, null, null, null, null, null, 129786, null);
    }

    public final void onBackClick(TricksItem item) {
        EventReportKt.reportDetailEventDefault("fun_list_page", null, "back", null, null, null, null, null, item == null ? null : item.getName(), null, RouteBuilder.INSTANCE.getStyleKey(this.functionType), null, null, null, null, null, null, 129786, null);
    }

    public final void openUse(TricksItem item) {
        EventReportKt.reportDetailEventDefault("fun_list_page", null, "use", null, null, null, null, null, item == null ? null : item.getName(), null, RouteBuilder.INSTANCE.getStyleKey(this.functionType), null, null, null, null, null, null, 129786, null);
    }

    public final void setFunctionType(String str) {
        // Throws on null before the field changes, so getStyleKey never receives a null type.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.functionType = str;
    }
}
