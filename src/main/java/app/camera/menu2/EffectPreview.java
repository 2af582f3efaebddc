/*
 * Drives a live GPU preview of photo adjustments: exposure-like parameters and per-channel tone
 * curves, drawn in a GL view placed over a sticker view. prepareSticker sizes the view and marks
 * the source bitmap as pending. The first of applyParams or applyToneCurve uploads it to the
 * renderer and, once drawn, hides the sticker view so only the preview shows. Parameter changes
 * rebuild the effect list before each draw. export captures the rendered frame, and finishRender
 * flips it, hands it back, restores the sticker view and removes the GL view. release tears this
 * down, and nulls the renderer, so no render call may follow it.
 */
package app.camera.menu2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.FrameLayout;

import java.util.concurrent.Callable;

import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.editor.graphics.mask.brush.StickerView;
import app.ad.edit.core.tools.model.EditParams;
import app.ad.edit.core.tools.listener.BitmapCallback;
import app.filter.effects.ContrastFilter;
import app.filter.effects.SaturationFilter;
import app.gpu.filter.effects.FilterGroup;
import app.gpu.filter.effects.StringUtils;
import app.gpu.filter.effects.AdCache;
import app.filter.effects.SharpenFilter;
import app.gpu.filter.effects.AdConfigProxy;
import app.layout.geometry.FitConfig;
import app.layout.geometry.Point2;
import app.layout.geometry.Rect2;
import app.layout.geometry.ImageOrientation;
import app.gpu.filter.ImageRenderer;
import app.gpu.filter.GpuRenderer;
import app.gpu.filter.view.SeekBarAdjuster;

public class EffectPreview {
    public AdConfigProxy shadowFilter;
    public ContrastFilter contrastFilter;
    public StickerView stickerView;

    public FrameLayout container;
    public FilterGroup toneCurve;

    public SeekBarAdjuster glView;
    public SharpenFilter sharpenFilter;
    public AdCache vignette;

    public GpuRenderer renderer;
    public SaturationFilter saturationFilter;
    public StringUtils clarity;
    public EditParams editParams;
    public Bitmap sourceBitmap;
    /**
     * Set by prepareSticker and consumed by the first adjustment call, so the source bitmap is
     * queued for rendering only once per session.
     */
    public boolean pendingSticker = false;
    /**
     * Set once any tone curve is touched. It makes export capture even when editParams is null or
     * unchanged.
     */
    public boolean curveApplied = false;

    public EffectPreview(FrameLayout container) {
        this.container = container;
        this.renderer = new GpuRenderer();
        this.glView = new SeekBarAdjuster(container.getContext());
        // Requests an OpenGL ES 2 context. The EGL context is kept across pause so GL resources
        // survive the activity pausing.
        this.glView.setEGLContextClientVersion(2);
        this.glView.setConfigChooser(8, 8, 8, 8, 16, 8);
        this.glView.setRenderer(this.renderer);
        this.glView.setRenderMode(1);
        this.glView.setPreserveEGLContextOnPause(true);
    }

    /**
     * Sizes the GL view to the image's fitted rectangle inside the container and centres it, so
     * the preview keeps the bitmap's aspect ratio.
     */
    public void setupView(Bitmap bitmap, int containerWidth, int containerHeight) {
        Rect2 containerBounds = new Rect2(0.0f, 0.0f, containerWidth, containerHeight);
        Rect2 imageBounds = new Rect2(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        Rect2 displayBounds = imageBounds.applyTransform(imageBounds.computeFit(containerBounds, FitConfig.FIT_INSIDE));
        this.container.removeAllViews();
        this.container.addView(this.glView);
        this.container.setVisibility(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.glView.getLayoutParams();
        // 17 is Gravity.CENTER, which centres the fitted view in the container.
        lp.gravity = 17;
        lp.width = Math.round(displayBounds.width());
        lp.height = Math.round(displayBounds.height());
        this.glView.setLayoutParams(lp);
    }

    /**
     * The UI part returns the flipped capture, makes the sticker view visible again, and only 50
     * ms later removes the GL view and sets the container to GONE. The delay gives the sticker
     * view time to show before the preview disappears. The renderer's target is cleared before its
     * next draw.
     */
    public final void finishRender(final StickerView stickerView, final BitmapCallback callback, final Bitmap resultBitmap) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // export passes a null callback when nothing changed, which also keeps flip from
                // being called with a null bitmap.
                if (callback != null) {
                    callback.onResult(EffectPreview.this.flip(resultBitmap));
                }
                stickerView.setViewVisibility(0);
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeAllViews();
                        container.setVisibility(8);
                    }
                }, 50L);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
        this.renderer.queueBeforeDraw(new Runnable() {
            @Override
            public void run() {
                EffectPreview.this.renderer.getImageRenderer().setTarget(null);
            }
        });
    }

    /**
     * Must precede applyParams and applyToneCurve, because their first call renders sourceBitmap
     * and hides this sticker view.
     */
    public void prepareSticker(StickerView stickerView, Bitmap bitmap, int containerWidth, int containerHeight) {
        setupView(bitmap, containerWidth, containerHeight);
        this.sourceBitmap = bitmap;
        this.pendingSticker = true;
        this.stickerView = stickerView;
    }

    public void applyToneCurve(final int curveType, final Point2[] points) {
        this.curveApplied = true;
        if (this.pendingSticker) {
            this.pendingSticker = false;
            // The completion callback runs off the UI thread, so hiding the sticker view is moved
            // onto the UI thread and delayed 50 ms, letting the first GL frame appear before the
            // static image goes away.
            this.renderer.queueRender(this.sourceBitmap, ImageOrientation.UP, FitConfig.FIT_INSIDE, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            glView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stickerView.setViewVisibility(4);
                                }
                            }, 50L);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                    return null;
                }
            });
        }
        this.renderer.queueDraw(new Runnable() {
            @Override
            public void run() {
                // The curve filter is created lazily with identity curves, (0,0) to (255,255), on
                // the GL thread, and then only the selected channel is replaced.
                if (EffectPreview.this.toneCurve == null) {
                    Point2[] basePoints = {new Point2(0.0f, 0.0f), new Point2(255.0f, 255.0f)};
                    Point2[] greenPoints = {new Point2(0.0f, 0.0f), new Point2(255.0f, 255.0f)};
                    Point2[] bluePoints = {new Point2(0.0f, 0.0f), new Point2(255.0f, 255.0f)};
                    EffectPreview.this.toneCurve = new FilterGroup(basePoints, greenPoints, bluePoints);
                    EffectPreview.this.renderer.getImageRenderer().addEffect(EffectPreview.this.toneCurve);
                }
                // 0 is the combined RGB curve and 1 to 3 are red, green and blue. Any other value
                // leaves the curves unchanged.
                switch (curveType) {
                    case 0:
                        EffectPreview.this.toneCurve.setRgbCurve(points);
                        return;
                    case 1:
                        EffectPreview.this.toneCurve.setRedCurve(points);
                        return;
                    case 2:
                        EffectPreview.this.toneCurve.setGreenCurve(points);
                        return;
                    case 3:
                        EffectPreview.this.toneCurve.setBlueCurve(points);
                        return;
                    default:
                        return;
                }
            }
        }, 2);
    }

    /**
     * Only the latest params are kept. The queued runnable reads the field when it runs, so
     * several quick calls before a draw are applied with the newest values.
     */
    public void applyParams(EditParams params) {
        this.editParams = params;
        if (this.pendingSticker) {
            this.pendingSticker = false;
            this.renderer.queueRender(this.sourceBitmap, ImageOrientation.UP, FitConfig.FIT_INSIDE, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            glView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stickerView.setViewVisibility(4);
                                }
                            }, 50L);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                    return null;
                }
            });
        }
        this.renderer.queueBeforeDraw(new Runnable() {
            @Override
            public void run() {
                ImageRenderer iRenderer = EffectPreview.this.renderer.getImageRenderer();
                // The list is rebuilt from scratch each time, so an effect whose value returns to
                // neutral drops out and the effect order stays fixed.
                iRenderer.getEffects().clear();
                EditParams p = EffectPreview.this.editParams;
                if (p == null) {
                    return;
                }
                // Each effect is only added while its value differs from the neutral default
                if (p.shadows != 0.0f) {
                    if (EffectPreview.this.shadowFilter == null) {
                        EffectPreview.this.shadowFilter = new AdConfigProxy(p.shadows);
                    }
                    EffectPreview.this.shadowFilter.setValue(p.shadows);
                    iRenderer.addEffect(EffectPreview.this.shadowFilter);
                }
                if (p.contrast != 1.0f) {
                    if (EffectPreview.this.contrastFilter == null) {
                        EffectPreview.this.contrastFilter = new ContrastFilter(p.contrast);
                    }
                    EffectPreview.this.contrastFilter.setValue(p.contrast);
                    iRenderer.addEffect(EffectPreview.this.contrastFilter);
                }
                if (p.sharpen != 0.0f) {
                    if (EffectPreview.this.sharpenFilter == null) {
                        EffectPreview.this.sharpenFilter = new SharpenFilter(p.sharpen);
                    }
                    EffectPreview.this.sharpenFilter.setValue(p.sharpen);
                    iRenderer.addEffect(EffectPreview.this.sharpenFilter);
                }
                if (p.saturation != 1.0f) {
                    if (EffectPreview.this.saturationFilter == null) {
                        EffectPreview.this.saturationFilter = new SaturationFilter(p.saturation);
                    }
                    EffectPreview.this.saturationFilter.setValue(p.saturation);
                    iRenderer.addEffect(EffectPreview.this.saturationFilter);
                }
                if (p.vignette != 0.0f) {
                    if (EffectPreview.this.vignette == null) {
                        EffectPreview.this.vignette = new AdCache(0.4f, p.vignette);
                    }
                    EffectPreview.this.vignette.setValue(p.vignette);
                    iRenderer.addEffect(EffectPreview.this.vignette);
                }
                if (p.clarity != 5000.0f) {
                    if (EffectPreview.this.clarity == null) {
                        EffectPreview.this.clarity = new StringUtils(5000.0f, 0.0f);
                    }
                    EffectPreview.this.clarity.setValue(p.clarity);
                    iRenderer.addEffect(EffectPreview.this.clarity);
                }
            }
        });
    }

    /**
     * After this the renderer is null, so no other method that uses it may be called on this
     * instance.
     */
    public void release() {
        if (this.glView != null) {
            this.glView.setVisibility(4);
        }
        this.container.removeAllViews();
        this.container.setVisibility(8);
        this.editParams = null;
        this.renderer = null;
        this.toneCurve = null;
        this.curveApplied = false;
    }

    /**
     * Tone curves force a capture. Otherwise, null params abort without any callback, and
     * unchanged params finish without a bitmap. Only real changes capture the frame, clearing
     * editParams first.
     */
    public void export(final StickerView stickerView, final BitmapCallback callback) {
        if (this.curveApplied) {
            this.renderer.captureBitmap(new Function1<Bitmap, Unit>() {
                @Override
                public Unit invoke(Bitmap bitmap) {
                    EffectPreview.this.finishRender(stickerView, callback, bitmap);
                    return null;
                }
            });
            return;
        }
        EditParams params = this.editParams;
        if (params == null) {
            return;
        }
        if (!params.hasChanges()) {
            // The GL view is still torn down and the sticker view restored, but the caller is not
            // called back.
            finishRender(stickerView, null, null);
            return;
        }
        this.editParams = null;
        this.renderer.captureBitmap(new Function1<Bitmap, Unit>() {
            @Override
            public Unit invoke(Bitmap bitmap) {
                EffectPreview.this.finishRender(stickerView, callback, bitmap);
                return null;
            }
        });
    }

    /**
     * Mirrors the image top to bottom: the scale of 1 and -1 moves row 0 to the last row.
     * Filtering is enabled for the copy, and a new bitmap is returned while the input is left as
     * it was.
     */
    public final Bitmap flip(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(1.0f, -1.0f);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
