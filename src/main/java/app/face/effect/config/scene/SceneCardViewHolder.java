/*
 * Prepares local photos for face-effect endpoints and turns their JSON replies into typed lists.
 * Request methods build a URL from UrlConfig.baseUrl(), optionally shrink the photo through
 * compressImage or prepareForUpload, and hand the path, a request body and a parser that maps the
 * reply object to the result to ApiRequestKt. Both compression methods cache their output beside
 * the source as a "_c.jpg" file, rotate JPEGs by their EXIF angle, and fall back to the original
 * path when the file is missing, cannot be decoded or cannot be written. The parse methods are
 * reached from the separate lambda classes through the static access$ bridges. The object holds no
 * mutable state, so the shared INSTANCE serves every caller.
 */
package app.face.effect.config.scene;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.face.effect.config.AgeResult;
import app.face.effect.config.FaceBounds;
import app.face.effect.config.FaceFortune;
import app.face.effect.config.StyleItem;
import app.face.effect.config.FusionResultImage;

import util.BitmapUtils;
import app.config.url.UrlConfig;
import app.net.http.client.codec.PagedList;
import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.ProgressCallback;
import app.net.http.client.codec.ApiRequestKt;
import app.ui.page.camera.storage.StorageUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 人脸相关接口的图片压缩处理和网络请求
 */
public final class SceneCardViewHolder {

    /**
     * Longest side, in pixels, that scaleDownBitmap scales to and above which compressImage
     * decodes with sampling; calcSampleSize2000 repeats the same value as literals, so the two
     * must change together.
     */
    private static final int MAX_IMG_SIZE = 2000;

    /**
     * Shared instance that the parser lambdas pass to the access$ bridges.
     */
    public static final SceneCardViewHolder INSTANCE = new SceneCardViewHolder();

    /**
     * Static bridges used by the lambda classes; each one only forwards its arguments to the
     * matching instance method on the given instance.
     */
    public static final PagedList<AgeResult> access$parseFaceScores(SceneCardViewHolder instance, Object json,
                                                                   int width, int height) {
        return instance.parseFaceScores(json, width, height);
    }

    public static final PagedList<StyleItem> access$parseCoeffImages(SceneCardViewHolder instance,
                                                                            Object json) {
        return instance.parseCoeffImages(json);
    }

    public static final String access$parseId(SceneCardViewHolder instance, Object json) {
        return instance.parseId(json);
    }

    public static final PagedList<FusionResultImage> access$parseChangeImages(SceneCardViewHolder instance,
                                                                           Object json) {
        return instance.parseChangeImages(json);
    }

    // 带默认参数的调用：mask 中对应位为 1 时使用默认值
    public static String requestChangeFace$default(SceneCardViewHolder instance, String id, String path,
                                                   ProgressCallback progressListener, int selectMode,
                                                   boolean needSaveOrigin, int mask, Object marker)
            throws ApiException {
        // Bit 4 marks the listener argument, which then becomes null, and bit 0x10 marks
        // needSaveOrigin, which then becomes true; for example mask 0x14 gives
        // requestChangeFace(id, path, null, selectMode, true).
        return instance.requestChangeFace(id, path, (mask & 4) != 0 ? null : progressListener, selectMode,
                (mask & 0x10) != 0 ? true : needSaveOrigin);
    }

    public static String requestGender$default(SceneCardViewHolder instance, List coeffs, String path,
                                               ProgressCallback progressListener, int selectMode,
                                               boolean needSaveOrigin, int mask, Object marker)
            throws ApiException {
        // Same mask layout as requestChangeFace$default: bit 4 drops the listener and bit 0x10
        // forces needSaveOrigin to true.
        return instance.requestGender(coeffs, path, (mask & 4) != 0 ? null : progressListener, selectMode,
                (mask & 0x10) != 0 ? true : needSaveOrigin);
    }

    public static String requestAge$default(SceneCardViewHolder instance, List coeffs, String path,
                                            ProgressCallback progressListener, int selectMode,
                                            boolean needSaveOrigin, int mask, Object marker)
            throws ApiException {
        // Same mask layout again, so mask 0 forwards every argument as given.
        return instance.requestAge(coeffs, path, (mask & 4) != 0 ? null : progressListener, selectMode,
                (mask & 0x10) != 0 ? true : needSaveOrigin);
    }

    public static PagedList<AgeResult> requestAppearanceScore$default(SceneCardViewHolder instance, String path,
                                                                     ProgressCallback progressListener,
                                                                     boolean needSaveOrigin, int selectMode,
                                                                     int mask, Object marker)
            throws ApiException {
        // The parameter order differs here, so bit 2 nulls the listener and bit 4 resets
        // needSaveOrigin to false, not true; mask 6 calls requestAppearanceScore(path, null,
        // false, selectMode).
        return instance.requestAppearanceScore(path, (mask & 2) != 0 ? null : progressListener,
                (mask & 4) != 0 ? false : needSaveOrigin, selectMode);
    }

    /**
     * 获取压缩后图片的缓存路径：去掉原路径的扩展名后加"_c.jpg"
     *
     * @param path 图片的路径
     * @return 新路径，路径为空时返回空串
     */
    public String buildCachedPath(String path) {
        // Null or whitespace-only paths yield the empty string rather than a bare "_c.jpg" name.
        if (path == null || StringsKt.isBlank(path)) {
            return "";
        }
        String preName = null;
        // Searches backwards from the final character for the last dot, case-sensitively;
        // "/a/photo.png" becomes "/a/photo_c.jpg", and "/a/photo", with no dot, keeps the whole
        // path and also becomes "/a/photo_c.jpg".
        int dotIndex = StringsKt.lastIndexOf(path, ".", StringsKt.getLastIndex(path), false);
        preName = dotIndex < 0 ? path : path.substring(0, dotIndex);
        return preName + "_c.jpg";
    }

    /**
     * 旋转图片
     *
     * @param bitmap 原图
     * @param degree 旋转角度
     * @return 旋转后的 Bitmap，失败时返回原图
     */
    public Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        Bitmap result;

        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            if (result == null) {
                return bitmap;
            }

            // The input is recycled only when createBitmap handed back a different object, so
            // callers must switch to the returned bitmap because the one they passed may now be
            // unusable.
            if (!Intrinsics.areEqual(result, bitmap)) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            // On an exception the input is returned untouched and not recycled, so the caller
            // still holds a usable bitmap.
            return bitmap;
        }

        return result;
    }

    /**
     * Shrinks a bitmap whose longer side exceeds MAX_IMG_SIZE so that side becomes 2000 with the
     * aspect ratio kept, writes a quality-75 JPEG copy to a fresh cache path, recycles the input
     * and returns the scaled bitmap; smaller inputs come back as the same object, and any
     * exception yields null.
     */
    public Bitmap scaleDownBitmap(Bitmap bitmap) {
        Bitmap resultBitmap;

        FileOutputStream fos = null;
        ByteArrayOutputStream os = null;

        try {
            int bitmapMaxLen = Math.max(bitmap.getWidth(), bitmap.getHeight());

            // Equality is allowed: a 2000x1200 bitmap is returned unchanged and unrecycled.
            if (bitmapMaxLen <= MAX_IMG_SIZE * 1.0) {
                return bitmap;
            }

            int quality = 75;
            // Width over height decides which side is pinned to 2000; 4000x2000 gives ratio 2 and
            // a 2000x1000 result, while 1000x4000 gives 0.25 and 500x2000.
            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();

            if (ratio == 1.0f) {
                resultBitmap = Bitmap.createScaledBitmap(bitmap, MAX_IMG_SIZE, MAX_IMG_SIZE, true);
            } else if (ratio > 1.0f) {
                resultBitmap = Bitmap.createScaledBitmap(bitmap, MAX_IMG_SIZE, (int) (MAX_IMG_SIZE / ratio), true);
            } else {
                resultBitmap = Bitmap.createScaledBitmap(bitmap, (int) (MAX_IMG_SIZE * ratio), MAX_IMG_SIZE, true);
            }

            // The cache file is only a side effect; its path is not returned, so callers see just
            // the bitmap.
            String outputFile = StorageUtils.createCacheImagePath(AppInfoFacade.getContext(), ".jpg");

            os = new ByteArrayOutputStream();
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            fos = new FileOutputStream(new File(outputFile));
            fos.write(os.toByteArray());
            fos.flush();
            fos.close();
            os.close();
            // The source is recycled only after the copy is saved, so a failure earlier in the
            // block leaves the input intact while the method returns null.
            bitmap.recycle();

        } catch (Exception e) {
            return null;
        } finally {
            // Closing again after the explicit closes is harmless for these streams and covers the
            // paths where an exception skipped them.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    //do nothing
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    //do nothing
                }
            }
        }

        return resultBitmap;
    }

    // 按最长边（以2000为基准）计算采样率
    public int calcSampleSize2000(int w, int h) {
        // Returns a power of two for BitmapFactory.Options.inSampleSize, chosen so the longer side
        // divided by it is at most 2000 in every bucket; 3000x2000 gives m 3000 and sample 2,
        // 5000x100 gives 4.
        int sampleSize = 1;
        // Odd sizes are bumped to the next even number before comparing, so a 4001-pixel side
        // counts as 4002 and lands in the sample-4 bucket instead of 2.
        w = w % 2 == 1 ? w + 1 : w;
        h = h % 2 == 1 ? h + 1 : h;
        int m = Math.max(w, h);
        if (m > 2000) {
            if (m <= 4000) {
                sampleSize = 2;
            } else if (m <= 8000) {
                sampleSize = 4;
            } else if (m <= 16000) {
                sampleSize = 8;
            } else if (m <= 32000) {
                sampleSize = 16;
            } else if (m <= 64000) {
                sampleSize = 32;
            } else if (m > 128000) {
                // Beyond 128000 the factor doubles from 64 until it reaches ceil(m / 2000); m
                // 200000 gives rate 100, so the loop stops at 2^7 and returns 128.
                double rate = Math.ceil(m * 1.0 / 2000);

                int index = 6;
                while (rate > Math.pow(2, index)) {
                    index = index + 1;
                }

                return (int) Math.pow(2, index);
            } else {
                // Reached only for 64000 < m <= 128000, because the m > 128000 test comes before
                // this branch.
                sampleSize = 64;
            }
        }
        return sampleSize;
    }

    // 按最长边（以1024为基准）计算采样率
    public int calcSampleSize1024(int w, int h) {
        // Same bucket scheme as calcSampleSize2000 with 1024 as the target, so each result keeps
        // the longer side at or below 1024; 3000x2000 gives 4 here, since 3000 lies between 2048
        // and 4096.
        int sampleSize = 1;
        w = w % 2 == 1 ? w + 1 : w;
        h = h % 2 == 1 ? h + 1 : h;
        int m = Math.max(w, h);
        if (m > 1024) {
            if (m <= 2048) {
                sampleSize = 2;
            } else if (m <= 4096) {
                sampleSize = 4;
            } else if (m <= 8192) {
                sampleSize = 8;
            } else if (m <= 16384) {
                sampleSize = 16;
            } else if (m <= 32768) {
                sampleSize = 32;
            } else if (m > 65536) {
                // Above 65536 the factor is the smallest power of two from 64 up that is at least
                // ceil(m / 1024); m 70000 gives rate 69 and returns 128.
                double rate = Math.ceil(m * 1.0 / 1024);

                int index = 6;
                double pow = Math.pow(2, index);
                while (rate > pow) {
                    index = index + 1;
                    pow = Math.pow(2, index);
                }

                sampleSize = (int) pow;
            } else {
                // Covers 32768 < m <= 65536 only.
                sampleSize = 64;
            }
        }
        return sampleSize;
    }

    /*
    压缩图片；宽高都不超过2000且不足5M的图片不解码，直接返回原路径
    @param path 图片路径
     */
    public String compressImage(String path) {
        File file = new File(path);
        String newPath = path;
        // A missing file is not treated as an error; the caller simply receives the original path.
        if (!file.exists()) {
            return newPath;
        } else {
            newPath = buildCachedPath(path);
            File temp = new File(newPath);
            // An existing cache file is reused without comparing it to the source, so a different
            // photo saved at the same path keeps the earlier compressed copy while that file
            // remains.
            if (temp.exists()) {
                return newPath;
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the header to fill outWidth, outHeight and outMimeType
                // without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // File size in mebibytes; 6291456 bytes gives 6.0.
                float size = file.length() / 1024.0f / 1024.0f;
                // If no limit is exceeded, inJustDecodeBounds stays true, so the decode below
                // returns null and the method returns the original path; this is how small images
                // skip re-encoding. A 6 MB 1800x1800 photo still qualifies through its size and is
                // decoded with sample 1.
                if (options.outWidth > MAX_IMG_SIZE || options.outHeight > MAX_IMG_SIZE || size > 5.0f) {
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = calcSampleSize2000(options.outWidth,
                            options.outHeight);
                }

                FileOutputStream fileOutputStream = null;
                ByteArrayOutputStream baos = null;
                int compressQuality = 75;
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    if (bitmap == null) {
                        return path;
                    }
                    // Only JPEG sources are rotated, by the angle BitmapUtils.readExifDegrees
                    // returns; other types are used as decoded.
                    if (Intrinsics.areEqual(options.outMimeType, "image/jpg")
                            || Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                        // The reassignment matters because rotateBitmap may recycle the bitmap it
                        // was given.
                        bitmap = rotateBitmap(bitmap, BitmapUtils.readExifDegrees(path) * 1.0f);
                    }
                    baos = new ByteArrayOutputStream();
                    // Re-encodes at fixed quality 75 whatever the source format, so PNG input also
                    // ends up as JPEG in the _c.jpg file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);
                    fileOutputStream = new FileOutputStream(temp);
                    fileOutputStream.write(baos.toByteArray());
                    fileOutputStream.flush();
                    baos.close();
                    bitmap.recycle();

                } catch (Exception e) {
                    return path;
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }
            }
        }

        // Reached only after a successful write, so the returned cache path then holds the new
        // JPEG.
        return newPath;
    }

    /*
    压缩图片，结果尽量控制在1M以内；宽高都不超过1024且不足1M的图片不解码，直接返回原路径
     */
    @VisibleForTesting
    public String prepareForUpload(String oldPath) {
        File file = new File(oldPath);

        String newPath = oldPath;
        if (!file.exists()) {
            return newPath;
        } else {
            // Shares buildCachedPath with compressImage, so whichever method runs first for a path
            // creates the _c.jpg that the other then returns as it stands; a copy made at the 2000
            // limit can be handed out here unchanged, and the reverse.
            newPath = buildCachedPath(oldPath);
            File temp = new File(newPath);
            if (temp.exists()) {
                return newPath;
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(oldPath, options);

                float size = file.length() / 1024.0f / 1024.0f;
                // Same skip rule as compressImage but with 1024 pixels and 1 MB as limits; a
                // 900x900 file of 0.5 MB leaves the bounds-only flag set and is returned by its
                // original path.
                if (options.outWidth > 1024 || options.outHeight > 1024 || size > 1) {
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = calcSampleSize1024(options.outWidth,
                            options.outHeight);
                }

                FileOutputStream fileOutputStream = null;
                ByteArrayOutputStream baos = null;
                // The first encode uses quality 90; the loop below steps down only while the
                // output exceeds 1 MiB.
                int compressQuality = 90;
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(oldPath, options);

                    if (bitmap == null) {
                        return oldPath;
                    } else {
                        if (Intrinsics.areEqual(options.outMimeType, "image/jpg")
                                || Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                            bitmap = rotateBitmap(bitmap, BitmapUtils.readExifDegrees(oldPath) * 1.0f);
                        }

                        baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);

                        // Tries 80, 70 and so on down to 20 while the output is over 1048576
                        // bytes; once quality reaches 10 the loop ends, so a very detailed image
                        // can still be written above 1 MiB after the quality-20 attempt.
                        for (int quality = 80; baos.toByteArray().length > 1024 * 1024
                                && quality != 10; quality -= 10) {
                            // Reset drops the previous attempt so each size check measures only
                            // the latest encoding.
                            baos.reset();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        }

                        fileOutputStream = new FileOutputStream(temp);
                        fileOutputStream.write(baos.toByteArray());
                        fileOutputStream.flush();
                        baos.close();
                        bitmap.recycle();
                        // The cache path is returned from inside try, after the finally block has
                        // closed the stream.
                        return newPath;
                    }
                } catch (Exception e) {
                    return oldPath;
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }
            }
        }
    }

    /*
            请求服务 v1/camera/changeface/fusion
         */
    public PagedList<FusionResultImage> requestFusionV1(String id, String thirdAid,
                                                     String thirdMid, String mid,
                                                     JSONArray jsonFaces, int selectMode) throws ApiException {

        // Sends no photo: the image argument is the empty string and no progress listener is
        // given, so the request carries only the FusionV1Body fields; ParseMidChangeImages turns
        // the reply into FusionResultImage entries through parseChangeImages.
        String url = UrlConfig.baseUrl() + "v1/camera/changeface/fusion";
        String image = "";

        ParseMidChangeImages parser = ParseMidChangeImages.INSTANCE;

        return ApiRequestKt.upload(
                url,
                image,
                new FusionV1Body(selectMode, mid, thirdAid, thirdMid, id, jsonFaces),
                null,
                parser,
                false);
    }

    /**
     * Unlike requestGender and requestChangeFace, this always runs compressImage whatever
     * needSaveOrigin says, while the original path still goes into AgeBody and needSaveOrigin is
     * forwarded as the final upload argument.
     */
    public String requestAge(List<Integer> coeffs, String path,
                             ProgressCallback progressListener,
                             int selectMode, boolean needSaveOrigin) throws ApiException {

        String url = UrlConfig.baseUrl() + "v2/camera/changeface/age";
        String image = compressImage(path);

        ParseIdAge parser = ParseIdAge.INSTANCE;

        return ApiRequestKt.upload(
                url,
                image,
                new AgeBody(selectMode, coeffs, needSaveOrigin, path),
                progressListener,
                parser,
                needSaveOrigin);
    }

    /*
    请求服务 v1/camera/changeface/appearance/score
    @param path 图片路径
    @param needSaveOrigin 为 true 时按1M压缩图片，否则按2000像素压缩
     */
    public PagedList<AgeResult> requestAppearanceScore(String path,
                                                      ProgressCallback progressListener,
                                                      boolean needSaveOrigin,
                                                      int selectMode)
            throws ApiException {

        String url = UrlConfig.baseUrl() + "v1/camera/changeface/appearance/score";
        // needSaveOrigin picks the 1024-pixel, 1 MB variant, otherwise the 2000-pixel one; either
        // may return the original path.
        String image = needSaveOrigin ? prepareForUpload(path) : compressImage(path);

        // Bounds of the file actually uploaded are read here so FaceScoreParser can supply them
        // when the reply's originSize is absent or not positive.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image, options);

        // Mask 32 marks the sixth argument, so the false passed there is replaced by the default
        // that upload$default supplies.
        return (PagedList<AgeResult>) ApiRequestKt.upload$default(
                url,
                image,
                new AppearanceBody(selectMode, needSaveOrigin),
                progressListener,
                new FaceScoreParser(options),
                false,
                32,
                null);
    }

    /*
    请求服务 v1/camera/changeface/age_fusion
     */
    public PagedList<StyleItem> requestAgeFusion(String id, String gender, String coeff,
                                                        FaceBounds faceLocation, int selectMode,
                                                        String materialId, String activityId) throws ApiException {

        // Also sends no photo; the face is identified through id, coeff, gender and faceLocation
        // in the body, and the reply goes through parseCoeffImages.
        String url = UrlConfig.baseUrl() + "v1/camera/changeface/age_fusion";
        String image = "";
        ParseAgeFusionResult parser = ParseAgeFusionResult.INSTANCE;

        return ApiRequestKt.upload(
                url,
                image,
                new AgeFusionV1Body(selectMode, coeff, gender, id, materialId, activityId, faceLocation),
                null,
                parser,
                false);
    }

    public PagedList<StyleItem> queryRecordResult(String id, int selectMode) throws ApiException {

        // Uses requestJson instead of upload, so no file or progress listener is involved; the
        // reply is parsed by the same parseCoeffImages used for age-fusion and baby results.
        String url = UrlConfig.baseUrl() + "v2/camera/changeface/record/result";
        ParseRecordResult parser = ParseRecordResult.INSTANCE;

        return ApiRequestKt.requestJson(
                url,
                new RecordResultBody(selectMode, id),
                parser
        );
    }

    public String requestChangeFace(String id, String path,
                                    ProgressCallback progressListener,
                                    int selectMode, boolean needSaveOrigin) throws ApiException {

        String url;
        // id must not be null, since a switch on a null String throws NullPointerException; "1",
        // "2" and "3" pick the plain, 3D and portrait endpoints, and any other value, such as "0",
        // falls back to the plain magicface endpoint.
        switch (id) {
            case "1":
                url = UrlConfig.baseUrl() + "v2/camera/changeface/magicface";
                break;
            case "2":
                url = UrlConfig.baseUrl() + "v2/camera/changeface/3D_magicface";
                break;
            case "3":
                url = UrlConfig.baseUrl() + "v2/camera/changeface/portrait_magicface";
                break;
            default:
                url = UrlConfig.baseUrl() + "v2/camera/changeface/magicface";
                break;
        }

        // Without needSaveOrigin no file is prepared and an empty image string is sent, leaving
        // the original path to travel inside ChangeFaceBody.
        String image = needSaveOrigin ? compressImage(path) : "";

        ParseIdMagicFace parser = ParseIdMagicFace.INSTANCE;

        return ApiRequestKt.upload(url, image, new ChangeFaceBody(selectMode, needSaveOrigin, path),
                progressListener, parser, needSaveOrigin);
    }

    public String requestGender(List<Integer> coeffs, String path,
                                ProgressCallback progressListener,
                                int selectMode, boolean needSaveOrigin)
            throws ApiException {

        String url = UrlConfig.baseUrl() + "v2/camera/changeface/gender";
        // Same choice as requestChangeFace: compress only when needSaveOrigin is true, otherwise
        // send an empty image string with the path in GenderBody.
        String image = needSaveOrigin ? compressImage(path) : "";

        ParseIdGender parser = ParseIdGender.INSTANCE;

        return ApiRequestKt.upload(url, image, new GenderBody(selectMode, coeffs, needSaveOrigin, path),
                progressListener, parser, needSaveOrigin);
    }

    public String requestMagicFace(String path, ProgressCallback progressListener,
                                   int selectMode, boolean is3d, boolean needCompress) throws ApiException {

        // is3d selects between the two endpoint names that requestChangeFace maps to ids "2" and
        // "1"; needCompress takes the role needSaveOrigin has in the other requests, choosing the
        // compressed upload and being forwarded as the last upload argument.
        String url = UrlConfig.baseUrl() + "v2/camera/changeface/" + (is3d ? "3D_magicface" : "magicface");
        String image = needCompress ? compressImage(path) : "";

        ParseIdMagicFaceUrl parser = ParseIdMagicFaceUrl.INSTANCE;

        return ApiRequestKt.upload(url, image, new MagicFaceUrlBody(selectMode, needCompress, path), progressListener,
                parser, needCompress);
    }

    public String requestFusionV2(String resultUrl, String thirdMid,
                                  String thirdAid, int selectMode) throws ApiException {
        // Builds only a body from resultUrl and the two ids; no image and no listener are sent.
        String url = UrlConfig.baseUrl() + "v2/camera/changeface/fusion";
        String image = "";

        ParseIdFusionV2 parser = ParseIdFusionV2.INSTANCE;

        return ApiRequestKt.upload(url, image, new FusionV2Body(resultUrl, thirdMid, thirdAid, selectMode), null, parser, false);
    }

    public String requestAgeFusionV2(String resultUrl, String checksum, String materialId,
                                     int selectMode, String targetAge, String currentAge, String materialGender,
                                     String photoGender) throws ApiException {
        // Passes the eight arguments straight into AgeFusionV2Body; nothing is uploaded.
        String url = UrlConfig.baseUrl() + "v2/camera/changeface/age_fusion";
        String image = "";

        ParseIdAgeFusionV2 parser = ParseIdAgeFusionV2.INSTANCE;

        return ApiRequestKt.upload(url, image,
                new AgeFusionV2Body(resultUrl, checksum, materialId, selectMode, targetAge, currentAge, materialGender, photoGender),
                null, parser, false);
    }

    /**
     * 请求服务 v1/camera/changeface/baby
     *
     * @param coeff     选择的系数
     * @param jsonFaces 脸部位置信息
     */
    public PagedList<StyleItem> requestBabyFace(String coeff, String age,
                                                       String checksum, JSONArray jsonFaces,
                                                       int selectMode) throws ApiException {
        // No photo is uploaded; faces are described by jsonFaces and checksum, and ParseBabyResult
        // routes the reply through parseCoeffImages.
        String url = UrlConfig.baseUrl() + "v1/camera/changeface/baby";
        String image = "";

        ParseBabyResult parser = ParseBabyResult.INSTANCE;

        return ApiRequestKt.upload(url, image, new BabyBody(selectMode, checksum, jsonFaces, coeff, age),
                null, parser, false);
    }

    /*
    解析id字段
     */
    public String parseId(Object json) {
        // Anything that is not a JSONObject, including null, yields the empty string; optString
        // also gives the empty string when the key is missing.
        if (json instanceof JSONObject) {
            String id = ((JSONObject) json).optString("id");
            return id;
        } else {
            return "";
        }
    }

    /**
     * Builds one AgeResult per object in "scores", all sharing the same checksum, top-level id,
     * image size and FaceFortune instance.
     */
    public PagedList<AgeResult> parseFaceScores(Object json, int width, int height) {
        PagedList<AgeResult> list = new PagedList<>();

        // Non-object input returns the empty list without setItems being called, as does a reply
        // lacking the "scores" array.
        if (json instanceof JSONObject) {

            JSONObject jsonObject = (JSONObject) json;

            JSONArray scores = jsonObject.optJSONArray("scores");

            if (scores == null) {
                return list;
            }

            JSONObject originSize = jsonObject.optJSONObject("originSize");
            String checksum = jsonObject.optString("checksum");
            JSONObject fortune = jsonObject.optJSONObject("fortune");
            String id = jsonObject.optString("id");

            // The decoded upload size is the fallback; a reply originSize replaces it only when
            // both width and height are positive, so {width: 800, height: 0} keeps the decoded
            // pair.
            int newWidth = width;
            int newHeight = height;

            if (originSize != null) {
                int w = originSize.optInt("width");
                int h = originSize.optInt("height");
                if (w > 0 && h > 0) {
                    newWidth = w;
                    newHeight = h;
                }
            }

            // A missing fortune object gives a FaceFortune whose eight fields are all null,
            // whereas a present object with missing keys gives empty strings through optString.
            FaceFortune faceFortune = new FaceFortune(
                    fortune == null ? null : fortune.optString("compositeIndex"),
                    fortune == null ? null : fortune.optString("loveIndex"),
                    fortune == null ? null : fortune.optString("workIndex"),
                    fortune == null ? null : fortune.optString("financialIndex"),
                    fortune == null ? null : fortune.optString("healthIndex"),
                    fortune == null ? null : fortune.optString("luckyColor"),
                    fortune == null ? null : fortune.optString("luckyNumber"),
                    fortune == null ? null : fortune.optString("todayOverview")
            );

            List<AgeResult> resultItems = new ArrayList<>();

            int endIndex = scores.length();
            // The do-while is guarded by this check so an empty array adds nothing; index tmp is
            // read before i advances.
            if (endIndex > 0) {
                int i = 0;
                do {
                    int tmp = i;
                    ++i;
                    JSONObject item = scores.optJSONObject(tmp);
                    // Entries that are not JSON objects are skipped, so the result can be shorter
                    // than the array.
                    if (item != null) {
                        JSONObject locationObject = item.optJSONObject("location");
                        FaceBounds faceLocation;

                        if (locationObject != null) {
                            // The reply's x1, y1, x2, y2 corners are passed in that order; without
                            // a location the bounds are all zero.
                            int x0 = locationObject.optInt("x1");
                            int y0 = locationObject.optInt("y1");
                            int x1 = locationObject.optInt("x2");
                            int y1 = locationObject.optInt("y2");
                            faceLocation = new FaceBounds(x0, y0, x1, y1);
                        } else {
                            faceLocation = new FaceBounds(0, 0, 0, 0);
                        }

                        // optInt gives 0 for a missing or unparsable id, age, real_age or score.
                        int thirdAid = item.optInt("id");
                        String gender = item.optString("gender");
                        int age = item.optInt("age");
                        int theAge = item.optInt("real_age");

                        int score = item.optInt("score");
                        String desc = item.optString("desc");
                        String rate = item.optString("rate");

                        resultItems.add(new AgeResult(thirdAid, gender, age, theAge, score, desc, faceLocation, newWidth,
                                newHeight, checksum, rate, faceFortune, id));
                    }
                } while (i < endIndex);
            }
            list.setItems(resultItems);
        }

        return list;
    }

    /**
     * Shared by ParseAgeFusionResult, ParseBabyResult and ParseRecordResult through
     * access$parseCoeffImages; each "changeImages" object becomes a StyleItem with its url, its
     * coeff (0 when absent) and the reply's top-level id.
     */
    public PagedList<StyleItem> parseCoeffImages(Object json) {
        PagedList<StyleItem> list = new PagedList<>();

        if (json instanceof JSONObject) {

            JSONObject jsonObject = (JSONObject) json;
            JSONArray changeImages = jsonObject.optJSONArray("changeImages");

            // A reply without the array returns an empty list and skips setItems, matching
            // parseFaceScores.
            if (changeImages == null) {
                return list;
            }

            String activityId = jsonObject.optString("id");

            List<StyleItem> resultItems = new ArrayList<>();

            int endIndex = changeImages.length();
            if (endIndex > 0) {
                int i = 0;
                do {

                    int tmp = i;
                    ++i;
                    JSONObject item = changeImages.optJSONObject(tmp);

                    // Non-object entries are dropped, so an array of three holding one string
                    // yields two items.
                    if (item != null) {
                        String url = item.optString("url");

                        int coeff = item.optInt("coeff");
                        resultItems.add(new StyleItem(url, coeff, activityId));
                    }
                } while (i < endIndex);
            }
            list.setItems(resultItems);
        }

        return list;
    }

    /**
     * Reads the same "changeImages" array as parseCoeffImages but keeps each entry's mid and url
     * instead of coeff, tagging every item with the top-level id; it backs ParseMidChangeImages
     * and so requestFusionV1.
     */
    public PagedList<FusionResultImage> parseChangeImages(Object json) {
        PagedList<FusionResultImage> list = new PagedList<>();

        if (json instanceof JSONObject) {

            JSONObject jsonObject = (JSONObject) json;
            JSONArray changeImages = jsonObject.optJSONArray("changeImages");

            if (changeImages == null) {
                return list;
            }

            String activityId = jsonObject.optString("id");

            List<FusionResultImage> resultItems = new ArrayList<>();

            int endIndex = changeImages.length();
            if (endIndex > 0) {
                int i = 0;
                do {

                    int tmp = i;
                    ++i;
                    JSONObject item = changeImages.optJSONObject(tmp);

                    // A missing mid or url becomes an empty string, not null, because optString is
                    // used.
                    if (item != null) {
                        String mid = item.optString("mid");

                        String url = item.optString("url");

                        resultItems.add(new FusionResultImage(mid, url, activityId));
                    }
                } while (i < endIndex);
            }
            list.setItems(resultItems);
        }

        return list;
    }
}
