/*
 * Hosts a camera preview in a frame layout: it opens a device through the shared camera holder,
 * sizes the preview for the chosen crop ratio and sends frames to a GL renderer. A texture update
 * starts a background start-up thread, which opens the device and starts the preview. The first
 * preview frame posts a message to the handler, which reveals the preview views and sets
 * cameraState to 3. Touch, zoom, filter and capture paths check cameraState, paused and camera
 * before acting, so those three fields are shared gates. Camera and crop switches move cameraState
 * off 3 and reopen or resize through handler messages, and onPause tears it all down.
 */
package com.abc.camera.view.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.abc.camera.view.render.FilterRenderer;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.share.CameraActivity;
import app.share.CropMaskView;
import app.share.RatioGLSurfaceView;
import app.share.ZoomRender;

import app.lazyload.fragment.DialogHostActivity;
import app.camera.ScreenUtils;
import app.ad.util.DisplayUtils;
import app.prefs.defaults.DefaultPrefs;
import app.camera.core.base.device.DeviceListener;
import app.camera.base.core.preview.FocusController;
import app.camera.core.preview.crop.CropRatio;
import app.camera.hardware.CameraException;
import app.camera.core.base.hardware.base.CameraDisabledException;
import app.camera.hardware.CameraDeviceManager;
import app.camera.hardware.CameraHolder;
import app.render.gl.FrameRenderer;
import app.camera.core.base.render.FrameListener;
import app.camera.core.base.render.PreviewSurfaceListener;
import app.camera.core.base.render.RenderListener;
import app.camera.core.base.render.RendererHost;
import app.camera.core.Analytics;
import app.camera.core.base.stats.CameraPermission;
import app.camera.core.base.ui.report.ReportConfig;
import app.camera.core.base.ui.view.FocusLayer;
import app.camera.ApiLevel;
import app.camera.CameraHelper;
import app.camera.CameraPrefs;
import app.camera.ClickGuard;
import app.camera.DebugLog;
import app.camera.ImageTintUtils;
import app.camera.core.base.util.PreviewTracker;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import gl.BitmapFilter;
import app.data.db.model.AspectMatcher;
import app.data.db.model.CameraSize;
import app.ui.camera.CameraViewRegistry;
import app.ui.camera.PictureSaveCallback;
import app.ui.camera.PictureSaveTask;
import app.camera.guide.CameraGuide;
import app.camera.guide.GestureTracker;
import app.camera.mode.ModeController;
import app.ui.camera.control.menu.mode.flash.FlashMenuListener;
import app.ui.camera.state.GuideState;

/**
 * Serves as the listener for gestures, the preview surface, rendering, frames, the filter
 * renderer, the focus controller and the flash menu. Most gesture events are passed on to listener
 * only while the preview is live.
 */
public class CameraView extends FrameLayout 
	implements GestureTracker.Listener2, PreviewSurfaceListener, RenderListener, FrameListener,
	FilterRenderer.ExtrasProvider, FocusController.Callback, FlashMenuListener {

	/**
	 * Implemented by the host. It is told when the preview starts, when the filter UI should
	 * refresh and what size a capture has, and it supplies the filter whose id is attached to
	 * saved pictures.
	 */
	public interface CameraCallback {
		void onPreviewStarted();
		void updateFilter();
		void onPictureTaken(int width, int height);
		void setSwitchEnabled(boolean p1);
		Filter getFilter();
	}

	/**
	 * Fixed-point factor for the zoom path without parameters: a slider value of 100 means 1.0x.
	 * With a maximum scale of 4, the slider runs to 400, and a value of 250 sets 2.5x.
	 */
	public static int zoomScale = 100;
	/**
	 * All four sizes are chosen in setupPreviewSizes. previewSize and pictureSize reach the device
	 * in applyParameters; frameSize and renderSize go to the controller, and renderSize also goes
	 * to the GL renderer.
	 */
	public CameraSize renderSize, pictureSize, frameSize, previewSize;
	public RatioGLSurfaceView cameraPreview;
	public FilterRenderer renderer;
	public CropMaskView overlayView;
	public FocusLayer layer;
	public CropRatio cropType;
	/**
	 * cropType is the ratio the preview is sized for, and pendingCrop is the ratio last requested;
	 * both start at the stored default. On a 1:1 request cropType stays at a wider ratio, while
	 * the overlay is given selectedCrop.
	 */
	public CropRatio pendingCrop = cropType = DefaultPrefs.DEFAULT_CROP;
	/**
	 * The ratio the user chose. It is passed to captures and the overlay and written by saveState,
	 * so it must be set before saveState runs.
	 */
	public CropRatio selectedCrop = null;
	public CameraDeviceManager.Camera2Controller camera;
	/**
	 * Non-null only when the controller exposes legacy Camera.Parameters. Many methods branch on
	 * it, using the parameter object when it exists and the controller's own setters when it does
	 * not.
	 */
	public Camera.Parameters cameraParameters = null;
	public ZoomRender zoomRender;
	public List<CameraSize> previewSizes = null, pictureSizes = null;
	public FocusController focusManager = null;
	public SurfaceTexture surfaceTexture = null;
	public FrameRenderer glRenderer = null;
	public GestureTracker gestureTracker;
	public CameraCallback cameraCallback;
	/**
	 * Maps view coordinates to camera area coordinates. buildFocusMatrix must run before
	 * calculateFocusRect reads it.
	 */
	public Matrix focusMatrix = null;
	public boolean previewStarted = false;
	/**
	 * Written from both the start-up thread and the main thread. Values used: -1 after a stop or
	 * close, 2 during a capture, 3 while the preview is live, 4 while a camera switch is pending
	 * and 7 while a crop change is pending. Only 3 lets gestures, filters and captures through.
	 */
	public volatile int cameraState = -1;
	public ImageView guideView;
	public PreviewTracker previewTracker = null;
	/**
	 * Built only when the platform supports focus-move callbacks. It is held as Object and cast
	 * only under the same ApiLevel check in setupFocusMode.
	 */
	public final Object autoFocusMoveListener = ApiLevel.supportsAutoFocusMove ? 
		new AutoFocusMoveListener() : null;
	public final Camera.AutoFocusCallback autoFocusListener = new AutoFocusListener();
	/**
	 * Bound to the looper of the thread that builds the view. The start-up thread and the device
	 * callbacks post here so that view work runs on that looper.
	 */
	public final Handler handler = new CameraMessageHandler();
	/**
	 * Non-null while a start-up is running or pending. onUpdated and resetCropMode start a new
	 * thread only when this is null; message 77 and stopStartUpThread clear it.
	 */
	public CameraStartUpThread startUpThread = null;
	public final DeviceListener deviceListener = new DeviceListener();
    public ModeController menuManager;
	public GestureTracker.Listener2 listener;
	/**
	 * Starts true. While it is true, no start-up thread launches, and openCamera, focus, zoom and
	 * capture restarts do nothing.
	 */
	public boolean paused = true;
	public int displayRotation = 0;
	
	/**
	 * Chooses the camera in findCameraId, mirrors the focus matrix and decides which guide
	 * preference updateUi writes. switchCamera stores it as the front-camera preference.
	 */
	public boolean activeCamera = false;
	public boolean brightnessReady = false;
	
	public Activity activity=null;
	/**
	 * Stays -1 until setOrientation resolves a rotation; takePhotoToUri treats -1 as 0 and stores
	 * that.
	 */
	public int orientation=-1;
	public int photoType = -1;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// initViews must run first, because initGlRenderer binds to the cameraPreview found there.
		initViews();
		initGlRenderer();
		initGestureTracker();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Until the preview is live, returning false means no child view sees the event. Once it
		// is live, every touch goes to the gesture tracker instead of the children.
		if(null == camera || paused || cameraState != 3) {
			return false;
		}
		
		return gestureTracker.handleTouch(event);
	}

	public boolean getActiveCamera() {
		return activeCamera;
	}
	
	public Camera.Parameters getCameraParameters() {
		return cameraParameters;
	}
	
	public int getCameraState(){
		return cameraState;
	}

	/**
	 * Tries the cached parameters first, then fresh parameters from the controller, then the
	 * controller's own mode name. Returns null when no device is open.
	 */
	public String getFlashMode() {
		if(cameraParameters != null) {
			return cameraParameters.getFlashMode();
		} else if(camera != null){
			if(camera.getParameters() != null) {
				return camera.getParameters().getFlashMode();
			}
			return camera.getFlashModeName();
		}
		return null;
	}

	public boolean getGuide2Visible(){
		return guideView==null ? false : guideView.getVisibility()==View.VISIBLE;
	}
	
	public Bundle getPhotoTakeEventData() {
		return null!=camera ? camera.getEventData() : null;
	}

	public CropRatio getSelectedCrop() {
		return selectedCrop;
	}
	
	public Filter getSelectedFilter() {
		return cameraCallback.getFilter();
	}
	
	public ZoomRender getZoomRender(){
		return zoomRender;
	}
	
	public void setActiveCamera(boolean active) {
		activeCamera = active;
	}
	
	public void setActiveCropType(CropRatio cropType) {
		this.selectedCrop = cropType;
	}
	
	public void setBrightness(float brightness) {
		if(null != glRenderer) {
			glRenderer.setBrightness(brightness);
		}
	}

	public boolean hasBrightness() {
		return brightnessReady;
	}

	/** The preview starts from neutral brightness before its first change. */
	public void initBrightness() {
		brightnessReady = true;
		setBrightness(0f);
	}

	/** A device is open whose capture data can be read. */
	public boolean hasPhotoData() {
		return camera != null;
	}

	public void setCameraGuideEnable(boolean enable){
		guideEnabled=enable;
	}
	
	/**
	 * Showing waits 500 ms on the handler, while hiding happens at once. A hide issued inside that
	 * delay is therefore followed by the delayed show.
	 */
	public void setCameraGuideEnable2(boolean p) {
		if(p){
			handler.postDelayed(() -> {
				if(guideView!=null){
					guideView.setVisibility(View.VISIBLE);
				}
			}, 500L);
		}else{
		
			if(guideView!=null){
				guideView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Ignored unless the preview is live; after the renderer takes the filter, the host is asked
	 * to refresh its filter UI.
	 */
	public void setFilter(Filter filter) {
		if(cameraState != 3) {
			return;
		}
		
		if(glRenderer != null) {
			glRenderer.setFilter(filter);
		}
		
		if(cameraCallback != null) {
			cameraCallback.updateFilter();
		}
	}
	
	/**
	 * The index goes to the device through the parameters when they exist and through the
	 * controller otherwise. It is saved as the preference only when a device is open.
	 */
	public void setFlashMode(int index) {
		if(null != camera) {
			if(null != cameraParameters) {
				camera.setFlashMode(cameraParameters, index);
			} else {
				camera.setFlashModeIndex(index);
			}
			CameraPrefs.getInstance().setFlashMode(index);
		}
	}
	
	public void setIconOrientation(int rotation) {
		if(null != renderer) {
			renderer.setCurrentRotation(rotation);
		}
	}

	public void setListener(GestureTracker.Listener2 listener) {
		this.listener = listener;
	}
	
	public void setMenuFunctioinManager(ModeController controller) {
		this.menuManager = controller;
		if(null != menuManager) {
			menuManager.setCameraView(this);
		}
	}
	
	public void setOrientation(int rotation) {
		this.orientation = ScreenUtils.resolveRotation(rotation, orientation);
	}
	
	/**
	 * Reports the sizes first. Without parameters, the sizes go straight to the controller. With
	 * parameters, each non-null size is set on the object, and the object is applied with mode 2.
	 */
	public final void applyParameters() {
		reportCameraInfo();
		if(null == cameraParameters) {
			camera.setPreviewSize(previewSize);
			camera.setPictureSize(pictureSize);
			return;
		}
		
		if(null != previewSize) {
			cameraParameters.setPreviewSize(
					previewSize.getWidth(), previewSize.getHeight());
		}

		if(null != pictureSize) {
			cameraParameters.setPictureSize(
					pictureSize.getWidth(), pictureSize.getHeight());
		}

		camera.applyParameters(cameraParameters, 2);
	}
	
	@Override
	public void onReset() {
		if(camera != null) {
			camera.stopPreview();
		}
		
		if(focusManager != null) {
			focusManager.setPaused(true);
		}
	}
	
	public boolean switchCameraMode() {
		// Toggles activeCamera only in state 3. Any other state, including a switch already
		// pending in state 4, returns false and changes nothing.
		if(cameraState != 4) {
			if(cameraState == 3) {
				activeCamera = !activeCamera;
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Detaches the state, device and preview callbacks before the holder closes the device, so
	 * none of them fires on this view afterwards. When no device is open, cameraState is left
	 * unchanged.
	 */
	public final void closeCamera() {
		if(null != camera) {
			camera.setStateCallback(null);
			camera.setDeviceListener(null);
			camera.setPreviewCallback(null);
			CameraHolder.getInstance().closeCamera();
			camera = null;
			cameraState = -1;
			
			if(focusManager != null) {
				focusManager.disable();
			}
		}
	}
	
	public final void createFocusManager() {
		// Needs activity from init. The controller runs on the main looper, draws into layer and
		// calls back into this view.
		focusManager = new FocusController(activity.getMainLooper(), layer, this, false);
	}

	@Override
	public void onScaleEvent(int p1, ScaleGestureDetector p2) {
		if(null == camera || paused || cameraState != 3) return;
		if(listener != null) listener.onScaleEvent(p1, p2);
	}
	public final void initViews() {
		// Inflates the layout into this view and caches its children; the overlay's camera icon is
		// tinted with a color resource.
		inflate(getContext(), R.layout.d9, this);
        cameraPreview = findViewById(R.id.ta);
		zoomRender = findViewById(R.id.b8c);
        renderer = findViewById(R.id.qb);
		layer = findViewById(R.id.sp);
        overlayView = findViewById(R.id.ge);
        overlayView.setBlackPaintColor(org.lorvaria.mediation.ssp.R.color.white);
		Drawable d=getResources().getDrawable(R.drawable.aq8);
		overlayView.setCameraDrawable(ImageTintUtils.tintDrawable(d,getResources().getColor(R.color.h8)));
		guideView=findViewById(R.id.y9);
	}

	@Override
	public void onCaptureStarted() {
		if(null == camera) return;

		// A capture start resets the controller state; it does nothing while no device is open.
		camera.reset();
	}
	
	/**
	 * The inverse of the camera-to-view matrix turns view touch points into camera area
	 * coordinates. It is mirrored for the active camera and rebuilt whenever the view size
	 * or the camera orientation changes.
	 */
	public final void buildFocusMatrix(int width, int height) {
		focusMatrix = new Matrix();
		boolean mirror = activeCamera;

		Matrix temp = new Matrix();
		CameraHelper.buildFocusMatrix(temp, mirror, displayRotation, width, height);
		// When temp cannot be inverted, Matrix.invert returns false and leaves focusMatrix as the
		// identity.
		temp.invert(focusMatrix);
	}

	@Override
	public void autoFocus() {
		try {
			if(camera.isCamera2()) {
				camera.autoFocus(autoFocusListener);
			} else if (!paused && cameraParameters != null &&
					cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				camera.applyParameters(cameraParameters, 0);
				camera.autoFocus(autoFocusListener);
			}
		} catch(Exception e) {
		}
	}

	public void resumeCamera() {
		paused = false;
	}

	/**
	 * Called after a capture. It needs a device and a focus controller, and it sets state 3
	 * directly without waiting for a new frame.
	 */
	public final void restartPreview() {
		focusManager.clearFocus();
		camera.startPreview();
		focusManager.setPaused(false);
		cameraState = 3;
	}

	public void pauseCamera() {
		paused = true;
		overlayView.clearAnimation();
	}
	public boolean guideEnabled =true;
	
	/**
	 * When the holder's supported list lacks the current ratio, the first supported ratio replaces
	 * it in both crop fields, the static default, the stored preference and selectedCrop. A null
	 * or empty list leaves everything as it is.
	 */
	public final void validateCropType() {
		List<CropRatio> ratios = CameraHolder.getInstance().getSupportedCropRatios();
		if(ratios != null && ratios.size() > 0) {
			if(!ratios.contains(cropType)) {
				cropType = ratios.get(0);
				pendingCrop = ratios.get(0);
				DefaultPrefs.DEFAULT_CROP = ratios.get(0);
				CameraPrefs.getInstance().setCropSetting(cropType);
				selectedCrop = cropType;
			}
		}
	}

	/**
	 * Builds a 144-pixel square around the tap, with its corner kept between 0 and the view size
	 * minus 144, then maps it through focusMatrix. Example: a tap at (30, 500) in a 1080x1920 view
	 * gives left 0 and top 428, so the square is (0,428)-(144,572) before mapping.
	 */
	public final Rect calculateFocusRect(int x, int y, int viewWidth, int viewHeight) {
		float boxSize = 72f * 2;
		float left = ScreenUtils.clamp(x - 72, 0,
				(int) (viewWidth - boxSize));
		float top = ScreenUtils.clamp(y - 72, 0,
				(int) (viewHeight - boxSize));
		final RectF focus = new RectF(left, top, left + boxSize, top + boxSize);

		focusMatrix.mapRect(focus);
		Rect result = new Rect();
		ScreenUtils.rectFToRect(focus, result);
		return result;
	}

	/**
	 * Stops the preview and focus and resets the controller. It then reads the supported sizes and
	 * picks the picture size from those lists, and the preview, frame and render sizes from the
	 * screen size and crop ratio. The preview is left stopped in state -1, so startPreview must
	 * follow.
	 */
	public final void setupPreviewSizes() {
		stopPreview();
		focusManager.setPaused(true);
		camera.reset();
		previewSizes = camera.getSupportedPreviewSizes();
		pictureSizes = camera.getSupportedPictureSizes();
		pictureSize = CameraHelper.initCameraSizes(previewSizes, pictureSizes,
			 CropRatio.forType(cropType));
		float ratio = (float) CropRatio.forType(cropType).getWidth() /
			CropRatio.forType(cropType).getHeight();
		CameraSize cameraSize = new CameraSize(
			DisplayUtils.getScreenSize(getContext()).x, DisplayUtils.getScreenSize(getContext()).y);
		previewSize = CameraHelper.getOptimalPreviewSize(
			cameraSize, ratio);
		frameSize = CameraHelper.getOptimalPictureSize(
			cameraSize, ratio);
		renderSize = CameraHelper.getOptimalPreviewSize(
			cameraSize, ratio);
		camera.setFrameSize(frameSize);
		camera.setRenderSize(renderSize);
		if(glRenderer != null) {
			glRenderer.setRenderSize(renderSize);
		}
    }

	@Override
	public boolean shouldConsume(MotionEvent p1) {
		 if(null == camera || paused || cameraState != 3) return false;
		if(this.listener != null) {
			return this.listener.shouldConsume(p1);
		}
		 return false;
	}

	/**
	 * A request equal to the pending ratio is ignored. Otherwise state 7 blocks gestures, and
	 * message 5 animates the overlay and resizes the preview when the animation ends. Example:
	 * requesting 1:1 from 16:9 sizes the preview for 4:3, and requesting 1:1 from 4:3 keeps 4:3.
	 */
	public void setCropType(CropRatio ratio) {
		if(pendingCrop != null && ratio == pendingCrop) {
			return;
		}
		cameraState = 7;
		pendingCrop = ratio;
		
		if(pendingCrop == CropRatio.CROP_TYPE_1_1){
			if(cropType == CropRatio.CROP_TYPE_16_9){
				cropType = CropRatio.CROP_TYPE_4_3;
			}
		} else {
			cropType = pendingCrop;
		}

		handler.sendEmptyMessage(5);
		
		// After 200 ms, if the state is still not 3, this sets 3 and resizes and restarts the
		// preview itself. setupPreviewSizes then moves the state to -1 until the next first frame.
		postDelayed(new Runnable() {
				@Override
				public void run() {
					if(cameraState != 3) {
						cameraState = 3;
						try {
							setupPreviewSizes();
							updateAspectRatio();
							startPreview();
						} catch(Exception e) {}
					}
				}
			}, 200L);
	}
	
	/**
	 * Cancels the start-up thread, waits for it and sets state 3; with no thread, the state is
	 * untouched. If the wait is interrupted, startUpThread stays set.
	 */
	public final void stopStartUpThread() {
		try {
			if(null != startUpThread) {
				startUpThread.cancel();
				startUpThread.join();
				startUpThread = null;
				cameraState = 3;
			}
		} catch(InterruptedException e) {
		}
	}

	@Override
	public void onTouchDown() {
		if(null == listener) return;
		listener.onTouchDown();
	}

	@Override
	public void onTap(int x, int y) {
		// The tap goes to listener first, then to the focus controller.
		if(null == camera || paused || cameraState != 3) return;
		if(listener != null) listener.onTap(x,  y);
		if(null != focusManager) {
			focusManager.onTap(x, y);
		}
	}

	/**
	 * Continuous-picture focus registers the move listener, and auto focus starts a single focus
	 * pass. Other modes, controllers without parameters and older platforms do nothing here.
	 */
	public final void setupFocusMode() {
		if(cameraParameters != null && ApiLevel.supportsAutoFocusMove) {
			if(cameraParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				camera.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback)autoFocusMoveListener);
			} else if(cameraParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
				camera.autoFocus(autoFocusListener);
			}
		}
	}
	
	/**
	 * Logs picture and preview sizes with the device brand and model, only when both sizes are
	 * known and reporting is enabled. A null brand or model is logged as an empty string.
	 */
	public final void reportCameraInfo() {
		if(null != previewSize && null != pictureSize && ReportConfig.isEnabled()) {
			Bundle data = new Bundle();
			data.putInt("picture_width_l", pictureSize.getWidth());
			data.putInt("picture_height_l", pictureSize.getHeight());
			data.putInt("preview_width_l", previewSize.getWidth());
			data.putInt("preview_height_l", previewSize.getHeight());
			String model = Build.MODEL;
			String brand = Build.BRAND;
			brand = null == brand ? "" : brand;
			model = null == model ? "" : model;
			data.putString("device_model_s", model);
			data.putString("device_brand_s", brand);
			Analytics.logEvent(67274101, data);
		}
	}

	/**
	 * Runs only while the preview is live. It writes guideVisible to the front or back guide
	 * preference according to activeCamera and copies it into GuideState.
	 */
	public void updateUi() {
		if(cameraState != 3) {
			return;
		} 
		
		if(glRenderer != null && guideVisible) {
			glRenderer.onUpdate();
		}
		
		cameraCallback.updateFilter();
		if(activeCamera) {
			CameraPrefs.getInstance().setActiveGuideVisible(guideVisible);
		} else {
			CameraPrefs.getInstance().setGuideVisible(guideVisible);
		}
		
		GuideState.enabled = guideVisible;
	}
	
	/**
	 * Refreshes the menu for the back camera, then treats the refresh as a touch-down so listener
	 * can react.
	 */
	public final void refreshMenu() {
		if(null != menuManager) {
			menuManager.refresh();
			onTouchDown();
		}
	}

	public boolean isCamera2() {
		return camera != null ? camera.isCamera2() : false;
	}

	/**
	 * Runs only while the preview is live, asking the GL renderer and then the host to refresh.
	 */
	public void refreshGlRender() {
		if(cameraState != 3) {
			return;
		}
		
		if(glRenderer != null) {
			glRenderer.onRefresh();
		}
		
		cameraCallback.updateFilter();
	}
	
	/**
	 * Restores both crop fields from selectedCrop, with 1:1 mapped to 4:3 for sizing. A new
	 * start-up thread starts only when the device is closed, no thread exists and a texture has
	 * arrived.
	 */
	public void resetCropMode() {
		previewStarted = false;
		pendingCrop=selectedCrop;
		cropType=selectedCrop== CropRatio.CROP_TYPE_1_1? CropRatio.CROP_TYPE_4_3:selectedCrop;
		if(cameraState == -1 && startUpThread == null && surfaceTexture != null) {
			startUpThread = new CameraStartUpThread("CameraStartUpThread");
			startUpThread.start();
		}
	}

	/**
	 * Opens the device off the main thread. It follows the same steps as openCamera, but it
	 * creates the focus controller when it is missing and calls updateOrientation directly on this
	 * thread. Any exception posts message 1.
	 */
	public class CameraStartUpThread extends Thread {
		public volatile boolean cancelled;

		public CameraStartUpThread(String name) {
			super(name);
		}

		@Override
		public void run() {
			try {
				if(cancelled) {
					return;
				}

				int cameraId = CameraHelper.findCameraId(
					new Camera.CameraInfo(), activeCamera);
				ScreenUtils.checkDevicePolicy(activity);
				camera = CameraHolder.getInstance().openCamera(cameraId);
				validateCropType();
				cameraParameters = camera.getParameters();
				if(focusManager == null){
					createFocusManager();
				}
				handler.sendEmptyMessage(0);
				updateOrientation();

				if(cancelled) {
					return;
				}

			} catch(Exception e) {
				handler.sendEmptyMessage(1);
			}
		}

		/**
		 * Sets the flag that run checks and interrupts any blocking call. run checks the flag only
		 * before opening and after the preview starts.
		 */
		public void cancel() {
			cancelled = true;
			interrupt();
		}
	}
    /**
     * 300 ms after the first frame, shows the renderer, gives selectedCrop to the overlay and
     * resets the GL renderer.
     */
    public final void showPreviewViews() {
		postDelayed(new Runnable() {
				@Override
				public void run() {
					renderer.setVisibility(View.VISIBLE);
					overlayView.setCropType(selectedCrop);
					glRenderer.reset();
				}
			}, 300L);
	}
	/**
	 * Drives device zoom from the zoom view's slider. Start and stop events are ignored.
	 */
	public class ZoomChangeListener implements ZoomRender.OnZoomChangeListener {

		@Override
		public void onZoomStart() {
		}

		@Override
		public void onZoomChange(int p1) {
			// Ignored until the preview is live and its first frame has been seen.
			if(paused || camera == null || cameraState != 3 || !previewStarted) {
				return;
			}
			
			// With parameters, p1 is a zoom index, and the label shows that index's ratio from
			// getZoomRatios when the list is long enough. Without parameters, p1 divided by
			// zoomScale is the scale. Example: 150 sets 1.5x, and 80 is raised to 100, giving
			// 1.0x.
			if(cameraParameters != null) {
				cameraParameters.setZoom(p1);
				camera.applyParameters(cameraParameters, 0);
				
				List<Integer> zooms = cameraParameters.getZoomRatios();
				if(zooms != null && zooms.size() > p1) {
					zoomRender.setZoomValue(zooms.get(p1));
				}
			} else {
				if(p1 < zoomScale) {
					p1 = zoomScale;
				}
				zoomRender.setZoomValue(p1);
				camera.setZoomScale((p1 * 1f) / zoomScale);
			}
		}
		

		@Override
		public void onZoomStop() {
		}
	}
	
	@Override
	public boolean onFlashSelected(int index) {
		if(activity instanceof CameraActivity) {
			setFlashMode(index);
		}
		
		return false;
	}
	

	/**
	 * Landscape uses the crop ratio as it is and portrait uses its inverse. The same ratio goes to
	 * the preview, renderer, zoom view, focus controller and overlay, so they share one shape.
	 * focusManager must exist.
	 */
	public final void updateAspectRatio() {
		int orientation = getResources().getConfiguration().orientation;
		AspectMatcher ratio = CropRatio.forType(cropType);
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			cameraPreview.setAspectRatio(ratio);
			renderer.setAspectRatio(ratio);
			zoomRender.setAspectRatio(ratio);
			focusManager.setAspectRatio(ratio);
			overlayView.setAspectRatio(ratio);
		} else {
			cameraPreview.setAspectRatio(ratio.inverse());
			renderer.setAspectRatio(ratio.inverse());
			zoomRender.setAspectRatio(ratio.inverse());
			focusManager.setAspectRatio(ratio.inverse());
			overlayView.setAspectRatio(ratio.inverse());
		}
    }
	@Override
	public boolean switchCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		if(!CameraHelper.hasFrontCamera(info)) {
			return false;
		}
		
		boolean switched = switchCameraMode();
		if (switched) {
			boolean active = getActiveCamera();
			CameraPrefs.getInstance().setFrontCamera(active);

			beginStop();
			
			if(active) {
				refreshMenuIfActive();
			} else {
				if(menuManager != null && menuManager.getFlashState() == 3) {
					if(menuManager.getPrimaryMode() != null) {
						menuManager.getPrimaryMode().setIndex(0);
					}
				}
				refreshMenu();
			}
			
			if(guideEnabled) {
				CameraGuide.showSwitchCameraGuide(getContext());
			}
		}
		return false;
	}

	@Override
	public void onFocusTouch(int x, int y) {
		if(paused || camera == null) {
			return;
		}
		
		boolean supported = camera.isCamera2();
		if(supported) {
			int x2 = x;
			if(activeCamera) {
				x2 = cameraPreview.getWidth() - x;
			}
			int y2 = cameraPreview.getWidth() - x2;
			Rect rect = new Rect(0, 0, y, y2);
			camera.setFocusRect(rect);
		} else {
			Rect rect = calculateFocusRect(x, y, cameraPreview.getWidth(), cameraPreview.getHeight());
			setFocusAreas(rect, rect);
		}
	}

	/**
	 * Focus areas are set only when the device allows at least one and the mode is known, and auto
	 * focus is forced when it is supported. Metering areas are set separately. Each area gets
	 * weight 1000, the top of Camera.Area's 1 to 1000 range. The parameters are applied with mode
	 * 1 even when neither list changed.
	 */
	public final void setFocusAreas(Rect area, Rect meter) {
		try {
			if(paused || cameraParameters == null) {
				return;
			}

			String mode = cameraParameters.getFocusMode();
			if(cameraParameters.getMaxNumFocusAreas() != 0 && mode != null) {
				if(CameraHelper.isSupported(Camera.Parameters.FOCUS_MODE_AUTO,
					cameraParameters.getSupportedFocusModes())) {
					cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				}

				List<Camera.Area> focusAreas = new ArrayList<>();
				focusAreas.add(new Camera.Area(area, 1000));
				cameraParameters.setFocusAreas(focusAreas);
			}

			if(cameraParameters.getMaxNumMeteringAreas() > 0) {
				List<Camera.Area> meteringAreas = new ArrayList<>();
				meteringAreas.add(new Camera.Area(meter, 1000));
				cameraParameters.setMeteringAreas(meteringAreas);
			}

			camera.applyParameters(cameraParameters, 1);
		} catch(Exception e) {
		}
	}

	@Override
	public void onPreviewClosed() {
	}

	@Override
	public void onPreviewStopped() {
		if(focusManager != null) {
			focusManager.setPaused(true);
		}
	}

	@Override
	public void onPreviewFlashMode(String p1) {
	}
	/**
	 * With parameters, unsupported zoom returns early; otherwise the slider gets the maximum and
	 * current indexes, and the label gets the ratio at the current index. Without parameters, the
	 * truncated maximum scale times 100 is the slider maximum. For example, 8.0 gives 800, with
	 * the slider starting at 100. Each call installs a new listener.
	 */
	public final void setupZoom() {
		if(camera == null) {
			return;
		}
		
		if(cameraParameters != null) {
			boolean supported = cameraParameters.isZoomSupported();
			if(!supported) {
				return;
			}

			List<Integer> zooms = cameraParameters.getZoomRatios();
			int max = cameraParameters.getMaxZoom();
			int current = cameraParameters.getZoom();
			if(zoomRender != null) {
				zoomRender.setZoomMax(max);
				zoomRender.setZoom(current);
				zoomRender.setZoomValue(zooms.get(current));
				zoomRender.setOnZoomChangeListener(new ZoomChangeListener());
			}
		} else {
			int value = (int)camera.getMaxZoomScale();
			if(zoomRender != null) {
				zoomRender.setZoomMax(value * zoomScale);
				zoomRender.setZoom(zoomScale);
				zoomRender.setZoomValue(zoomScale);
				zoomRender.setOnZoomChangeListener(new ZoomChangeListener());
			}
		}
	}

	/**
	 * Holds the rotation, crop, camera side and target uri taken when the shutter fires, so later
	 * changes in the view do not reach the saved picture.
	 */
	public final class PhotoCallback implements Camera.PictureCallback {
		public int rotation;
		public CropRatio crop;
		public boolean front;
		public Uri saveUri;

		public PhotoCallback(int rotation, CropRatio crop, boolean front, Uri uri, int index, int type){
			this.rotation = rotation;
			this.crop = crop;
			this.front = front;
			saveUri = uri;
		}

		@Override
		public void onPictureTaken(byte[] p1, Camera p2) {
			DebugLog.log("TakePicture");
			int defaultFilterId = FilterManager.noFilter().id;
			int filterId = getSelectedFilter() != null ? getSelectedFilter().id : defaultFilterId;
			if(null != activity && activity instanceof DialogHostActivity) {
				PictureSaveCallback saveCallback = new PictureSaveCallback((DialogHostActivity)activity);
				final PictureSaveTask task = new PictureSaveTask(0,
					rotation, pictureSize.getHeight(),
					pictureSize.getWidth(), saveUri,
					null, saveCallback, front,
					filterId, crop );
				if(!paused && ApiLevel.fastPreviewRestart){
					restartPreview();
				} else if (!paused) {
					handler.sendEmptyMessageDelayed(8, 300L);
				}

				task.save(p1);
				if(null != cameraCallback) {
					cameraCallback.onPictureTaken(pictureSize.getWidth(), pictureSize.getHeight());
				}
			}
		}
	}

	public void initGestureTracker() {
		gestureTracker = new GestureTracker(getContext(), this);
	}


	/**
	 * Must run before start-up, because activity is needed by createFocusManager, the device
	 * policy check and the capture path. Registers this view and enables the switch control only
	 * when a front camera exists.
	 */
	public void init(Activity act, CameraCallback callback, RendererHost host) {
		activity = act;
		cameraCallback = callback;
		renderer.init(host, this);
		Camera.CameraInfo info = new Camera.CameraInfo();
		CameraViewRegistry.getInstance().register(this);
		boolean canSwitch = CameraHelper.hasFrontCamera(info);
		if (cameraCallback != null) {
			cameraCallback.setSwitchEnabled(canSwitch);
		}
	}
	public void disableGuide(){
		guideVisible=false;
	}
	@Override
	public void onOrientationChanged(int p) {
        if(!ClickGuard.check()) {
            return;
        }

        int state = getCameraState();
        if(state != 4 && state == 3) {
			Activity current = activity;
			if(null != current && current instanceof CameraActivity) {
				if(p == 1) {
					p = 2;
				} else if(p == 2) {
					p = 4;
				}
				((CameraActivity)activity).setOrientation(p);
			}
		}
    }


    /**
     * Posts to the main thread and notifies CameraActivity, without reading the success flag.
     */
    public final class AutoFocusListener implements Camera.AutoFocusCallback {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            post(new Runnable() {
					@Override
					public void run() {
						if(null != activity && activity instanceof CameraActivity) {
							((CameraActivity)activity).onFocusMoving();
						}
					}
				});
        }
    }

	/**
	 * Like the focus listener, it posts to the main thread and notifies CameraActivity, whether
	 * motion is starting or stopping.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final class AutoFocusMoveListener implements Camera.AutoFocusMoveCallback {

        @Override
        public void onAutoFocusMoving(boolean start, Camera camera) {
            post(new Runnable() {
					@Override
					public void run() {
						if(null != activity && activity instanceof CameraActivity) {
							((CameraActivity)activity).onFocusMoving();
						}
					}
				});
        }
    }

	/**
	 * Processes the start-up, switch, crop, capture and failure steps on the handler's looper, so
	 * each step touches views from one thread.
	 */
	public class CameraMessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0:
					// camera opened
					updateAspectRatio();
					if (previewTracker == null) {
						previewTracker = new PreviewTracker();
						previewTracker.start(0);
					}
					FragmentTransaction ft = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                    Fragment prev = ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag("CameraPermissionDialog");
                    if (prev != null) {
                        ft.remove(prev);
                        ft.commitAllowingStateLoss();
                    }
					CameraPermission.state.setGranted(true);
					if(activeCamera) {
						refreshMenuIfActive();
					} else {
						refreshMenu();
					}
					break;
				case 1:
					// opening failed
                    handler.sendEmptyMessageDelayed(77, 100L);
                    break;
				case 5:
					// The preview is resized only after the overlay animation ends, and a failure
					// there takes the open-failed path.
					overlayView.animateIn(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation p1) {
						}

						@Override
						public void onAnimationRepeat(Animation p1) {
						}

						@Override
						public void onAnimationEnd(Animation p1) {
							try {
								setupPreviewSizes();
								updateAspectRatio();
								startPreview();
							} catch(Exception e) {
								handler.sendEmptyMessage(1);
							}
						}
					});
					break;

				case 3:
					// The reopen waits 300 ms while the overlay animates in.
					postDelayed(new Runnable() {
							@Override
							public void run() {
								openCamera();
							}
						}, 300L);
					overlayView.animateIn(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation p1) {
							}

							@Override
							public void onAnimationRepeat(Animation p1) {
							}

							@Override
							public void onAnimationEnd(Animation p1) {
							}
						});
					break;
				case 77:
					// When no preview has started, this clears the start-up thread so a later
					// texture can retry. Permission is marked denied only when no permission
					// dialog is showing.
					if (!previewStarted) {
					    startUpThread = null;
                        if (((FragmentActivity) getContext()).getSupportFragmentManager()
                                .findFragmentByTag("CameraPermissionDialog") == null) {
                            CameraPermission.state.setGranted(false);
                        }
                    }
					break;
				case 2:
					// first preview frame arrived
					showPreviewViews();
					onPreviewStarted();
					if(null != cameraCallback) {
						cameraCallback.onPreviewStarted();
					}
					break;
				case 8:
					// Delayed restart after a capture on devices without fast restart.
					restartPreview();
					break;
			}
		}
	}

	/**
	 * Ignored while paused. It marks the preview live. The front camera refreshes the UI through
	 * onResume and forces flash index 1, while the back camera restores the menu's flash state.
	 */
	public final void onPreviewStarted() {
		if(paused) {
			return;
		}
		previewStarted = true;
		cameraState = 3;
		if(activeCamera) {
			onResume();
		}
		if(activeCamera) {
			setFlashMode(1);
		} else {
			if(menuManager != null) {
				setFlashMode(menuManager.getFlashState());
			}
		}
		if(glRenderer != null) {
			glRenderer.onPreviewStarted();
		}
	}

	/**
	 * Front-camera counterpart of refreshMenu.
	 */
	public final void refreshMenuIfActive() {
		if(null != menuManager) {
			menuManager.refreshActive();
			onTouchDown();
		}
	}

	/**
	 * Only a live preview moves to state 4 and posts message 3. Other states are left alone, so a
	 * second call during a pending switch is ignored.
	 */
	public void beginStop() {
		if(cameraState == 4){
			return;
		}
		
		if (cameraState == 3) {
			cameraState = 4;
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onDrag(float touchX, float touchY) {
		// Drag and swipe events use the same liveness gate as taps before reaching listener.
		if(null == camera || paused || cameraState != 3) return;
		if(listener != null) listener.onDrag(touchX, touchY);
	}

	@Override
	public void onSwipe(int level) {
		if(null == camera || paused || cameraState != 3) return;
		if(listener != null) listener.onSwipe(level);
	}

	/**
	 * Creates the renderer once, with center-crop scaling, and registers this view as the surface
	 * listener, which lets onUpdated trigger start-up.
	 */
	public final void initGlRenderer() {
		if(glRenderer == null) {
			glRenderer = new FrameRenderer(cameraPreview, this, getContext());
			glRenderer.setScale(BitmapFilter.ScaleType.CENTER_CROP);
		}

		cameraPreview.setListener(this);
		cameraPreview.setGLRenderer(glRenderer);
	}

	@Override
	public void onSizeChanged(int width, int height) {
		buildFocusMatrix(width, height);
	}

	@Override
	public void onCreated() {
	}

	@Override
	public void onUpdated(SurfaceTexture texture) {
		surfaceTexture = texture;
		if(texture != null && !previewStarted && startUpThread == null && !paused) {
			startUpThread = new CameraStartUpThread("CameraStartUpThread");
			startUpThread.start();
		}
	}
	
	/**
	 * Detaches the host and menu and releases the GL renderer; the view should not be used for
	 * capture after this.
	 */
	public void clearCallbacks() {
		cameraCallback = null;
		CameraViewRegistry.getInstance().clear();
		if(menuManager != null) {
			menuManager.setCameraView(null);
		}
		
		if(glRenderer != null) {
			glRenderer.release();
		}
	}

	/**
	 * With an activity set, the front camera only refreshes the UI. Otherwise switchCamera runs,
	 * which flips cameras when the preview is live and a front camera exists.
	 */
	public void onResume() {
        if (null != activity) {
            if(activeCamera) {
                updateUi();
            } else {
                switchCamera();
            }
        }
	}

	public void onPause() {
		// The start-up thread is stopped first so that it cannot reopen the device afterwards. It
		// may set state 3 briefly, but stopPreview then sets -1.
		stopStartUpThread();
		if(camera != null && cameraState != -1) {
			camera.reset();
			camera.setPreviewCallback(null);
		}
		renderer.onRelease();
		stopPreview();
		closeCamera();
		cameraParameters = null;
		// Queued start-up, switch, crop, frame and restart messages are dropped so that none acts
		// after the device is closed.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(3);
		handler.removeMessages(5);
		handler.removeMessages(8);
		handler.removeMessages(2);
		if(focusManager != null) {
			focusManager.disable();
		}
		previewStarted = false;
		if(previewTracker != null) {
			previewTracker.release();
			previewTracker = null;
		}
	}

	/**
	 * Requires a live preview, a device and a picture size. The rotation from orientation is set
	 * on the parameters or the controller before capture. State 2 then blocks gestures and further
	 * captures until the preview restarts.
	 */
	public void takePhotoToUri(Uri uri) {
		if(cameraState != 3 || !previewStarted || camera == null || pictureSize == null) {
			return;
		}
		
		 int orientation = this.orientation != -1 ? this.orientation : 0;
		 this.orientation = orientation;
		 int pictureRotation = CameraHelper.getCaptureOrientation(orientation);
		 if(cameraParameters != null) {
			 cameraParameters.setRotation(pictureRotation);
            camera.applyParameters(cameraParameters, 0);
        } else {
            camera.setRotation(pictureRotation);
        }
		cameraState = 2;
		PhotoCallback callback = new PhotoCallback(pictureRotation, selectedCrop, activeCamera, uri, this.orientation, photoType);
		camera.takePicture(shutterCallback, callback);
		onPreviewClosed();
	}
	/**
	 * Only the first frame after each startPreview posts message 2, guarded by previewFrameSeen.
	 */
	public final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if(null != CameraView.this.camera && !previewFrameSeen) {
				previewFrameSeen = true;
				handler.sendEmptyMessage(2);
			}
		}
	};
	public final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
		
		}
	};
	/**
	 * Needs camera, surfaceTexture and focusManager. previewFrameSeen is cleared just before
	 * starting so that this preview's first frame is reported. Focus and zoom are set up after
	 * starting, from the applied parameters.
	 */
	public final void startPreview() {
		camera.setDeviceListener(deviceListener);
		camera.setPreviewTexture(surfaceTexture);
		applyParameters();
		camera.setPreviewCallback(previewCallback);
		previewFrameSeen = false;
		camera.startPreview();

		focusManager.onParameters(cameraParameters, camera);
		focusManager.setPaused(false);
		setupFocusMode();
		setupZoom();
	}

	/**
	 * Stores the camera side, the crop name and the photo type, then the renderer's own state.
	 */
	public void saveState(Bundle outState) {
		outState.putBoolean("activeCameraType", activeCamera);
		outState.putString("activeAspectRatio", selectedCrop.toString());
		outState.putInt("type", photoType);
		renderer.saveState(outState);
	}

	public void applyRendererFilter(Filter filter) {
		if(renderer != null) {
			renderer.setFilter(filter);
		}
	}


	/**
	 * Always ends in state -1 with focus paused, even when no device is open.
	 */
	public final void stopPreview() {
		if(null != camera && cameraState != -1) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
		cameraState = -1;
		if(null != focusManager) {
			focusManager.setPaused(true);
		}

	}

	/**
	 * Used for the reopen after a switch, and closes any open device first. Camera2 controllers
	 * update orientation 300 ms later, while legacy ones update at once. Returns false only when
	 * paused.
	 */
	public boolean openCamera() {

		if(paused) {
			return false;
		}
		previewStarted = false;
		stopPreview();
		closeCamera();
		cameraParameters = null;
		int cameraId = CameraHelper.findCameraId(new Camera.CameraInfo(), activeCamera);
		try {
			ScreenUtils.checkDevicePolicy(activity);
			camera = CameraHolder.getInstance().openCamera(cameraId);
			validateCropType();
			cameraParameters = camera.getParameters();
			handler.sendEmptyMessage(0);
			if(camera.isCamera2()) {
				postDelayed(new Runnable() {
						@Override
						public void run() {
							updateOrientation();
						}
					}, 300L);
			} else {
				updateOrientation();
			}
		} catch(CameraException e) {
			handler.sendEmptyMessage(1);
		} catch(CameraDisabledException e) {
			handler.sendEmptyMessage(1);
		}

		return true;
	}

	@Override
	public void resetFocus() {
		try {
			if(paused || cameraParameters == null) {
				return;
			}

			boolean areasReset = false;
			String mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
			if(cameraParameters.getMaxNumFocusAreas() > 0) {
				cameraParameters.setFocusAreas(null);
				areasReset = true;
			}

			if(cameraParameters.getMaxNumMeteringAreas() > 0) {
				cameraParameters.setMeteringAreas(null);
				areasReset = true;
			}

			if(areasReset) {
				List<String> supportedModes = cameraParameters.getSupportedFocusModes();
				if(supportedModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					cameraParameters.setFocusMode(mode);
				}
			}

			camera.applyParameters(cameraParameters, 0);
		} catch(Exception e) {
		}
	}

	/**
	 * Converts the display rotation to degrees and derives the display orientation. It then
	 * rebuilds the focus matrix for the current preview size and resizes and restarts the preview;
	 * without a device it does nothing.
	 */
	public final void updateOrientation() {

		if(camera != null) {
			WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			int rotation = manager.getDefaultDisplay().getRotation();
			int value = CameraHelper.rotationToDegrees(rotation, getResources().getConfiguration());
			this.displayRotation = CameraHelper.getDisplayOrientation(value);
			camera.setRotation(displayRotation);
			buildFocusMatrix(cameraPreview.getWidth(), cameraPreview.getHeight());
			setupPreviewSizes();
			startPreview();
		}
	}

	/**
	 * Cleared by startPreview and set by the first frame that follows.
	 */
	public boolean previewFrameSeen = false;
	public boolean guideVisible = true;


	public boolean isRenderReady() {
		return null != glRenderer ? glRenderer.isReady() : false;
	}

	@Override
	public void onFinish() {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public boolean onBackPressed() {
		if(activity != null) {
			activity.finish();
		}
		
		return false;
	}
}
