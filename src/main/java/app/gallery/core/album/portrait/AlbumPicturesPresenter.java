package app.gallery.core.album.portrait;

import android.app.Activity;
import android.content.Context;

import bolts.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.gallery.ui.AppHolder;
import app.gallery.media.AppConfigValues;
import app.gallery.media.AlbumSelector;
import app.gallery.media.FileDialogUtils;
import app.album.model.Picture;
import app.page.ui.PageCallback;
import app.page.ui.PageRenderer;
import app.ui.page.base.BasePresenter;
import app.lazyload.common.toast.ToastUtils;
import app.lazyload.fragment.overlay.OverlayListener;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumPicturesPresenter extends BasePresenter implements PageCallback {
    public ArrayList<Picture> pictures = new ArrayList<>();

    @Override
    public void refresh() {
        final OverlayListener host = getOverlayListener();
        final PageRenderer view = host instanceof PageRenderer ? (PageRenderer) host : null;
        if (view == null) return;
        Context ctx = view.getPageContext();
        if (ctx == null) return;
        // Querying pictures runs off the UI thread; the result is applied on the UI thread because
        // it touches the view and the shared list.
        Task.callInBackground(() -> loadPictures(ctx))
                .continueWith(task -> onPicturesLoaded(this, view, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns true when there is no host, the host context is not an activity, or that activity is
     * finishing or destroyed.
     */
    public final boolean isHostInvalid() {
        final OverlayListener host = getOverlayListener();
        final Context hostContext = host == null ? null : host.getContext();
        final Activity attachedActivity = hostContext instanceof Activity ? (Activity) hostContext : null;
        if (attachedActivity == null) return true;
        return attachedActivity.isFinishing() || attachedActivity.isDestroyed();
    }

    @Override
    public void onPictureSelected(final int listPos) {
        if (isHostInvalid()) return;
        final OverlayListener host = getOverlayListener();
        final Context ctx = host == null ? null : host.getContext();
        final Activity attachedActivity = ctx instanceof Activity ? (Activity) ctx : null;
        if (attachedActivity == null) return;
        final AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        // A null selector counts as false, so without a selector the click falls through to
        // preview mode.
        if (Intrinsics.areEqual(selector == null ? null : selector.isCropEnabled(), true)) {
            final OverlayListener host2 = getOverlayListener();
            final PageRenderer view = host2 instanceof PageRenderer ? (PageRenderer) host2 : null;
            if (view == null) return;
            // An out-of-range position yields null and the click is ignored instead of throwing.
            final Picture p = CollectionsKt.getOrNull(pictures, listPos);
            if (p == null) return;
            File file = new File(p.path);
            // The list can be stale if the file was deleted after loading; the user is told and
            // shown the file dialog instead of opening a missing path.
            if (!file.exists()) {
                ToastUtils.show(attachedActivity, attachedActivity.getString(AppHolder.photo_has_already_deleted));
                FileDialogUtils.removeFile(attachedActivity, p.path);
                return;
            }
            view.openPicture(p.path);
            return;
        }
        final AlbumSelector selector2 = AppConfigValues.INSTANCE.getLastLayer();
        if (!Intrinsics.areEqual(selector2 == null ? null : selector2.isSingleSelect(), true)) {
            // Preview mode
            final OverlayListener host2 = getOverlayListener();
            final PageRenderer view = host2 instanceof PageRenderer ? (PageRenderer) host2 : null;
            if (view == null) return;
            Picture p2 = CollectionsKt.getOrNull(pictures, listPos);
            if (p2 == null) return;
            File f = new File(p2.path);
            if (!f.exists()) {
                ToastUtils.show(attachedActivity, attachedActivity.getString(AppHolder.photo_has_already_deleted));
                FileDialogUtils.removeFile(attachedActivity, p2.path);
                return;
            }
            view.previewPictures(pictures, listPos);
        } else {
            // Single-select mode: preview if canSelect is true, otherwise select the picture directly
            final AlbumSelector selector3 = AppConfigValues.INSTANCE.getLastLayer();
            // canSelect true previews the picture; false selects it directly as a one-item
            // selection.
            if (Intrinsics.areEqual(selector3 == null ? null : selector3.canSelect(), true)) {
                final OverlayListener host2 = getOverlayListener();
                final PageRenderer view = host2 instanceof PageRenderer ? (PageRenderer) host2 : null;
                if (view == null) return;
                Picture p2 = CollectionsKt.getOrNull(pictures, listPos);
                if (p2 == null) return;
                File f = new File(p2.path);
                if (!f.exists()) {
                    ToastUtils.show(attachedActivity, attachedActivity.getString(AppHolder.photo_has_already_deleted));
                    FileDialogUtils.removeFile(attachedActivity, p2.path);
                    return;
                }
                view.previewPictures(pictures, listPos);
            } else {
                // This branch does not need the page view, so it proceeds even when the host is
                // not a PageRenderer.
                Picture p2 = CollectionsKt.getOrNull(pictures, listPos);
                if (p2 == null) return;
                File f = new File(p2.path);
                if (!f.exists()) {
                    ToastUtils.show(attachedActivity, attachedActivity.getString(AppHolder.photo_has_already_deleted));
                    FileDialogUtils.removeFile(attachedActivity, p2.path);
                    return;
                }
                ArrayList<Picture> onceSelection = new ArrayList<>();
                onceSelection.add(p2);
                final AlbumSelector selector4 = AppConfigValues.INSTANCE.getLastLayer();
                // The selector is read again here and the selection is dropped if it has become
                // null.
                if (selector4 == null) return;
                selector4.returnResult(attachedActivity, onceSelection, true);
            }
        }
    }

    public static final Unit onPicturesLoaded(final AlbumPicturesPresenter this$0, final PageRenderer view, Task task) {
        if (task == null) return Unit.INSTANCE;
        // A failed or cancelled load yields a null result, so the cached list is left untouched
        // rather than cleared.
        if (task.getResult() == null) return Unit.INSTANCE;
        // The load finishes on a background thread, so the activity may have finished meanwhile;
        // rendering into a finishing or destroyed activity is skipped.
        if (this$0.isHostInvalid()) return Unit.INSTANCE;
        // Clear then add keeps the same list instance, so any holder of this list sees the new
        // contents.
        this$0.pictures.clear();
        this$0.pictures.addAll((Collection) task.getResult());
        view.renderPages(this$0.pictures);
        return Unit.INSTANCE;
    }

    /**
     * Runs on a background thread; the returned list becomes the task result.
     */
    public static final ArrayList loadPictures(final Context ctx) {
        return FileDialogUtils.queryAllPictures(ctx);
    }
}
