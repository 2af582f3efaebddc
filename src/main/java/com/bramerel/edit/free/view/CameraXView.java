/*
 * Hosts a camera preview drawn by a GL renderer, with a grid overlay, focus ring, hint text and
 * progress indicator on top, and drives a CameraPreviewController through lifecycle events.
 * initController creates the controller, restartCamera selects a camera and picks sizes, and a
 * posted startCamera recomputes sizes and transform, binds the surface texture and starts the
 * preview. Touches on the GL surface pass through handleTouch, and short taps inside previewRect
 * become focus requests. Captured JPEG bytes go through takePicture to a background processPhoto,
 * which rotates, mirrors, filters, crops and saves them. onImageSaved then reports the paths on
 * the UI thread. previewSize, surfaceSize, previewAspect, previewRect and the boolean flags are
 * shared by all these steps.
 */
package com.bramerel.edit.free.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import bolts.Task;

import com.abc.camera.view.focus.FocusRingView;
import com.lanvorio.mmcameracts.R;

import app.share.AspectGLSurfaceView;
import app.share.GridOverlayView;
import app.share.LoadingView2;

import app.data.db.model.AspectMatcher;
import app.model2.Article;
import app.camera.ui.CameraFrameHandler;
import app.camera.ui.CameraHeightProvider;
import app.camera.ui.CameraLayoutPoster;
import app.camera.ui.CameraStarter;
import app.camera.ui.CameraTextureListener;
import app.camera.ui.CountdownTask;
import app.camera.ui.EmptyTarget;
import app.camera.ui.EmptyWidgetListener;
import app.camera.ui.GridHideTask;
import app.camera.ui.ScreenSizeProvider;
import gl.BitmapFilter;
import gl.GlUtil;
import gl.OffscreenEglSurface;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cartoon.filter.core.engine.mask.ui.GlFilterPass;
import app.camera.core.StringDecoder;
import app.score.callback.TextureListener;
import app.camera.CameraPrefs;
import app.camera.ScreenUtils;
import app.camera.menu.BitmapSaver;
import app.camera.preview.CameraPreviewController;
import app.lib.camera.core.preview.layout.GravityUtils;
import app.data.db.TimedCaptureListener;
import app.feed.moment.ui.list.listener.PageCallback;
import app.render.gl.FrameRenderer;
import app.lazyload.common.toast.ToastUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registered as a lifecycle observer by attachLifecycle, so the camera restarts on ON_START, is
 * released on ON_STOP and ON_DESTROY, and pending handler work is cleared on destroy.
 */
public final class CameraXView extends FrameLayout implements LifecycleObserver {

    /**
     * Decoded once at class load; used as the log tag for the preview-start failure and for taps
     * outside the preview rect.
     */
    public static final String TAG = StringDecoder.decode("IgtUMB8AMm88CBY=");

    /**
     * Bound to the main looper, so countdownTask and the delayed what-codes sent by toggleCamera
     * and setPreviewAspect run on the UI thread; onDestroy clears everything queued here.
     */
    public final CameraFrameHandler frameHandler = new CameraFrameHandler(this, Looper.getMainLooper());
    /**
     * Top-left corner of previewRect, written only by computePreviewRect.
     */
    public int offsetX, offsetY;
    public CameraPreviewController cameraController;
    public TextureListener textureListener;
    /**
     * Set true in configurePreview and false in restartCamera; openFromUri, handleTapFocus and
     * toggleCamera do nothing while it is false.
     */
    public boolean previewReady;
    public boolean initCamera;
    public boolean flashOn;
    public AspectGLSurfaceView glSurface;
    /**
     * Set from openFromUri's cameraFront argument; while true, taps do not focus and dismissGrid
     * cancels the countdown.
     */
    public boolean isDragging;
    /**
     * restartCamera passes the negation of this flag to selectCamera; toggleCamera inverts it.
     */
    public boolean cameraFront;
    public Uri pendingUri;
    public boolean gridVisible;
    public boolean fromGallery;
    /**
     * Zero makes computePreviewRect use the whole display, whatever previewAspect is.
     */
    public int cropMode;
    /**
     * Region in view coordinates where a tap may trigger focus; the bounds test in handleTapFocus
     * is inclusive on all four edges.
     */
    public Rect previewRect;
    public AspectMatcher previewAspect;
    public TextView hintView;
    public FocusRingView focusRingView;
    public PageCallback surfaceListener;
    /**
     * Starts at -1; openFromUri turns -1 into 0 before the countdown, and processPhoto adds it to
     * or subtracts it from the sensor orientation.
     */
    public int orientation;
    public boolean animateTransition;
    public LifecycleOwner lifecycleOwner;
    public CameraStarter cameraStarter;
    /**
     * Defaults of 720x720 stay in place until updateDisplay gets a size from the controller;
     * configurePreview sizes the texture buffer from previewSize.
     */
    public Point previewSize;
    /**
     * Picture size chosen in updateDisplay; processPhoto compares its ratio with the target ratio
     * to decide whether to crop.
     */
    public Point surfaceSize;
    public GridOverlayView gridOverlay;
    /**
     * While true, short taps do not focus; onStop and dismissGrid clear it.
     */
    public boolean isPreviewing;
    public SurfaceTexture surfaceTexture;
    public TimedCaptureListener selectListener;
    /**
     * handleTouch sets 0 on each DOWN and 1 once the finger moves past the touch slop; a value of
     * 2 makes it drop every later non-DOWN event.
     */
    public int touchState;
    /**
     * Copied with MotionEvent.obtain, so it stays valid after the framework recycles the original;
     * a large move replaces it with the current event.
     */
    public MotionEvent downEvent;
    public boolean focusEnabled;
    /**
     * Replaced by the duration passed to openFromUri.
     */
    public long animDuration = 3000;
    public final Runnable countdownTask;
    public LoadingView2 progressView;
    public CameraViewStatusListener statusListener;
    public CameraPreviewController.FrameCallback captureListener;
    public EmptyTarget bitmapLoader;
    public Filter currentFilter;
    /**
     * Range 0–100; processPhoto divides it by 100 to get the GPU filter intensity, so 75 gives
     * 0.75.
     */
    public int filterPercent = 100;
    public FrameRenderer frameRenderer;
    public FrameRenderer.FlipCallback gridHideTask;

    /**
     * Computed once by ScreenSizeProvider on first access and reused by computePreviewRect
     * afterwards.
     */
    public final Lazy displaySize;

    private Size getMDisplaySize(){
        return (Size) displaySize.getValue();
    }

    /**
     * Computed once from this view on first access; computePreviewRect uses it as the height
     * available for the preview.
     */
    public final Lazy heightOutFilter;

    private int getMHeightOutFilter(){
        return ((Number) heightOutFilter.getValue()).intValue();
    }

    /**
     * Listeners and helpers are created before initViews, because initRenderer hands
     * textureListener and surfaceListener to the renderer and the GL surface.
     */
    public CameraXView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textureListener = new CameraTextureListener(this);
        bitmapLoader = new EmptyTarget();
        cameraStarter = new CameraStarter(this);
        previewSize = new Point(720, 720);
        surfaceSize = new Point(720, 720);
        gridHideTask = new GridHideTask(this);
        displaySize = LazyKt.lazy(ScreenSizeProvider.INSTANCE);
        heightOutFilter = LazyKt.lazy(new CameraHeightProvider(this));
        previewRect = new Rect();
        captureListener = new CameraLayoutPoster(this);
        surfaceListener = new EmptyWidgetListener();
        orientation = -1;
        countdownTask = new CountdownTask(this);
        initViews();
    }

    public static final GridOverlayView getGridOverlay(CameraXView view) {
        return view.gridOverlay;
    }

    public static final void hideProgressView(CameraXView view) {
        LoadingView2 progress = view.progressView;
        if (progress != null) {
            progress.hide();
        }
    }

    public static final CameraPreviewController getCameraController(CameraXView view) {
        return view.cameraController;
    }

    public static final void setSurfaceTexture(CameraXView view, SurfaceTexture texture) {
        view.surfaceTexture = texture;
    }

    public static final void setPreviewing(CameraXView view, boolean previewing) {
        view.isPreviewing = previewing;
    }

    public static final Size getDisplaySize(CameraXView view) {
        return view.getMDisplaySize();
    }

    /**
     * Runs on a background thread from takePicture. It decodes the JPEG bytes, rotates them to
     * upright and mirrors front-camera shots. It then applies the current GPU filter and
     * center-crops to previewAspect when the picture ratio differs from the target ratio. It
     * returns {gallery-or-cache path, cache path}.
     */
    public static final String[] processPhoto(CameraXView view, byte[] data) {
        Point surface = view.surfaceSize;
        // The picture-size ratio; the target ratio comes from previewAspect when set, else from
        // previewSize, so 720x720 versus a 4:3 aspect (1.0 vs 1.333) leads to a crop.
        float surfaceRatio = surface.x * 1.0F / surface.y;
        Point preview = view.previewSize;
        float targetRatio = preview.x * 1.0F / preview.y;
        AspectMatcher aspect = view.previewAspect;
        if (aspect != null) {
            targetRatio = aspect.getWidth() * 1.0F / aspect.getHeight();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        CameraPreviewController controller = view.cameraController;
        if (controller != null) {
            int sensorOrientation = controller.getSensorOrientation();
            boolean front = !controller.isBackCamera();
            int deviceOrientation = view.orientation;
            int rotation;
            // Front sensors subtract the device orientation and back sensors add it: back at 90
            // with orientation 0 rotates by 90, front at 270 with orientation 90 rotates by 180.
            if (front) {
                rotation = sensorOrientation - deviceOrientation;
            } else {
                rotation = sensorOrientation + deviceOrientation;
            }
            // A rotation of 0 skips the extra bitmap copy.
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            // Mirroring comes after rotation, so the flip is horizontal in the upright image.
            if (front) {
                // mirror the front camera picture
                Matrix matrix = new Matrix();
                matrix.postScale(-1.0F, 1.0F);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
        }
        Filter filter = view.currentFilter;
        if (filter != null && filter.id != 200070) {
            FilterManager manager = FilterManager.INSTANCE;
            GlFilterPass glFilterPass = manager.getGpuFilter(view.getContext(), filter);
            if (glFilterPass != null) {
                // Intensity is set before applyFilter renders, e.g. filterPercent 50 gives 0.5.
                glFilterPass.setIntensity(view.filterPercent / 100.0F);
            }
            if (glFilterPass != null) {
                bitmap = view.applyFilter(glFilterPass, bitmap);
            }
        }
        // Exact float comparison; crop only happens when previewAspect is also set.
        if (surfaceRatio != targetRatio) {
            // crop the picture to the selected aspect ratio
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            AspectMatcher cropAspect = view.previewAspect;
            if (cropAspect != null) {
                // Landscape bitmap: 4000x3000 with aspect 16:9 gives cropHeight 2250 ≤ 3000, so
                // rows 375..2625 are kept; with 1:1, cropHeight 4000 > 3000, so a 3000-wide band
                // starting at x 500 is kept.
                if (width > height) {
                    int cropHeight = cropAspect.getHeight() * width / cropAspect.getWidth();
                    int cropWidth = cropAspect.getWidth() * height / cropAspect.getHeight();
                    // If createBitmap throws, the exception is swallowed and the uncropped bitmap
                    // continues to be saved.
                    try {
                        if (height >= cropHeight) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                        } else {
                            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, 0, cropWidth, height);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Portrait branch swaps the aspect factors: 3000x4000 at 1:1 gives cropHeight
                    // 3000 ≤ 4000, so rows 500..3500 are kept.
                    int cropHeight = cropAspect.getWidth() * width / cropAspect.getHeight();
                    int cropWidth = cropAspect.getHeight() * height / cropAspect.getWidth();
                    try {
                        if (height >= cropHeight) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                        } else {
                            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, 0, cropWidth, height);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // A cache copy is always written; when fromGallery is set no gallery copy is made and both
        // returned entries are the cache path.
        String cachePath = BitmapSaver.saveToCache(view.getContext(), bitmap);
        String path;
        if (view.isFromGallery()) {
            path = cachePath;
        } else {
            path = BitmapSaver.saveToGallery(view.getContext(), bitmap);
        }
        String[] paths = new String[2];
        paths[0] = path;
        paths[1] = cachePath;
        return paths;
    }

    /**
     * Continuation run on the UI thread. The first path becomes originPath and the second becomes
     * editPath before the listener hears of the result. The progress view is hidden even when the
     * result is null, and null is returned because nothing chains after it.
     */
    public static final String onImageSaved(CameraXView view, Task task) {
        if (task == null) {
            return null;
        }
        Article captureResult = new Article();
        String[] paths = (String[]) task.getResult();
        if (paths != null) {
            captureResult.originPath = paths[0];
            if (paths.length > 1) {
                captureResult.editPath = paths[1];
            }
            TimedCaptureListener listener = view.selectListener;
            if (listener != null) {
                listener.onImageSaved(captureResult);
            }
        }
        LoadingView2 progress = view.progressView;
        if (progress != null) {
            progress.hide();
        }
        return null;
    }

    public static final long getAnimDuration(CameraXView view) {
        return view.animDuration;
    }

    public static final boolean dispatchTouch(CameraXView view, View v, MotionEvent event) {
        return view.handleTouch(event);
    }

    /** Starts the view's camera (sizes, surface, preview) after the camera has opened. */
    public static final void initCameraView(CameraXView view) {
        // Posting defers startCamera to a later main-loop pass, after restartCamera's camera
        // selection has been issued.
        view.post(view::startCamera);
    }

    public static final void restartCamera(CameraXView view) {
        view.restartCamera();
    }

    public static final void setAnimDuration(CameraXView view, long duration) {
        view.animDuration = duration;
    }

    public static final LoadingView2 getProgressView(CameraXView view) {
        return view.progressView;
    }

    public static final void takePicture(CameraXView view, byte[] data) {
        view.takePicture(data);
    }

    public static final void updateTransform(CameraXView view) {
        view.updateTransform();
    }

    public static final TextView getHintView(CameraXView view) {
        return view.hintView;
    }

    public static final void resetCameraState(CameraXView view) {
        view.resetCameraState();
    }

    public static final FrameRenderer getFrameRenderer(CameraXView view) {
        return view.frameRenderer;
    }

    public static final void initController(CameraXView view) {
        view.initController();
    }

    public static final CameraFrameHandler getFrameHandler(CameraXView view) {
        return view.frameHandler;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        inflate(getContext(), R.layout.zz, this);
        hintView = findViewById(R.id.b3a);
        gridOverlay = findViewById(R.id.tm);
        focusRingView = findViewById(R.id.gp);
        progressView = findViewById(R.id.id);
        if (focusRingView != null) {
            focusRingView.setUIMode(1);
        }
        View viewById = findViewById(R.id.ta);
        glSurface = (AspectGLSurfaceView) viewById;
        CameraPrefs.getInstance();
        glSurface.setOnTouchListener((v, event) -> dispatchTouch(CameraXView.this, v, event));
        initRenderer();
    }

    /**
     * The renderer is created once with center-crop scaling. The listener and renderer are bound
     * to glSurface on every call.
     */
    public final void initRenderer() {
        if (frameRenderer == null) {
            frameRenderer = new FrameRenderer(glSurface, textureListener, getContext());
            if (frameRenderer != null) {
                frameRenderer.setScale(BitmapFilter.ScaleType.CENTER_CROP);
            }
        }
        glSurface.setListener(surfaceListener);
        glSurface.setGLRenderer(frameRenderer);
    }


    /**
     * Stores the owner and subscribes this view, so later ON_START, ON_STOP and ON_DESTROY events
     * reach the annotated methods below.
     */
    public final void attachLifecycle(@NonNull LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null){
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null){
                lifecycle.addObserver(this);
            }
        }
    }

    /**
     * The listener is stored even when the preview is not ready, but then onCaptureBegin is not
     * called and no countdown is posted. Otherwise the duration, URI and drag flag are set before
     * countdownTask is queued.
     */
    public final void openFromUri(long duration, @NonNull Uri uri, @NonNull TimedCaptureListener listener, boolean cameraFront) {
        selectListener = listener;
        if (!previewReady){
            return;
        }
        listener.onCaptureBegin();
        animDuration = duration;
        pendingUri = uri;
        isDragging = cameraFront;
        if (orientation == -1){
            orientation = 0;
        }
        frameHandler.post(countdownTask);
    }

    public final boolean isCameraFront() {
        // False when no controller exists yet, because a null result does not equal TRUE.
        return Intrinsics.areEqual(cameraController == null? null : Boolean.valueOf(!cameraController.isBackCamera()), Boolean.TRUE);
    }

    public final boolean isFromGallery() {
        return fromGallery;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public final void onStart() {
        restartCamera();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public final void onStop() {
        // The pending countdown is removed first, so it cannot fire after the camera is released
        // below.
        frameHandler.removeCallbacks(countdownTask);
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
        isPreviewing = false;
        setKeepScreenOn(false);
        resetCameraState();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy(){
        if (cameraController != null){
            cameraController.releaseCamera();
        }
        // A null token removes every pending callback and message on the handler, including the
        // delayed what-codes.
        frameHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Without previewAspect nothing changes. For example, aspect 4:3 gives 1.333, which selects a
     * preview size. That preview's own ratio then selects the picture size. Either size is kept
     * when the controller is missing or returns null.
     */
    public final void updateDisplay() {
        if (previewAspect == null)return;
        double width = previewAspect.getWidth() * 1.0;
        double aspect = width / previewAspect.getHeight();
        Size displaySize = new Size(ScreenUtils.getScreenSize().x, ScreenUtils.getScreenSize().y);
        Size size = cameraController == null? null : cameraController.choosePreviewSize(displaySize, aspect);
        if (size != null){
            previewSize.set(size.getWidth(), size.getHeight());
        }
        double ratio = previewSize.x * 1.0 / previewSize.y;
        Size surface = cameraController == null? null : cameraController.choosePictureSize(displaySize, ratio);
        if (surface != null){
            surfaceSize.set(surface.getWidth(), surface.getHeight());
        }
    }

    /**
     * With cropMode set and an aspect unlike the display's own, the rect is fitted inside display
     * width by the provided height. Display width 1080, height 1920 and aspect 1:1 give height
     * 1080 and offsetY 420, so the rect is (0,420,1080,1500). Otherwise the whole display is used
     * with zero offsets.
     */
    public final void computePreviewRect() {
        int width = getMDisplaySize().getWidth();
        int height;

        AspectMatcher aspectMatcher;
        if (cropMode != 0 && (aspectMatcher = previewAspect) != null && !Intrinsics.areEqual(aspectMatcher, AspectMatcher.ofSize(getMDisplaySize().getWidth(), getMDisplaySize().getHeight()))){
            if (width < (getMHeightOutFilter() * previewAspect.getHeight()) / previewAspect.getWidth()){
                height = (previewAspect.getWidth() * width) / previewAspect.getHeight();
                offsetX = 0;
                offsetY = (getMHeightOutFilter() - height) / 2;
            } else {
                width = (getMHeightOutFilter() * previewAspect.getHeight()) / previewAspect.getWidth();
                height = getMHeightOutFilter();
                offsetX = (getMDisplaySize().getWidth() - width) / 2;
                offsetY = 0;
            }
        } else {
            width = getMDisplaySize().getWidth();
            height = getMDisplaySize().getHeight();
            offsetX = 0;
            offsetY = 0;
        }

        previewRect = new Rect(offsetX, offsetY, offsetX + width, offsetY + height);
    }

    public final void setFlashMode(@Nullable Boolean enabled) {
        // Null counts as off.
        flashOn = Intrinsics.areEqual(enabled,Boolean.TRUE);
        if (cameraController != null){
            cameraController.setFlashEnabled(flashOn);
        }
    }

    public final void toggleFlash() {
        boolean current = !flashOn;
        flashOn = current;
        if (cameraController != null){
            cameraController.setFlashEnabled(current);
        }
    }

    /**
     * Returns false after cancelling the countdown, hiding the hint and ending the capture when
     * the hint is visible or isDragging is set. Otherwise returns true only when not previewing.
     */
    public final boolean dismissGrid() {
        boolean hide = hintView != null && hintView.getVisibility() == View.VISIBLE;
        if(Intrinsics.areEqual(hide? Boolean.TRUE : null, Boolean.TRUE) || isDragging){
            frameHandler.removeCallbacks(countdownTask);
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
            if (selectListener != null) {
                selectListener.onCaptureEnd();
            }
            isPreviewing = false;
            return false;
        }
        return !isPreviewing;
    }

    public final boolean getInitCamera() {
        return initCamera;
    }

    public final void setInitCamera(boolean initCamera) {
        this.initCamera = initCamera;
    }

    /**
     * Sizes are chosen before updateTransform and configurePreview, which read previewSize. The
     * texture is bound before startPreview starts frames.
     */
    public final void startCamera() {
        initCamera = true;
        updateDisplay();
        updateTransform();
        configurePreview();
        startPreview();
    }

    public final void setOrientation(int orientation) {
        // The stored value becomes whatever ScreenUtils derives from the new and previous
        // orientations.
        this.orientation = ScreenUtils.getOrientationDelta(orientation, this.orientation);
    }

    public final void restartCamera() {
        // Cleared so taps, toggles and openFromUri wait until configurePreview runs again with the
        // newly selected camera.
        previewReady = false;
        if (cameraController != null) {
            cameraController.selectCamera(!cameraFront);
        }
        updateDisplay();
    }

    public final void setCameraFront(boolean cameraFront) {
        this.cameraFront = cameraFront;
    }

    public final void resetCameraState() {
        if (cameraController != null) {
            cameraController.releaseCamera();
        }
        initCamera = true;
    }

    /**
     * Enables tap focus and pushes the current sizes to the controller. The current filter and
     * percent are reapplied to the renderer, so they survive a restarted preview. It is also
     * called after every accepted tap focus.
     */
    public final void startPreview() {
        focusEnabled = true;
        if (cameraController != null) {
            try {
                // lets the checked CameraAccessException be caught here
                if (false) {
                    throw (CameraAccessException) null;
                }
                cameraController.setPreviewAndPictureSize(previewSize, surfaceSize);
                cameraController.startPreview();
            } catch (CameraAccessException e) {
                Log.e(TAG, "startPreview failed", e);
            }
        }
        if (currentFilter != null) {
            if (frameRenderer != null) {
                frameRenderer.setFilter(currentFilter);
            }
            if (frameRenderer != null) {
                frameRenderer.setPercent(filterPercent);
            }
        }
    }

    /**
     * Unlike setGridViewVisibility, this also shows or hides the overlay view.
     */
    public final void setGridViewVisible(boolean show) {
        gridVisible = show;
        if (gridOverlay != null) {
            gridOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Uses the coordinates of the DOWN event. Taps outside previewRect are only logged. Inside,
     * the ring animates, focus is requested, the preview restarts and statusListener is told.
     */
    public final void handleTapFocus(MotionEvent event) {
        if (!previewReady) return;
        if (!focusEnabled) return;
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (!(x >= previewRect.left && x <= previewRect.right && y >= previewRect.top && y <= previewRect.bottom)) {
            Log.d(TAG, Intrinsics.stringPlus(StringDecoder.decode("DgRqPAMGBlwBDBE/SW+K49Pc0taE5oOw8v6OgdiI/cLQ9+mJzbGw4duPv9AfBAlNdVBB"), previewRect));
            return;
        }
        if (focusRingView != null) {
            focusRingView.startFocusAt(event.getX(), event.getY(), 0);
        }
        focusAt((int) event.getX(), (int) event.getY());
        startPreview();
        if (statusListener != null){
            statusListener.onFocusRequested();
        }
    }

    public final void focusAt(int x, int y) {
        int width = glSurface.getWidth();
        int height = glSurface.getHeight();
        // Passed to the controller together with previewRect.
        Rect boundingBox = new Rect(x, y, width, height);
        if (cameraController != null){
            cameraController.setFocusPoint(x, y, boundingBox, previewRect);
        }
    }

    public final void animateHint(float from, float to) {
        if (hintView != null) {
            // The animated property name is decoded at call time; the animation lasts 300 ms.
            ObjectAnimator.ofFloat(hintView, StringDecoder.decode("EwVNNBkIBVc="), from, to).setDuration(300).start();
        }
    }

    public final void configurePreview() {
        if (previewAspect == null || previewSize.y == 0)return;

        // Set before the texture check, so previewReady can be true while binding is skipped for
        // want of a texture.
        previewReady = true;
        if (cameraController != null) {
            if (surfaceTexture == null)return;
            if (surfaceTexture != null){
                // Makes the texture's buffers match previewSize before the controller is given it.
                surfaceTexture.setDefaultBufferSize(previewSize.x, previewSize.y);
            }
            if (cameraController != null){
                cameraController.setPreviewAndPictureSize(previewSize,surfaceSize);
            }

            if (cameraController != null){
                cameraController.setPreviewTexture(surfaceTexture);
            }
        }
    }

    public final void pauseCamera(){
        if (cameraController != null){
            cameraController.pausePreview();
        }
    }

    public final void resumePreview(){
        if (cameraController != null){
            cameraController.startPreview();
        }
    }

    @MainThread
    public final void toggleCamera(){
        // Ignored until the preview is ready. The flag flips immediately; the handler messages
        // after 16 and 100 ms and the renderer flip callback finish the switch.
        if (!previewReady)return;
        cameraFront = !cameraFront;
        frameHandler.sendEmptyMessageDelayed(1001, 16);
        if (gridOverlay != null){
            gridOverlay.setVisibility(View.GONE);
        }

        if (frameRenderer != null){
            frameRenderer.flip(true, gridHideTask);
        }
        // Makes the next updateTransform animate, which then clears the flag.
        animateTransition = true;
        frameHandler.sendEmptyMessageDelayed(1004,100);

    }

    /**
     * A tap is an UP within the tap timeout of the DOWN, with no move past slop, while not
     * previewing or dragging. It triggers focus at the DOWN point. True is returned for most
     * events so the gesture keeps being delivered.
     */
    public final boolean handleTouch(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchState = 0;
            downEvent = MotionEvent.obtain(ev);
        } else {
            if (touchState == 2) return false;
            MotionEvent down = downEvent;
            if (down == null) return true;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP: {
                    // Any other UP resets touchState and returns false.
                    if (ev.getEventTime() - down.getEventTime() < ViewConfiguration.getTapTimeout() && touchState == 0 && !isPreviewing && !isDragging) {
                        handleTapFocus(down);
                        return true;
                    } else {
                        touchState = 0;
                        return false;
                    }
                }
                case MotionEvent.ACTION_MOVE:
                    // The move threshold is the scaled touch slop in pixels.
                    if (Math.abs(ev.getX() - down.getX()) > ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math.abs(ev.getY() - down.getY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        // Re-anchoring at the moved event means later moves are measured from
                        // here, and the state of 1 blocks the tap on UP.
                        downEvent = MotionEvent.obtain(ev);
                        touchState = 1;
                    }
                default:
                    break;
            }
            // Only a cancel clears the state here, so the 1 set on a move is kept until the
            // next DOWN or UP.
            if (action == MotionEvent.ACTION_CANCEL) {
                touchState = 0;
            }
        }
        return true;
    }

    /**
     * Always updates the grid and previewRect. With animation, the preview is paused, the grid
     * hidden and the renderer flipped. Sizes and transform are then recomputed, with handler
     * messages after 16 and 100 ms completing the change.
     */
    public final void setPreviewAspect(boolean animateTransform, int amode, @NonNull AspectMatcher previewAspect) {
        this.previewAspect = previewAspect;
        this.cropMode = amode;

        if (gridOverlay != null){
            gridOverlay.setAspect(amode, previewAspect);
        }
        computePreviewRect();
        if (animateTransform){
            pauseCamera();
            frameHandler.sendEmptyMessageDelayed(1001, 16);
            if (gridOverlay != null){
                gridOverlay.setVisibility(View.GONE);
            }
            if (frameRenderer != null){
                frameRenderer.flip(true, gridHideTask);
            }
            updateDisplay();
            updateTransform();
            frameHandler.sendEmptyMessageDelayed(1002, 100);
        }
    }

    public final void updateTransform() {
        if (previewAspect != null){
            Size size = new Size(ScreenUtils.getScreenSize().x, ScreenUtils.getScreenSize().y);
            AspectMatcher aspectMatcher = AspectMatcher.ofSize(size.getWidth(), size.getHeight());
            // Gravity 0 when the preview aspect and the screen share an orientation; otherwise the
            // default gravity from GravityUtils.
            int gravity = previewAspect.getOrientation() == aspectMatcher.getOrientation() ? 0 : GravityUtils.getDefaultGravity();
            if (frameRenderer != null){
                frameRenderer.setTransform(previewAspect, gravity, previewSize.x, previewSize.y, animateTransition);
            }
            // Consumed here, so only the first transform after toggleCamera animates.
            animateTransition = false;
        }
    }

    public final void setGridViewVisibility(boolean visibility) {
        this.gridVisible = visibility;
    }

    public final CameraViewStatusListener getCameraViewStatusListener() {
        return this.statusListener;
    }

    public final void setCameraViewStatusListener(@Nullable CameraViewStatusListener cameraViewStatusListener) {
        this.statusListener = cameraViewStatusListener;
    }

    public final CameraPreviewController.FrameCallback getCapturePictureListener() {
        return this.captureListener;
    }

    public final void setCapturePictureListener(@NonNull CameraPreviewController.FrameCallback capturePictureListener) {
        this.captureListener = capturePictureListener;
    }

    public final boolean getGridViewVisibility() {
        return this.gridVisible;
    }

    /**
     * Null data only hides the progress view, posted to the UI thread. Otherwise processing runs
     * in the background and onImageSaved runs on the UI thread executor.
     */
    public final void takePicture(byte[] data) {
        if (data == null) {
            post(() -> hideProgressView(CameraXView.this));
        } else {
            Task.callInBackground(() -> processPhoto(CameraXView.this, data))
                    .continueWith(task -> onImageSaved(CameraXView.this, task), Task.UI_THREAD_EXECUTOR);
        }
    }

    public final void setFromGallery(boolean fromGallery) {
        this.fromGallery = fromGallery;
    }

    /**
     * Reselecting the same id is ignored. A type-1 filter on a device where GlUtil reports no
     * support shows a toast and leaves currentFilter unchanged.
     */
    public final void setFilter(@NonNull Filter filter) {
        Filter cur = currentFilter;
        if (cur != null && cur.id == filter.id) {
            return;
        }
        if (filter.type == 1 && !GlUtil.isSupported(getContext())) {
            ToastUtils.show(getContext(), R.string.a_a);
        } else {
            currentFilter = filter;
            if (frameRenderer != null) {
                frameRenderer.setFilter(filter);
            }
        }
    }

    public final void setFilterPercent(int percent) {
        filterPercent = percent;
        if (frameRenderer != null) {
            frameRenderer.setPercent(percent);
        }
    }

    /**
     * The bitmap is rendered through an offscreen EGL surface of the same size. On
     * OutOfMemoryError the unfiltered bitmap is returned. Resources are released either way.
     */
    public final Bitmap applyFilter(GlFilterPass filter, Bitmap bitmap) {
        Bitmap result;
        BitmapFilter bitmapFilter = null;
        OffscreenEglSurface eglSurface = null;
        try {
            bitmapFilter = new BitmapFilter(filter);
            // The offscreen surface matches the bitmap's size, so the filtered copy keeps the
            // input dimensions.
            eglSurface = new OffscreenEglSurface(bitmap.getWidth(), bitmap.getHeight());
            eglSurface.attach(bitmapFilter);
            bitmapFilter.setImage(bitmap, false);
            result = eglSurface.getBitmap();
        } catch (OutOfMemoryError e) {
            result = bitmap;
        } finally {
            // Runs after success and after an OutOfMemoryError, so GL resources are freed in both
            // cases.
            filter.clear();
            if (bitmapFilter != null) bitmapFilter.releaseTexture();
            if (eglSurface != null) eglSurface.release();
        }
        return result;
    }

    public final void initController() {
        // The stored flash setting is applied to the new controller before restartCamera selects a
        // camera and picks sizes.
        cameraController = new CameraPreviewController(getContext(), bitmapLoader, cameraStarter);
        if (cameraController != null){
            cameraController.setFlashEnabled(flashOn);
        }
        restartCamera();
        // The surface came before the camera: bind it once the camera has opened.
        initCameraView(this);
    }


    /**
     * Called after a tap inside previewRect has been turned into a focus request.
     */
    public interface CameraViewStatusListener {
        void onFocusRequested();
    }
}
