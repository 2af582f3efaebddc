package app.crop;

import android.graphics.Bitmap;

import app.cartoon.filter.core.engine.mask.ui.GlFilterPass;

/**
 * Supplies the decoding and layer hooks a crop uses.
 */
public interface BitmapCropper {

	/**
	 * Decodes image bytes into a bitmap
	 * @param input - encoded image bytes
	 * @return decoded bitmap
	 */
	Bitmap decode(byte[] input);

	/**
	 * Gets the bitmap layer data
	 * @return bitmap layer
	 */
	GlFilterPass getMask();

	/**
	 * Gets the overlay layer data
	 * @return bitmap layer
	 */
	GlFilterPass getOverlay();

	/**
	 * Reports whether this cropper's crop step applies.
	 */
	boolean isCropEnabled();

}
