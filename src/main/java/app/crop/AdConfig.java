/*
 * Prepares one decoding step of a processing chain. run derives a crop size from the settings,
 * installs on the settings' layer a cropper whose decode turns image bytes into a bitmap, then
 * mirrors and rotates it, and finally asks the params' cropper to crop at that size. The size
 * lives in Processor's static fields, so decode can still change it afterwards.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.common.util.AppInfoFacade;

import util.BitmapUtils;
import app.camera.core.preview.render.gl.drawable.OverlayDrawable;
import app.camera.core.preview.render.gl.view.CameraPreviewView;
import app.camera.core.preview.crop.CropRatio;
import app.camera.CameraPrefs;
import app.camera.ScreenUtils;
import app.cartoon.filter.core.engine.mask.ui.GlFilterPass;
import app.processing.core.AdSettings;

public class AdConfig extends Processor {
	/**
	 * Handed to the settings by setResult, which then clears this field so it is passed on only
	 * once.
	 */
	public Bitmap result;

	@Override
	public void setResult() {
		// The base call may store a null result when this is the last step; storing the bitmap
		// after it keeps that null from replacing it.
		super.setResult();
		if (result != null) {
			getSettings().setResult(result);
			result = null;
		}
	}

	@Override
	public AdSettings run(final AdSettings settings) {

		byte[] mBytes = settings.getBytes();
		// Width and height are taken crosswise from the params; with the 1:1 ratio the smaller
		// side wins, e.g. 1080 by 1920 gives 1080 by 1080.
		cropWidth = settings.getParams().getHeight();
		cropHeight = settings.getParams().getWidth();
		if (settings.getParams().getRatio() == CropRatio.CROP_TYPE_1_1) {
			if (cropWidth > cropHeight) {
				cropWidth = cropHeight;
			}else {
				cropHeight = cropWidth;
			}
		}
		settings.setBytes(mBytes);
		settings.getLayer().setProcessor(new BitmapCropper() {
			@Override
			public boolean isCropEnabled() {
				return true;
			}

			@Override
			public GlFilterPass getOverlay() {
				return null;
			}

			@Override
			public GlFilterPass getMask() {
				return settings.isOverlayEnabled() ? new CameraPreviewView(AppInfoFacade.getApplication()) : null;
			}

			@Override
			public Bitmap decode(byte[] data) {
				
				Point pt = ScreenUtils.getScreenSize();
				int screenWidth = pt.x;
				int screenHeight = pt.y;
				
				try {
					Bitmap mResult;
					// A square size is clamped to the screen's shorter side, e.g. 1440 on a 1080
					// by 2340 screen becomes 1080, and get() blocks until Glide's uncached
					// center-crop finishes.
					if ( cropWidth == cropHeight ) {
						cropWidth = Math.min(Math.min(screenHeight, screenWidth), cropWidth);
						cropHeight = cropWidth;
		    			mResult= Glide.with(AppInfoFacade.getApplication())
		    					.asBitmap()
		    					.load(data)
		    	                .centerCrop()
		    	                .diskCacheStrategy(DiskCacheStrategy.NONE)
		    	                .skipMemoryCache(true)
		    	                .into(cropWidth, cropHeight).get();
					}else {
						mResult = BitmapUtils.decodeScaledBytes(data, screenWidth, screenHeight,false);
					}
					Matrix matrix = new Matrix();
			        matrix.preScale(-1f, 1f);
					// The source is recycled only after the mirrored copy succeeds.
					if (CameraPrefs.getInstance().isEnabled()) {
						try {
							Bitmap bmp = Bitmap.createBitmap(mResult, 0, 0, mResult.getWidth(), mResult.getHeight(), matrix, false);
							mResult.recycle();
							mResult = bmp;
						} catch (OutOfMemoryError error) {
							// keep the unmirrored bitmap
						}
					}

					if (isUpright()) {
						OverlayDrawable overlay = new OverlayDrawable();
						overlay.setRotation(settings.getRotation());
						mResult = applyFilter(overlay, mResult);
					}

					return mResult;

				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		});
		// The size sent here is whatever run computed; decode may shrink it later.
		if ( settings.getParams().getCropper() != null ) {
			settings.getParams().getCropper().crop("", "", settings.getFormat(), settings.getParams().getMode(), cropWidth, cropHeight);
		}
		// process hands this null on as the next step's settings.
		return null;
	}
}
