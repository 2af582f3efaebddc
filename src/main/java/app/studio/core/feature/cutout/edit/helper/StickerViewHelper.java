/*
 * Keeps one process-wide set of references for the open cutout editor: its sticker view, activity,
 * device helper and page source. The four public fields start null, bind fills all four at once,
 * and reset sets all four back to null.
 */
package app.studio.core.feature.cutout.edit.helper;

import android.app.Activity;

import app.camera.menu.DeviceUtils;
import app.editor.graphics.mask.brush.StickerView;
import app.member.core.vip.model.PageSource;

/** The sticker view of the open cutout editor, with its screen and where it was opened from. */
public final class StickerViewHelper {
    public static final StickerViewHelper INSTANCE = new StickerViewHelper();

    public StickerView stickerView;
    public Activity activity;
    public DeviceUtils deviceUtils;
    public PageSource source;

    private StickerViewHelper() {
    }

    /**
     * Overwrites any earlier binding, and no argument is checked for null.
     */
    public void bind(StickerView stickerView, Activity activity, DeviceUtils deviceUtils, PageSource source) {
        this.stickerView = stickerView;
        this.activity = activity;
        this.deviceUtils = deviceUtils;
        this.source = source;
    }

    /**
     * Dropping the references lets the activity and its view be released once the editor has
     * closed.
     */
    public void reset() {
        stickerView = null;
        activity = null;
        deviceUtils = null;
        source = null;
    }
}
