/*
 * Sets up one crop run. prepare takes the output size from the crop config and squares it for 1:1
 * crops. It then attaches a processor to the params' layer and starts the cropper with that size.
 * The processor turns image bytes into a bitmap, and it reads and rewrites the shared static
 * outWidth and outHeight, so later steps see the adjusted size. setResult passes a stored bitmap
 * on once and then clears it.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.common.util.AppInfoFacade;

import util.BitmapUtils;
import app.camera.core.preview.jvm.ExifUtils;
import app.camera.core.preview.math.CameraMath;
import app.camera.core.preview.crop.CropRatio;
import app.camera.core.preview.view.widget.drawable.OverlayDrawable;
import app.camera.core.preview.view.widget.impl.CameraPreviewView;
import app.cartoon.filter.core.base.mask.layer.MaskLayer;
import app.editor.core.CropParams;

public class CropResultActivity extends BaseCropActivity {

	public Bitmap resultBitmap;

	@Override
	public void setResult() {
		super.setResult();
		// The field is cleared after delivery, so a second setResult call passes nothing on.
		if (resultBitmap != null) {
			getActivity().setResult(resultBitmap);
			resultBitmap = null;
		}
	}

	@Override
	public CropParams prepare(final CropParams params) {
		CropResultActivity.outWidth = params.getConfig().getWidth();
		CropResultActivity.outHeight = params.getConfig().getHeight();

		// A square crop uses the smaller side, so a 1080x1920 config becomes 1080x1080.
		if (params.getConfig().getCropType() == CropRatio.CROP_TYPE_1_1) {
			if (CropResultActivity.outWidth > CropResultActivity.outHeight) {
				CropResultActivity.outWidth = CropResultActivity.outHeight;
			} else {
				CropResultActivity.outHeight = CropResultActivity.outWidth;
			}
		}

		if (null != params.getSource()) {
			getActivity().setSource(params.getSource());
		}

		// 设置回调
		params.getLayer()
				.setProcessor(
						new AdapterMap() {

							@Override
							public Bitmap processBytes(byte[] bytes) {
								// Returns null without decoding when no processing is needed, so
								// callers must handle a null bitmap.
								if (!needsProcessing()) {
									return null;
								}
								Point point = CameraMath.getScreenSize();
								int mTextureWidth = point.x;
								int mTextureHeight = point.y;

								Bitmap bitmap = null;
								try {
									// Square output is capped by the smaller screen side: a
									// 1080x2340 screen with an output of 1440 gives 1080x1080. The
									// bytes are decoded center-cropped with both Glide caches
									// bypassed, and get() blocks until the load finishes.
									if (outWidth == outHeight) {
										int temp = Math.min(mTextureHeight,
												mTextureWidth);
										temp = Math.min(temp, outWidth);
										outHeight = outWidth = temp;
										bitmap = Glide
												.with(AppInfoFacade.getApplication())
												.asBitmap()
												.load(bytes)
												.centerCrop()
												.diskCacheStrategy(
														DiskCacheStrategy.NONE)
												.skipMemoryCache(true)
												.into(outWidth, outHeight)
												.get();
									} else {
										// The EXIF orientation plus the configured rotation
										// decides whether the frame is sideways: 90 plus 0 swaps a
										// 1280x720 output to 720x1280. The decode itself is
										// bounded by the screen size, not by the output size.
										int orientation180 = ExifUtils
												.getOrientation(bytes)
												+ params.getConfig()
														.getRotation();

										// Rotated by 90 or 270 degrees: swap the output size
										if (orientation180 % 180 != 0) {
											int temp = outHeight;
											outHeight = outWidth;
											outWidth = temp;
										}
										bitmap = BitmapUtils.decodeScaledBytes(bytes,
												mTextureWidth, mTextureHeight,
												false);
									}
									// The overlay is drawn on top of the decoded bitmap only in
									// camera mode.
									boolean isCameraMode = isCameraMode();
									if (isCameraMode) {
										OverlayDrawable overlay = new OverlayDrawable();
										overlay.setOverlay(params.getOverlay());
										bitmap = applyOverlay(overlay, bitmap);
									}
									return bitmap;
								} catch (Exception e) {
									// Any failure is printed and yields null, the same result as
									// the skipped case.
									e.printStackTrace();
								}
								return null;
							}

							@Override
							public MaskLayer getPreviewView() {
								if (params.isUseCamera()) {
									return new CameraPreviewView(
											AppInfoFacade.getApplication());
								}
								return null;
							}

							@Override
							public boolean needsProcessing() {
								// Camera mode, a square output or a camera source each make
								// processBytes do its work.
								boolean needSurface = isCameraMode()
										|| outWidth == outHeight
										|| params.isUseCamera();

								return needSurface;
							}

							@Override
							public MaskLayer getMaskLayer() {
								return null;
							}
						});
		// The cropper is started after the processor is attached, using the possibly squared size;
		// prepare itself always returns null.
		params.getConfig()
				.getCropper()
				.crop("", "", params.getPath(), params.getConfig().getMode(),
						outWidth, outHeight);

		return null;
	}

}
