/*
 * Builds a camera view from stacked layers: one reusable preview layer, an optional overlay
 * drawable and at most one filter mask layer owned by this controller. openCamera must be called
 * with a Context before the preview layer exists. setFilter swaps the mask layer, and
 * onSizeChanged passes new dimensions only to mask layers. The paused flag is only recorded, and
 * nothing in this class acts on it.
 */
package app.camera.ui2;

import android.content.Context;

import app.camera.core.sdk.kit.ui.overlay.OverlayDrawable;
import app.camera.core.sdk.kit.ui.view.CameraPreviewView;
import app.camera.core.sdk.kit.ui.view.CameraViewBase;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cartoon.core.engine.render.filter.layer.MaskLayer;

public class CameraController extends CameraViewBase {
	
	/**
	 * 濾鏡的遮罩層
	 */
	public MaskLayer maskLayer = null;
	
	/**
	 * 繪圖工具
	 */
	public OverlayDrawable overlayDrawable = null;
	
	/**
	 * 預覽保持器
	 */
	public CameraPreviewView previewView = null;
	
	public boolean paused = false;
	
	public CameraController() {
		super(null);
		
	}
	
	public void openCamera(Context ctx, int cameraIndex) {
	    // 重用 CameraPreviewView
		if (previewView == null) {
			// 只需要創建一次
			previewView = new CameraPreviewView(ctx);
			previewView.openCamera(cameraIndex);
			addLayer(previewView);
			invalidateLayers();
		}
		else {
			previewView.openCamera(cameraIndex);
		}
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public void setRotation(int rotation) {
	}
	
	public void setZoom(float zoom) {
		if (overlayDrawable != null) {
			overlayDrawable.setZoom(zoom);
		}
	}
	
	public void ensureOverlay() {
		if (overlayDrawable == null) {
			overlayDrawable = new OverlayDrawable();
			addLayer(overlayDrawable);
		}
		// Runs even when the overlay already exists, so a repeated call still invalidates the
		// layers.
		invalidateLayers();
	}
	
	@Override
	/** 刷新濾鏡大小狀態值 */
	public void onSizeChanged(int width, int height){
		for(int i=0;i<getLayers().size();i++)
		{
			// Only mask layers are resized here; the preview and overlay layers are skipped.
			if (getLayers().get(i) instanceof MaskLayer) {
				MaskLayer layer=(MaskLayer) (getLayers().get(i));
				layer.onSizeChanged(width, height);
			}
		}
	}
	
	public void setFilter(Context context, Filter filter){
		if (maskLayer != null) {
			if (!getLayers().isEmpty() && getLayers().size() > 0) {
				 // 刪除預覽界面中的蒙版層
				getLayers().remove(maskLayer);
			}
			// The old layer is released whether or not it was removed from the layer list.
			maskLayer.release();
		}
		maskLayer = null;//重置為空
		maskLayer = FilterManager.INSTANCE.createLayer(context, filter);
		// createLayer may return null; then no mask layer remains and only refreshLayers runs.
		if (maskLayer != null) {
			addLayer(maskLayer);
			invalidateLayers();
		}
		refreshLayers();
		
	}
	
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

}
