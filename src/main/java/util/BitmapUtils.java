/*
 * Loads, scales, rotates, tints, inspects and saves Android bitmaps. The decode methods share one
 * pipeline: a bounds-only pass reads the raw size, the EXIF angle swaps the target box for quarter
 * turns, and a sample size is chosen and then doubled until the size limit holds. The image is
 * then decoded, rotated through rotateBitmap and, when unsampled, rescaled to fit the target box.
 * The save helpers open streams through ImageFileIO and log failures through StorageModuleConfig.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;

import app.graphics.core.geometry.aspect.AspectCalculator;
import app.ui.page.common.image.ImageIo;
import app.ui.page.common.support.ImageFileIO;
import app.ui.page.util.StorageModuleConfig;
import app.ui.page.util.AppContext;
import com.lanvorio.mmcameracts.R;

public class BitmapUtils {

	/**
	 * Shared, mutable decode options built once in the static block; changing a field here changes
	 * it for every caller that passes these instances.
	 */
	public final static BitmapFactory.Options argbOptions;
	public final static BitmapFactory.Options alpha8Options;
	static{
		// Both option sets decode into mutable bitmaps without dithering, one keeping only alpha
		// (ALPHA_8) and one full colour (ARGB_8888).
		BitmapFactory.Options options1 = alpha8Options = new BitmapFactory.Options();
		options1.inPreferredConfig = Bitmap.Config.ALPHA_8;
		options1.inDither = false;
		options1.inMutable = true;
		BitmapFactory.Options options2 = argbOptions = new BitmapFactory.Options();
		options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options2.inDither = false;
		options2.inMutable = true;
	}

	/**
	 * 对bitmap着色
	 */
	public static Bitmap tint(Bitmap source, int tintColor) {
		if (source == null || source.isRecycled()) {
			return null;
		}
		
		// Works on a mutable ARGB copy, so the source is left untouched and not recycled.
		Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
		copy.setHasAlpha(true);
		Canvas canvas = new Canvas(copy);
		// Clears the copy, redraws the source, then SRC_IN keeps each pixel's alpha but replaces
		// its colour with tintColor, so the shape stays and only the colour changes.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		canvas.save();
		canvas.drawBitmap(source, 0, 0, new Paint());
		canvas.drawColor(tintColor, PorterDuff.Mode.SRC_IN);
		canvas.restore();
		return copy;
	}

	/**
	 * Returns true when no pixel reaches alpha 245; a null bitmap also counts as transparent.
	 */
	public static boolean isTransparent(Bitmap bmp) {
		if(bmp == null){
			return true ;
		}
		int alpha = 0;
		// Images larger than 50 px on either side are shrunk so the longer side is 50 before
		// scanning, e.g. 200x100 becomes 50x25, which is 1250 pixels to read.
		if (bmp.getWidth()  > 50 || bmp.getHeight() > 50) {
			Matrix matrix = new Matrix();
			if(bmp.getWidth()>bmp.getHeight()){
				float scale =   50*1.0f / bmp.getWidth();  //缩放比例
				matrix.postScale(scale, scale);
			}else{
				float scale =   50*1.0f / bmp.getHeight();  //缩放比例
				matrix.postScale(scale, scale);
			}
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
		}
		
		Bitmap bitmap = bmp;

		int intCount = bitmap.getWidth() * bitmap.getHeight();
		int[] colorArr = new int[intCount];
		bitmap.getPixels(colorArr, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

		// Stops at the first pixel with alpha of at least 245; otherwise it tracks the highest
		// alpha seen.
		for (int i = 0; i < intCount; i++) {
			int alphaT = Color.alpha(colorArr[i]);
			if(alphaT >=245){
				alpha = alphaT;
				break;
			}else if (alphaT > alpha) {
				alpha = alphaT;
			}
		}
		boolean isTransparent = alpha < 245 ? true : false;
		return isTransparent;
	}
	
	public static boolean saveBitmap(Bitmap bitmap, String pathName, int quality) {
		File findfile = new File(pathName);
		// Any existing file is removed before writing, so a failed compress leaves no file at that
		// path.
		if (findfile.exists()) {
			findfile.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = ImageFileIO.openStream(AppContext.getAppContext(), pathName);
			// The stream is flushed only on a successful compress and is always closed. quality
			// has no effect for PNG.
			if (bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos)) {
				fos.flush();
				fos.close();
			} else {
				return false;
			}
		} catch (Exception e) {
			// Exceptions are logged under "save_file_error" with the message, and the method
			// reports false.
			StorageModuleConfig.getInstance().logEvent(
					"save_file_error", null,
					String.valueOf(e.getMessage()));
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignored) {
				}
			}
		}
		return true;
	}

	/** Writes the bitmap as a JPEG at the given quality; false when the file can't be written. */
	public static boolean saveJpeg(Context context, Bitmap bitmap, String pathName, int quality) {
		// The stream is closed by try-with-resources; the result is compress's own success flag.
		try (FileOutputStream fos = ImageFileIO.openStream(context, pathName)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
		} catch (Exception e) {
			return false;
		}
	}
	
	
	/**
	 * 加载指定的Bitmap图片文件(过大时进行倍数缩放).
	 * @param pathName 路径文件名.
	 * @param maxWidth 目标宽度.
     * @param maxHeight 目标高度
	 * @param containSample 是否按较大的缩放比采样
     * @return Bitmap 如果加载失败,则返回null.
	 */
	public static Bitmap decodeScaledFile(String pathName, float maxWidth, float maxHeight, boolean containSample) {
		return decodeScaledFileWithConfig(pathName, maxWidth, maxHeight, containSample,Bitmap.Config.ARGB_8888);
	}
	
	/**
	 * 加载指定的Bitmap图片文件(过大时进行倍数缩放).
	 * @param pathName 路径文件名.
	 * @param maxWidth 目标宽度.
     * @param maxHeight 目标高度
     * @param containSample 是否按较大的缩放比采样
     * @param config 解码使用的像素格式
     * @return Bitmap 如果加载失败,则返回null.
	 */
	public static Bitmap decodeScaledFileWithConfig(String pathName, float maxWidth, float maxHeight, boolean containSample, Bitmap.Config config) {
		
		
		// The first pass only fills outWidth and outHeight; no pixels are allocated.
		BitmapFactory.Options options = new BitmapFactory.Options(); 
        options.inJustDecodeBounds = true;
		// 获取这个图片的宽和高，注意此处的bitmap为null
		BitmapFactory.decodeFile(pathName, options);
		
		// exif方向
		final int degrees = readExifDegrees(pathName);
		
		// 横向的额外处理
		float tempMaxWidth = maxWidth;
		float tempMaxHeight = maxHeight;
		// outWidth and outHeight describe the stored image before rotation, so for 90 or 270
		// degrees the target box is swapped to match the stored orientation.
		if(degrees == 90 || degrees == 270)
		{
			tempMaxWidth = maxHeight;
			tempMaxHeight = maxWidth;
		}

		// 默认按比例缩放
		float scaleWidth = options.outWidth / tempMaxWidth;
		float scaleHeight = options.outHeight / tempMaxHeight;
		// 如果取最大，表示任意边都超出目标尺寸；反之表示宽高都在最大尺寸内
		int sample = (int)(!containSample ? Math.min(scaleWidth, scaleHeight) : Math.max(scaleWidth, scaleHeight));
		sample = sample >= 1 ? sample : 1; 
		// 采样后仍超过最大高度时，采样率翻倍
		while((float) options.outHeight / sample > maxHeight || (float) options.outWidth / sample > maxHeight){
			sample = sample * 2;
		}
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        options.inPreferredConfig = config;
        // Returns null when the file cannot be decoded; rotateBitmap passes that null through, and
        // the method returns null.
        Bitmap bm = BitmapFactory.decodeFile(pathName, options);
        try{
	    	// rotateBitmap recycles the decoded bitmap when it makes a rotated copy, so only the
	    	// returned reference stays valid.
	    	bm = rotateBitmap(bm, degrees);
	    	if(bm != null){
	    		// 如果没有压缩，那么意味着原始图片已经较小，需要进行调整
	    	    if(sample == 1){
	    	    	// 按宽高比缩放到目标尺寸
					float sourceAspect = AspectCalculator.rect(0, 0, bm.getWidth(), bm.getHeight());
					float targetAspect = AspectCalculator.rect(0, 0, tempMaxWidth, tempMaxHeight);
					int newWidth = (int) AspectCalculator.width(tempMaxHeight, sourceAspect);
					int newHeight = (int) AspectCalculator.height(tempMaxWidth, sourceAspect);
					if(sourceAspect > targetAspect){
						Bitmap newBm = Bitmap.createScaledBitmap(bm, (int) tempMaxWidth, newHeight, true);
						bm.recycle();
						bm = newBm;
					} else {
						Bitmap newBm = Bitmap.createScaledBitmap(bm, newWidth, (int) tempMaxHeight, true);
						bm.recycle();
						bm = newBm;
					}
	    	    }
	    	}
        }catch(OutOfMemoryError e){}
    	return bm;
		
	}

	/**
	 * 从字节数组加载图片(过大时进行倍数缩放).
	 * @param data 图片数据.
	 * @param maxWidth 目标宽度.
	 * @param maxHeight 目标高度
	 * @param containSample 是否按较大的缩放比采样
	 * @return Bitmap 如果加载失败,则返回null.
	 */
	public static Bitmap decodeScaledBytes(byte[] data, float maxWidth, float maxHeight, boolean containSample) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// data must be non-null, because its length is read directly; the header is parsed from
		// the array without decoding pixels.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		// exif方向
		final int degrees = readExifDegreesFromBytes(data);

		// 横向的额外处理
		float tempMaxWidth = maxWidth;
		float tempMaxHeight = maxHeight;
		if(degrees == 90 || degrees == 270)
		{
			tempMaxWidth = maxHeight;
			tempMaxHeight = maxWidth;
		}

		// 默认按比例缩放
		float scaleWidth = options.outWidth / tempMaxWidth;
		float scaleHeight = options.outHeight / tempMaxHeight;
		int sample = (int)(!containSample ? Math.min(scaleWidth, scaleHeight) : Math.max(scaleWidth, scaleHeight));
		sample = sample >= 1 ? sample : 1;
		// 采样后仍超过最大高度的1.5倍时，采样率翻倍
		while((float) options.outHeight / sample > maxHeight * 1.5 || (float) options.outWidth / sample > maxHeight * 1.5){
			sample = sample * 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		options.inMutable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		try{
			bm = rotateBitmap(bm, degrees);
			if(bm != null){
				// 没有压缩时按宽高比缩放到目标尺寸
				if(sample == 1){
					float sourceAspect = AspectCalculator.rect(0, 0, bm.getWidth(), bm.getHeight());
					float targetAspect = AspectCalculator.rect(0, 0, tempMaxWidth, tempMaxHeight);
					int newWidth = (int) AspectCalculator.width(tempMaxHeight, sourceAspect);
					int newHeight = (int) AspectCalculator.height(tempMaxWidth, sourceAspect);
					if(sourceAspect > targetAspect){
						Bitmap newBm = Bitmap.createScaledBitmap(bm, (int) tempMaxWidth, newHeight, true);
						bm.recycle();
						bm = newBm;
					} else {
						Bitmap newBm = Bitmap.createScaledBitmap(bm, newWidth, (int) tempMaxHeight, true);
						bm.recycle();
						bm = newBm;
					}
				}
			}
		}catch(OutOfMemoryError e){}
		return bm;

	}

	/**
	 * 写入Bitmap到指定文件.
	 * @param context 上下文.
	 * @param srcBitmap 源图片.
	 * @param iconFile 目标文件路径.
	 * @param quality 质量.
	 */
	public static void writeBitmapToFile(Context context, Bitmap srcBitmap, String iconFile, int quality){
        try (FileOutputStream fos = ImageFileIO.openStream(context, iconFile)) {
            // Encoding is delegated to ImageIo.writeBitmap with the full bitmap size; any
            // exception is logged, not thrown.
            ImageIo.writeBitmap(srcBitmap, fos, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), quality);
            fos.flush();
            fos.close();
        } catch (Exception e){
			StorageModuleConfig.getInstance().logEvent(
					"save_file_error", null,
					String.valueOf(e.getMessage()));
        }
    }
	
	/**
	 * 保存bitmap为png文件. 
	 */
	public static boolean saveBitmapAsPng(Bitmap bitmap, String pathName) {
		// PNG ignores quality, so 100 is only a placeholder argument.
		return saveBitmap(bitmap, pathName, 100);
	}

	/**
	 * 获取exif信息中的旋转角度。
	 * @param pathName 图片路径
	 * @return 图片旋转的角度
	 */
	public static int readExifDegrees(String pathName) {
		int degrees = 0;
		try {
			// Any exception or OutOfMemoryError while reading EXIF leaves the result at 0, meaning
			// no rotation.
			degrees = ImageIo.getDegrees(ImageFileIO.readExifOrientation(pathName));
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
		return degrees;
	}
	
	/**
	 * 获取exif信息中的旋转角度。
	 * @param buffer 图片数据
	 * @return 图片旋转的角度
	 */
	public static int readExifDegreesFromBytes(byte[] buffer) {
		int degrees = 0;
		try {
			// Failures also fall back to 0 degrees here.
			degrees = ImageIo.getDegreesFromBytes(buffer);
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
		return degrees;
	}
	
	/**
	 * 根据参数旋转图片，返回旋转后的图片。如果调用方不再使用传入的图片，那么最好赋值给原图，防止对应的位图占用的内存最重。
	 * @param bitmap 需要旋转的图片
	 * @param degrees 旋转的角度
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// A null or recycled input yields null, and 0 degrees returns the same instance untouched.
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate((float) degrees);
		// The bitmap is created with filtering on; the input is recycled only when a new object
		// comes back, so callers must switch to the result.
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if(result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}
	
	/**
	 * 以适当的大小读取图片.
	 * @param srcPath 图片路径.
	 * @param maxWidth 最大宽度.
	 * @param maxHeight 最大高度.
	 * @param context 上下文.
	 * @return 最终的图片Bitmap.
	 */
	public static Bitmap decodeScaledFileWithGlide(String srcPath, float maxWidth, float maxHeight, Context context) {

		// The memory factor, between 1 and 1.3, loosens the size limit on devices with more RAM.
		float ioFactor = getMemoryFactor(context);

		BitmapFactory.Options outOptions = new BitmapFactory.Options();
		// 先尝试读取图片基本信息
		outOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, outOptions);
		
		// exif方向
		final int degrees = readExifDegrees(srcPath);
		
		// 横向的额外处理
		float tempMaxWidth = maxWidth;
		float tempMaxHeight = maxHeight;
		if(degrees == 90 || degrees == 270)
		{
			tempMaxWidth = maxHeight;
			tempMaxHeight = maxWidth;
		}
		
		// 默认按比例缩放
		float scaleWidth = (float)outOptions.outWidth / (float)tempMaxWidth;
		float scaleHeight = (float)outOptions.outHeight / (float)tempMaxHeight;
		// Only the smaller ratio is used here, and no containSample choice is offered.
		int sample = (int)Math.min(scaleWidth, scaleHeight);
		sample = sample >= 1 ? sample : 1; 
		// 采样后仍超过最大高度乘以内存因子时，采样率翻倍
		while((float) outOptions.outHeight / sample > maxHeight * ioFactor || (float) outOptions.outWidth / sample > maxHeight * ioFactor){
			sample = sample * 2;
		}
		
		outOptions.inSampleSize = sample;
		outOptions.inJustDecodeBounds = false;
		outOptions.inMutable = true;
		outOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		// 二次读取图片，如果没有读取到图片，则使用Glide
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, outOptions);
		// EXIF rotation is applied only on the BitmapFactory path; the Glide result is returned as
		// Glide produces it.
		if (bitmap != null) {
			bitmap = rotateBitmap(bitmap, degrees);
		} else {
			// 使用Glide 读取原文件，进行一定的压缩
			try {
				// Glide is used only when BitmapFactory returns null. It skips memory and disk
				// caches, requests the swapped target size and blocks the calling thread on get();
				// any failure leaves null.
				bitmap = Glide.with(context).asBitmap().load(srcPath)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true).submit((int) tempMaxWidth, (int) tempMaxHeight).get();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	/**
	 * 根据内存，返回一个内存调节因子.
	 * @param context 上下文
	 * @return 内存调节因子 在 1-1.3之间
	 */
	public static float getMemoryFactor(Context context) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memInfo);
		long totalMemory = memInfo.totalMem;

		final long memoryBase = 1024L * 1024L * 1024L;
		// Whole gigabytes come from integer division before the cast, so 3.9 GB becomes 3 and 6 GB
		// becomes 6.
		float memoryScale = (float)(totalMemory / memoryBase); // 按照4G 3G 2G 1G来

		// 根据内存，调整IO分辨率
		float ioFactor = 1;
		// 5 GB and up gives 1.3, 4 GB gives 1.2, 3 GB gives 1.1, and anything less gives 1.
		if(memoryScale > 4.8){
			ioFactor = (float)1.3;
		}
		else if(memoryScale > 3.2){
			ioFactor = (float)1.2;
		}
		else if(memoryScale > 2.4){
			ioFactor = (float)1.1;
		}
		else {
			ioFactor = 1;
		}

		return ioFactor;

	}

    /**
     * 在图标右下角绘制水印.
     * @param destBitmap 待绘制的图标
     * @return 绘制后的bitmap
     */
    public static Bitmap drawWatermark(Bitmap destBitmap, int destWidth, int destHeight, int orientation, Context context) {
		
    	// For rotated orientations the width and height are swapped, so the logo lands at the
    	// bottom-right of the displayed image.
    	if(orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270)
    	{
    		int temp = 0;
    		temp = destWidth;
    		destWidth = destHeight;
    		destHeight = temp;
    	}
    	
        try {
        	
        	final float rightMagrinDpRatio = 0.0208f;
            final float bottomMagrinDpRatio = 0.0208f;

            // Both margins are 2.08 % of the shorter side, e.g. (int)(0.0208*800) = 16 for a
            // 1000x800 target.
            int xpadding = (int)(rightMagrinDpRatio * Math.min(destWidth, destHeight));
            int ypadding = (int)(bottomMagrinDpRatio * Math.min(destWidth, destHeight));
            Canvas canvas = new Canvas(destBitmap);
            float ratio = AspectCalculator.rect(0, 0, 300, 138); // 比率
            
            // 水印宽度占较短边的比例
            final float scaleRegion = 0.1875f;  // 水印占图标的比率
			
			// Logo width is 18.75 % of the shorter side, rounded, e.g. 800*0.1875 = 150. Its
			// height comes from the 300:138 ratio computed above.
			int scaledWidth = (int)(((float)((destWidth < destHeight) ? destWidth :  destHeight) * scaleRegion +.5f));
			int scaledHeight = (int)(AspectCalculator.height(scaledWidth, ratio) + .5f);

            Drawable logo = context.getResources().getDrawable(R.drawable.a_logo_watermark);
            // Bounds end at the right and bottom margins, e.g. right 984 and bottom 784 for
            // 1000x800.
            logo.setBounds(new Rect((destWidth - xpadding) - scaledWidth, 
            		(destHeight - ypadding) - scaledHeight , 
            		(destWidth - xpadding), 
            		(destHeight - ypadding)));
            logo.draw(canvas);
        } catch (Throwable e) {
        }
        return destBitmap;
    }

    /**
	 * 创建空bitmap
	 */
	public static Bitmap createEmptyBitmap(int width, int height) {

		// A new int array is all zeros, so every pixel is fully transparent; width*height must be
		// positive.
		int[] colors = new int[width * height];
		Bitmap thumb = Bitmap.createBitmap(colors, width, height,Bitmap.Config.ARGB_8888);

		return thumb;

	}

}
