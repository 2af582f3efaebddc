package app.surface.render;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.common.util.AppInfoFacade;

import app.pager.DimenIds;
import com.lanvorio.mmcameracts.R;
import app.pager.StringsIndex;
import app.config4.FeatureConfig;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.ad.util.DisplayUtils;
import util.ScreenshotSupport;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import app.dispatch.internal.FusionImageLoader;

/**
 * Renders a wallpaper guide frame onto a surface. The background is a preview
 * image (loaded from the configured wallpaper URL, or a drawable resource as
 * fallback). On top of that, a guide text and a bouncing arrow are drawn; the
 * layout depends on the needsLegacyLayout and tallScreen flags.
 */
public final class ExecutorHolder extends SurfaceRenderer {
    public final Drawable arrowDrawable;
    public final Paint bitmapPaint;
    public float arrowHeight;
    public float arrowWidth;

    /** Vertical bounce animation for the arrow. */
    public final ValueAnimator bounceAnimator;

    /** The scaled preview bitmap drawn as background; null until loaded. */
    public Bitmap previewBitmap;
    public int offsetBase;
    public final Paint textPaint;
    public final Rect textBounds;
    public boolean tallScreen;

    /** True when ScreenshotSupport reports support and the API level is below 29. */
    public final boolean needsLegacyLayout;

    /** Viewport dimensions used for scaling the preview bitmap. */
    public final float targetHeight;
    public final float targetWidth;

    public ExecutorHolder(SurfaceHolder holder) {
        super(holder);
        Paint paint = new Paint(1);
        paint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint;
        this.textBounds = new Rect();
        this.needsLegacyLayout = ScreenshotSupport.isSupported() && Build.VERSION.SDK_INT < 29;
        this.arrowDrawable = ContextCompat.getDrawable(AppInfoFacade.getContext(), R.drawable.wallpaper_down_arrow);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        this.bitmapPaint = paint2;
        this.targetWidth = (float) DisplayUtils.getScreenWidth(AppInfoFacade.getContext());
        this.targetHeight = (float) DisplayUtils.getScreenHeight(AppInfoFacade.getContext());
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, (int) dpToPx(16), 0});
        animator.setDuration(500L);
        animator.setRepeatCount(1);
        animator.setStartDelay(500L);
        // Starts the animation again whenever it ends, so the bounce keeps looping.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                animator.start();
            }
        });
        this.bounceAnimator = animator;
        this.arrowWidth = dpToPx(70);
        this.arrowHeight = dpToPx(80);
        this.offsetBase = 530;
    }

    /** Draws a single frame. */
    @Override
    public boolean onDraw() {
        return drawFrame();
    }

    /**
     * Renders one frame: preview bitmap as background, then either a rotated
     * arrow (when {@link #needsLegacyLayout} is set) or the guide text with a
     * bouncing arrow below it. Returns whether the canvas was posted.
     */
    public final boolean drawFrame() {
        Unit unit;
        Result.Companion companion;
        Object createFailure;
        String guideText;
        Surface surface = getHolder().getSurface();
        if (surface == null) {
            unit = null;
        } else if (!surface.isValid()) {
            return false;
        } else {
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            return false;
        }
        if (!this.tallScreen) {
            this.arrowWidth = dpToPx(52);
            this.arrowHeight = dpToPx(60);
            this.offsetBase = 550;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return false;
        }
        Bitmap bitmap = this.previewBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
        }
        Context context = AppInfoFacade.getContext();
        if (context != null) {
            if (this.needsLegacyLayout) {
                guideText = context.getResources().getString(StringsIndex.wallpaper_guide_title_up);
            } else {
                guideText = context.getResources().getString(StringsIndex.wallpaper_guide_title);
            }
            getTextPaint().setTextSize(context.getResources().getDimension(DimenIds.sp_wallpaper));
        } else {
            guideText = "";
        }
        this.textPaint.setARGB(255, 255, 255, 255);
        this.textPaint.getTextBounds(guideText, 0, guideText.length(), this.textBounds);
        if (this.needsLegacyLayout) {
            Drawable drawable = this.arrowDrawable;
            if (drawable != null) {
                if (drawable.getBounds().width() == 0 || drawable.getBounds().height() == 0) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (((float) drawable.getBounds().left) + getArrowWidth());
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (((float) drawable.getBounds().top) + getArrowHeight());
                }
                if (!this.tallScreen) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (((float) drawable.getBounds().left) + getArrowWidth());
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (((float) drawable.getBounds().top) + getArrowHeight());
                }
                // The offset is given for a 720 px high canvas and scaled to the real height.
                int collapsedProgress = canvas.getHeight() * getOffsetBase() / 720 + ((Integer) this.bounceAnimator.getAnimatedValue()).intValue();
                canvas.save();
                canvas.rotate(180.0f, ((float) canvas.getWidth()) / 2.0f, ((float) canvas.getHeight()) / 2.0f);
                canvas.translate((float) this.textBounds.height(), (float) collapsedProgress);
                drawable.draw(canvas);
                canvas.rotate(-180.0f, ((float) canvas.getWidth()) / 2.0f, ((float) canvas.getHeight()) / 2.0f);
                canvas.restore();
            }
        } else {
            Drawable drawable2 = this.arrowDrawable;
            if (drawable2 != null) {
                float aspectThreshold = canvas.getHeight() / canvas.getWidth() >= 2 ? 1.8f : 2.0f;
                canvas.drawText(guideText, ((float) canvas.getWidth()) / 2.0f, ((((float) canvas.getHeight()) - (((float) canvas.getWidth()) / aspectThreshold)) + ((float) this.textBounds.height())) + 0.0f, getTextPaint());
                if (drawable2.getBounds().width() == 0 || drawable2.getBounds().height() == 0) {
                    drawable2.getBounds().left = 0;
                    drawable2.getBounds().right = (int) (((float) drawable2.getBounds().left) + getArrowWidth());
                    drawable2.getBounds().top = 0;
                    drawable2.getBounds().bottom = (int) (((float) drawable2.getBounds().top) + getArrowHeight());
                }
                if (!this.tallScreen) {
                    drawable2.getBounds().left = 0;
                    drawable2.getBounds().right = (int) (((float) drawable2.getBounds().left) + getArrowWidth());
                    drawable2.getBounds().top = 0;
                    drawable2.getBounds().bottom = (int) (((float) drawable2.getBounds().top) + getArrowHeight());
                }
                float collapsedProgress2 = (((((float) canvas.getHeight()) - (((float) canvas.getWidth()) / aspectThreshold)) + ((float) (this.textBounds.height() * 2))) + 0.0f) + ((float) ((Integer) this.bounceAnimator.getAnimatedValue()).intValue());
                canvas.translate((((float) canvas.getWidth()) - getArrowWidth()) / 2.0f, collapsedProgress2);
                drawable2.draw(canvas);
            }
        }
        Surface releaseProgress = getHolder().getSurface();
        if (releaseProgress == null || !releaseProgress.isValid()) {
            return false;
        }
        try {
            companion = Result.Companion;
            getHolder().unlockCanvasAndPost(canvas);
            createFailure = Unit.INSTANCE;
            Result.constructorImpl(createFailure);
        } catch (Throwable th) {
            companion = Result.Companion;
            createFailure = ResultKt.createFailure(th);
            Result.constructorImpl(createFailure);
        }
        if (Result.exceptionOrNullImpl(createFailure) != null) {
            String id = StringDecoder.decode("");
            EventReportKt.reportEvent$default(id, null, null, null, null, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, 32702, null);
        }
        return Result.isSuccessImpl(createFailure);
    }

    /**
     * Determines screen tallness, reports a surface event, and launches the
     * preview bitmap load.
     */
    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        Context context = AppInfoFacade.getContext();
        this.tallScreen = checkTallScreen(context);
        String id = StringDecoder.decode("");
        EventReportKt.reportStandardEvent$default(id, null, null, null, null, null, null, null, null, null, null, 2046, null);
        kotlinx.coroutines.BuildersKt.launch(FusionImageLoader.getScope(), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PreviewLoadJob(null));
    }

    /** Redraws the frame. */
    @Override
    public void onUpdate() {
        drawFrame();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder) {
    }

    /** Recycles the preview bitmap to free memory. */
    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        Bitmap bitmap = this.previewBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.previewBitmap = null;
    }

    /**
     * Starts, resumes or pauses the bounce animation depending on visibility.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            if (this.bounceAnimator.isStarted()) {
                this.bounceAnimator.resume();
            } else {
                this.bounceAnimator.start();
            }
        } else {
            this.bounceAnimator.pause();
        }
    }

    @Override
    public void recycle() {
    }

    /**
     * Coroutine that loads the preview bitmap via Glide. Falls back to a
     * local drawable resource if the URL is empty or Glide fails. The bitmap
     * is scaled to cover the full viewport.
     */
    @DebugMetadata(c = "com.bramerel.edit.free.wallpaper.dynamicw.PreviewWallpaper$onCreate$1", f = "PreviewWallpaper.kt", l = {}, m = "invokeSuspend")
    final class PreviewLoadJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public int label;

        public PreviewLoadJob(Continuation<? super PreviewLoadJob> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new PreviewLoadJob((Continuation) completion);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
            return ((PreviewLoadJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (this.label != 0) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            ResultKt.throwOnFailure(obj);
            String url2 = FeatureConfig.getWallpaperUrl();
            String id = StringDecoder.decode("");
            EventReportKt.reportEvent$default(id, null, null, null, null, url2, StringDecoder.decode(""), null, null, null, null, null, null, null, null, 32670, null);
            boolean z = url2.length() > 0;
            Bitmap bitmap = null;
            if (z) {
                try {
                    bitmap = Glide.with(AppInfoFacade.getApplication()).asBitmap().load(url2).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e) {
                }
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(AppInfoFacade.getContext().getResources(), R.drawable.ic_wallpaper_preview_bg);
                String id2 = StringDecoder.decode("");
                EventReportKt.reportEvent$default(id2, null, null, null, null, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, 32702, null);
            } else {
                String id3 = StringDecoder.decode("");
                EventReportKt.reportEvent$default(id3, null, null, null, null, url2, StringDecoder.decode(""), null, null, null, null, null, null, null, null, 32670, null);
            }
            Bitmap bitmap2 = bitmap;
            if (bitmap2 != null) {
                ExecutorHolder drawableCache = ExecutorHolder.this;
                float scale = Math.max((1.0f * getTargetWidth(drawableCache)) / ((float) bitmap2.getWidth()), (1.0f * getTargetHeight(drawableCache)) / ((float) bitmap2.getHeight()));
                if (scale != 1.0f) {
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    setPreviewBitmap(drawableCache, Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true));
                    bitmap2.recycle();
                } else {
                    setPreviewBitmap(drawableCache, bitmap2);
                }
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public long getUpdateInterval() {
        return 10000L;
    }

    /** Converts device-independent pixels to actual pixels using the app display metrics. */
    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(1, (float) dp, AppInfoFacade.getContext().getResources().getDisplayMetrics());
    }

    public final float getArrowHeight() {
        return this.arrowHeight;
    }

    public final float getArrowWidth() {
        return this.arrowWidth;
    }

    public final int getOffsetBase() {
        return this.offsetBase;
    }

    public final Paint getTextPaint() {
        return this.textPaint;
    }

    /** An aspect ratio above 1.97 counts as a tall screen. */
    public final boolean checkTallScreen(Context context) {
        Point screenSize = DisplayUtils.getScreenSize(context);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        if (screenWidth > screenHeight) {
            if (((float) screenWidth) / ((float) screenHeight) > 1.97f) {
                return true;
            }
        } else if (((float) screenHeight) / ((float) screenWidth) > 1.97f) {
            return true;
        }
        return false;
    }

    public static final void setPreviewBitmap(ExecutorHolder $this, Bitmap bitmap) {
        $this.previewBitmap = bitmap;
    }

    public static final float getTargetWidth(ExecutorHolder $this) {
        return $this.targetWidth;
    }

    public static final float getTargetHeight(ExecutorHolder $this) {
        return $this.targetHeight;
    }
}
