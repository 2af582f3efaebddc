/*
 * Builds analytics events for a picture-editing screen and hands them to EventReportKt. Page-level
 * events use the key "picture_edit_page": a duration event on entry, plus detail events tagged
 * "back" or "save" in the fourth argument. Tool events use "picture_edit_menu", with the tool name
 * in the fourth argument and the action ("close", "save" or "apply") in the tenth. The methods
 * share no state and need no call order; each one makes a single EventReportKt call and forwards
 * str as the second argument.
 */
package app.camera;

import app.stats.bridge.EventReportKt;

/**
 * 图片编辑页
 */
public final class PictureEditTracker {

    /**
     * Shared singleton that callers use, since the class holds no fields and every method works
     * only on its arguments.
     */
    public static final PictureEditTracker INSTANCE = new PictureEditTracker();

    /**
     * Uses the duration reporter rather than the detail one, so the page key is the only fixed
     * value. No action tag is sent here, unlike the back and save events below.
     */
    public final void reportPage(String str) {
        EventReportKt.reportDurationEventDefault("picture_edit_page", str, null, null, null, null, null, null, null, null, null, 2044, null);
    }

    /**
     * A page-level exit event: "back" goes in the fourth slot, the same slot the menu events use
     * for the tool name.
     */
    public final void reportPageBack(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_page", str, null, "back", null, null, null, null, null, null, null, null, null, null, null, null, null, 131060, null);
    }

    /**
     * Same shape as reportPageBack, with "save" as the tag. The trailing constant 131060 is shared
     * by both page detail calls.
     */
    public final void reportPageSave(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_page", str, null, "save", null, null, null, null, null, null, null, null, null, null, null, null, null, 131060, null);
    }

    //adjust
    public final void reportAdjustClose(String str) {
        // A tool event that carries no option value (ninth argument null), so it pairs with the
        // constant 130548. Calls that also fill the ninth argument use 130292 instead. When adding
        // a call, copy the constant from a sibling that fills the same positions.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "adjust", null, null, null, null, null, "close", null, null, null, null, null, null, null, 130548, null);
    }

    public final void reportAdjustSave(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "adjust", null, null, null, null, null, "save", null, null, null, null, null, null, null, 130548, null);
    }

    //filter
    public final void reportFilterClose(String str, String str2) {
        // str2 fills the ninth argument. It is passed through as given, even when null, and the
        // call keeps 130292 regardless of its value.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "filter", null, null, null, null, str2, "close", null, null, null, null, null, null, null, 130292, null);
    }

    public final void reportFilterSave(String str, String str2) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "filter", null, null, null, null, str2, "save", null, null, null, null, null, null, null, 130292, null);
    }

    // sticker
    public final void reportStickerClose(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "sticker", null, null, null, null, null, "close", null, null, null, null, null, null, null, 130548, null);
    }

    public final void reportStickerSave(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "sticker", null, null, null, null, null, "save", null, null, null, null, null, null, null, 130548, null);
    }
    /**
     * The only action besides close and save. It records str2 in the ninth argument, whereas the
     * sticker close and save calls leave that argument null.
     */
    public final void reportStickerApply(String str, String str2) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "sticker", null, null, null, null, str2, "apply", null, null, null, null, null, null, null, 130292, null);
    }

    //text
    public final void reportTextClose(String str) {
        // Text tool: the close and save events carry no option value.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "text", null, null, null, null, null, "close", null, null, null, null, null, null, null, 130548, null);
    }

    public final void reportTextSave(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "text", null, null, null, null, null, "save", null, null, null, null, null, null, null, 130548, null);
    }

    //crop
    public final void reportCropClose(String str) {
        // Crop tool: the close and save events carry no option value.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "crop", null, null, null, null, null, "close", null, null, null, null, null, null, null, 130548, null);
    }

    public final void reportCropSave(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "crop", null, null, null, null, null, "save", null, null, null, null, null, null, null, 130548, null);
    }

    //rotate
    public final void reportRotateClose(String str) {
        // Rotate tool: the close and save events carry no option value.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "rotate", null, null, null, null, null, "close", null, null, null, null, null, null, null, 130548, null);
    }

    public final void reportRotateSave(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "rotate", null, null, null, null, null, "save", null, null, null, null, null, null, null, 130548, null);
    }

    //portrait
    public final void reportPortraitClose(String str) {
        // Portrait tool: the close and save events carry no option value.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "portrait", null, null, null, null, null, "close", null, null, null, null, null, null, null, 130548, null);
    }

    public final void reportPortraitSave(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "portrait", null, null, null, null, null, "save", null, null, null, null, null, null, null, 130548, null);
    }

    //mosaic 马赛克
    public final void reportMosaicClose(String str) {
        // Mosaic tool: the close and save events carry no option value.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "mosaic", null, null, null, null, null, "close", null, null, null, null, null, null, null, 130548, null);
    }

    public final void reportMosaicSave(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "mosaic", null, null, null, null, null, "save", null, null, null, null, null, null, null, 130548, null);
    }

    //brush 画笔
    public final void reportBrushClose(String str) {
        // Brush tool: the close and save events carry no option value.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "brush", null, null, null, null, null, "close", null, null, null, null, null, null, null, 130548, null);
    }

    public final void reportBrushSave(String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "brush", null, null, null, null, null, "save", null, null, null, null, null, null, null, 130548, null);
    }

    //curve 曲线
    public final void reportCurvesClose( String str) {
        // The event tag is the plural "curves", matching the method names. Reports that filter on
        // this tool must use that exact string.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "curves", null, null, null, null, null, "close", null, null, null, null, null, null, null, 130548, null);
    }

    public final void reportCurvesSave( String str) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "curves", null, null, null, null, null, "save", null, null, null, null, null, null, null, 130548, null);
    }

    //spiral 螺旋
    public final void reportSpiralClose(String str, String str2) {
        // Like filter, spiral sends str2 in the ninth argument with both close and save.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "spiral", null, null, null, null, str2, "close", null, null, null, null, null, null, null, 130292, null);
    }

    public final void reportSpiralSave(String str, String str2) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "spiral", null, null, null, null, str2, "save", null, null, null, null, null, null, null, 130292, null);
    }

    //frame 边框
    public final void reportFrameClose(String str, String str2) {
        // Frame close and save also record str2 in the ninth argument, using the constant 130292.
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "frame", null, null, null, null, str2, "close", null, null, null, null, null, null, null, 130292, null);
    }

    public final void reportFrameSave(String str, String str2) {
        EventReportKt.reportDetailEventDefault("picture_edit_menu", str, null, "frame", null, null, null, null, str2, "save", null, null, null, null, null, null, null, 130292, null);
    }
}
