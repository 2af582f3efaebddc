/*
 * Handles a bitmap save result by showing a toast with one string resource on success and another
 * on failure.
 */
package app.cutout.edit.page;

import com.lanvorio.mmcameracts.R;

import app.lazyload.common.toast.ToastUtils;
import app.camera.menu.BitmapSaver;

public class MessageActions implements BitmapSaver.SaveCallback {
    public final CutoutEditPage parent;
    public MessageActions(CutoutEditPage parent) {
        this.parent = parent;
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.show(CutoutEditPage.getRootView(parent).getContext(), R.string.aio);
    }

    @Override
    public void onSaveFailed() {
        // Failure takes its context from getParentView, while success uses getRootView.
        ToastUtils.show(CutoutEditPage.getParentView(parent).getContext(), R.string.aif);
    }
}
