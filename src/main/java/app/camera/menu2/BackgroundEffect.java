/*
 * Filters a photo view's background bitmap off the UI thread and shows the result, while keeping
 * the unfiltered bitmap so it can be put back. applyFilter captures the original once and raises a
 * request counter. It then hands the work to filterAsync, which renders through an offscreen EGL
 * surface in a background task and delivers the bitmap on the UI thread. Results from older
 * requests are discarded by comparing counters. exportResult and restore both end a session
 * through clearBitmaps, after which the next applyFilter reads the background from the view again.
 */
package app.camera.menu2;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import app.common.util.AppInfoFacade;

import app.share.PhotoEditView;

import app.camera.core.preview.BackgroundLayerElement;
import app.camera.menu.HistoryCallback;
import app.render.node.template.NodeResult;
import app.ad.edit.core.tools.model.StateHolder;
import app.cartoon.filter.PreviewHolder;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import gl.BitmapFilter;
import gl.OffscreenEglSurface;

public class BackgroundEffect {
    public Bitmap filteredBitmap;
    public Bitmap originalBitmap;
    /**
     * Raised by every applyFilter call, and each callback keeps the value it started with, so only
     * the latest request applies. For example, if requests 1 and 2 overlap, result 1 arrives while
     * the counter is 2 and is ignored.
     */
    private int filterRequest;

    public interface ResultCallback {
        void onResult(Bitmap bitmap);
    }

    /**
     * Only filteredBitmap is recycled; originalBitmap is just dropped, since restore may have
     * handed it to the view moments earlier.
     */
    public final void clearBitmaps() {
        if (this.filteredBitmap != null && !this.filteredBitmap.isRecycled()) {
            this.filteredBitmap.recycle();
            this.filteredBitmap = null;
        }
        this.originalBitmap = null;
    }

    public void exportResult(HistoryCallback callback, PhotoEditView photoView, StateHolder stateHolder) {
        // Export happens only when a filter result exists, and the new layer takes its bitmap from
        // stateHolder.
        if (this.filteredBitmap != null) {
            photoView.prepareExport();
            BackgroundLayerElement layer = photoView.createLayer("");
            layer.bitmap = stateHolder.bitmap;
            callback.onResult(NodeResult.create(callback, layer));
        }
        // The filtered bitmap now belongs to the view, so it is dropped without recycling
        this.filteredBitmap = null;
        clearBitmaps();
    }

    /**
     * Shows the captured unfiltered bitmap again, if any, before clearing state.
     */
    public void restore(PhotoEditView photoView) {
        if (this.originalBitmap != null) {
            photoView.setBitmap(this.originalBitmap);
        }
        clearBitmaps();
    }

    /**
     * When preview is false and no filtered result exists, the view is left as it is.
     */
    public void applyBitmap(PhotoEditView photoView, boolean preview) {
        if (preview) {
            photoView.setBitmap(this.originalBitmap);
        } else if (this.filteredBitmap != null) {
            photoView.setBitmap(this.filteredBitmap);
        }
    }

    public void applyFilter(final PhotoEditView photoView, final Filter filter, final float strength) {
        if (this.originalBitmap == null) {
            this.originalBitmap = photoView.getBackgroundBitmap();
        }
        // The counter is raised even for the none filter, so any result still in flight is ignored
        // instead of overwriting the restored original.
        final int request = ++this.filterRequest;
        if (filter == FilterManager.instance.getNoneFilter()) {
            this.filteredBitmap = null;
            photoView.setBitmap(this.originalBitmap);
            return;
        }
        filterAsync(filter, strength, this.originalBitmap, new ResultCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (request != BackgroundEffect.this.filterRequest) {
                    return;
                }
                // A null result means no preview holder was created or rendering threw, so the
                // view falls back to the original.
                if (bitmap == null) {
                    BackgroundEffect.this.filteredBitmap = null;
                    photoView.setBitmap(BackgroundEffect.this.originalBitmap);
                    return;
                }
                BackgroundEffect.this.filteredBitmap = bitmap;
                photoView.setBitmap(bitmap);
            }
        });
    }

    public final void filterAsync(final Filter filter, final float strength, Bitmap source, final ResultCallback callback) {
        // Size is read on the calling thread, so the offscreen surface matches the source and the
        // output has the same dimensions.
        final int w = source.getWidth();
        final int h = source.getHeight();
        final Bitmap src = source;
        Task.callInBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try {
                    PreviewHolder holder = FilterManager.instance.createPreviewHolder(AppInfoFacade.getApplication(), filter);
                    if (holder == null) {
                        return null;
                    }
                    holder.setStrength(strength);
                    BitmapFilter bitmapFilter = new BitmapFilter(holder);
                    // With the surface the same size as the source, center-crop fills it without
                    // stretching.
                    bitmapFilter.setScaleType(BitmapFilter.ScaleType.CENTER_CROP);
                    OffscreenEglSurface offscreen = new OffscreenEglSurface(w, h);
                    offscreen.setRenderer(bitmapFilter);
                    bitmapFilter.setBitmap(src, false);
                    Bitmap result = offscreen.readBitmap();
                    holder.release();
                    bitmapFilter.dispose();
                    offscreen.release();
                    return result;
                } catch (Exception e) {
                    return null;
                }
            }
        }).continueWith(new Continuation<Bitmap, Object>() {
            @Override
            public Object then(Task<Bitmap> t) throws Exception {
                // Cancelled or faulted tasks never reach the callback; exceptions inside call
                // already become null results, which do reach it, on the UI thread.
                if (!t.isCancelled() && !t.isFaulted()) {
                    callback.onResult(t.getResult());
                    return null;
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
