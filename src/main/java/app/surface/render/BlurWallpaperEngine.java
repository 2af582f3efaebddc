package app.surface.render;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;
import app.ad.util.DisplayUtils;

import app.surface.render.wallpaper.pager.AppConfig;
import app.surface.render.wallpaper.pager.GoodsListPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BlurWallpaperEngine extends Layer {

    public Bitmap cachedBitmap;

    public final FloatRect bounds;

    public final BroadcastReceiver screenReceiver;

    public final Paint paint = new Paint();

    public final Lazy<Rect> rectLazy = LazyKt.lazy(new Function0<Rect>() {
        @Override
        public final Rect invoke() {
            return new Rect((int) BlurWallpaperEngine.getBounds(BlurWallpaperEngine.this).getLeft(), (int) BlurWallpaperEngine.getBounds(BlurWallpaperEngine.this).getTop(), (int) BlurWallpaperEngine.getBounds(BlurWallpaperEngine.this).getRight(), (int) BlurWallpaperEngine.getBounds(BlurWallpaperEngine.this).getBottom());
        }
    });

    public BlurWallpaperEngine(SurfaceHolder surfaceHolder) {
        super(surfaceHolder);
        Intrinsics.checkNotNullParameter(surfaceHolder, StringDecoder.decode(""));
        // Square region of 46dp that drawBlurred() repaints.
        FloatRect floatRect = new FloatRect(0.0f, 0.0f, 0.0f, 0.0f, 15, null);
        Context context = AppInfoFacade.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
        float dp = DisplayUtils.dp(context, 46.0f);
        floatRect.setLeft(getDensity() - 0.755f * dp);
        GoodsListPresenter presenter = AppConfig.INSTANCE.getPresenter();
        Activity activity = null;
        if (presenter != null) {
            activity = presenter.getActivity();
        }
        floatRect.setBottom((getScreenHeight() - (activity != null ? NavigationBarUtil.getHeight(activity) : 0)) * 0.7f);
        floatRect.setRight(floatRect.getLeft() + dp);
        floatRect.setTop(floatRect.getBottom() - dp);
        Unit unit = Unit.INSTANCE;
        this.bounds = floatRect;
        this.screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context2, Intent intent2) {
                String action = intent2 == null ? null : intent2.getAction();
                if (Intrinsics.areEqual(action, StringDecoder.decode(""))) {
                    BlurWallpaperEngine.this.onVisibilityChanged(false);
                } else if (Intrinsics.areEqual(action, StringDecoder.decode(""))) {
                    BlurWallpaperEngine.this.onVisibilityChanged(true);
                }
            }
        };
    }

    public static final FloatRect getBounds(BlurWallpaperEngine engine) {
        return engine.bounds;
    }

    public final Bitmap cropBlurSource(Bitmap bitmap) {
        try {
            Bitmap bitmap2 = this.cachedBitmap;
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                return bitmap2;
            }
            if (getRect().width() <= 0 || getRect().height() <= 0) {
                getRect().set((int) this.bounds.getLeft(), (int) this.bounds.getTop(), (int) this.bounds.getRight(), (int) this.bounds.getBottom());
            }
            if (getRect().width() <= 0 || getRect().height() <= 0 || bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= getRect().left || bitmap.getHeight() <= getRect().bottom) {
                return null;
            }
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, getRect().left - 1, getRect().top - 1, Math.min(getRect().width(), bitmap.getWidth() - (getRect().left - 1)), getRect().height() + 1);
            this.cachedBitmap = createBitmap;
            return createBitmap;
        } catch (Throwable unused) {
            return null;
        }
    }

    public final Rect getRect() {
        return this.rectLazy.getValue();
    }

    @Override
    public long getInterval() {
        return 60000L;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, StringDecoder.decode(""));
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        AppInfoFacade.getContext().registerReceiver(this.screenReceiver, intentFilter);
    }

    @Override
    public void onDestroy(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, StringDecoder.decode(""));
        AppInfoFacade.getContext().unregisterReceiver(this.screenReceiver);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, StringDecoder.decode(""));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void recycle() {
        Bitmap bitmap = this.cachedBitmap;
        if (bitmap == null) {
            return;
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        this.cachedBitmap = null;
    }

    @Override
    public boolean drawFrame() {
        Surface surface = getHolder().getSurface();
        Unit unit = surface == null ? null : !surface.isValid() ? null : Unit.INSTANCE;
        if (unit == null) {
            return false;
        }
        Canvas lockCanvas = getHolder().lockCanvas();
        if (lockCanvas == null) {
            return false;
        }
        Bitmap loadWallpaper = WallpaperUtil.INSTANCE.loadWallpaper(lockCanvas.getWidth(), lockCanvas.getHeight());
        if (loadWallpaper == null || loadWallpaper.isRecycled()) {
            getHolder().unlockCanvasAndPost(lockCanvas);
            return false;
        }
        Object createFailure;
        try {
            lockCanvas.drawBitmap(loadWallpaper, 0.0f, 0.0f, this.paint);
            getHolder().unlockCanvasAndPost(lockCanvas);
            createFailure = Unit.INSTANCE;
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        try {
            createFailure = cropBlurSource(loadWallpaper);
        } catch (Throwable th2) {
            createFailure = ResultKt.createFailure(th2);
        }
        return true;
    }

    public final Bitmap getOrLoadBitmap(int width, int height) {
        Bitmap cropBlurSource = cropBlurSource(null);
        return cropBlurSource == null ? cropBlurSource(WallpaperUtil.INSTANCE.loadWallpaper(width, height)) : cropBlurSource;
    }

    @Override
    public void drawBlurred() {
        Surface surface = getHolder().getSurface();
        Unit unit = null;
        if (surface != null) {
            if (!surface.isValid()) {
                surface = null;
            }
            if (surface != null) {
                unit = Unit.INSTANCE;
            }
        }
        if (unit == null) {
            return;
        }
        Canvas lockCanvas = getHolder().lockCanvas(getRect());
        if (lockCanvas == null) {
            return;
        }
        Bitmap orLoadBitmap = getOrLoadBitmap(lockCanvas.getWidth(), lockCanvas.getHeight());
        if (orLoadBitmap == null) {
            getHolder().unlockCanvasAndPost(lockCanvas);
            return;
        }
        Object createFailure;
        try {
            lockCanvas.drawBitmap(orLoadBitmap, this.bounds.getLeft() - 1, this.bounds.getTop() - 1, this.paint);
            getHolder().unlockCanvasAndPost(lockCanvas);
            createFailure = Unit.INSTANCE;
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
    }
}
