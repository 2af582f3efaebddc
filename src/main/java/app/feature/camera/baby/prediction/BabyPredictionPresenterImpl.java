package app.feature.camera.baby.prediction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.squareup.picasso.Picasso;
import com.lanvorio.mmcameracts.R;

import java.util.HashMap;
import java.util.List;

import app.share.GrowOldActivity;

import org.json.JSONArray;

import app.feature.camera.baby.CameraPage;
import app.gallery.media.AlbumNameMapper;
import app.lazyload.fragment.overlay.OverlayListener;
import app.ui.page.base.BasePresenter;
import app.ad.util.DisplayUtils;
import app.face.effect.config.AgeConfig;
import app.face.effect.config.AgeResult;
import app.face.effect.config.StyleItem;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.config4.FeatureConfig;
import app.net.http.client.codec.ApiException;
import app.lib.camera.core.image.camera.BitmapChecks;
import app.lib.camera.core.io.cache.ImageCache;
import app.stats.bridge.StatEvents;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BabyPredictionPresenterImpl extends BasePresenter implements BabyPredictionPresenter {

    public List<StyleItem> styleItems;
    public String leftPath, rightPath;
    public String operationId, errorMessage;
    public int errorCode;
    public int status;
    public Pair<AgeResult, AgeResult> faceBeanFaceBeanStringDecoder;
    public final HashMap<String, String> operationResultPath;
    public String combinedPath;
    public HashMap<String, String> cacheImagePathMap;


    public BabyPredictionPresenterImpl() {
        errorMessage = "";
        operationResultPath = new HashMap<String, String>();
        cacheImagePathMap = new HashMap<String, String>();
        operationId = "";
    }


    @Override
    public void onLeftPathChanged(final String leftPath) {
        if (leftPath == null || StringsKt.isBlank(leftPath)) return;
        final OverlayListener overlayListener = currentView();
        final Context context = overlayListener == null ? null : overlayListener.getContext();
        if (context == null) return;
        Task.callInBackground(() -> isValidLeftImage(context, leftPath)).continueWith(
                task -> onLeftPathResult(this, leftPath, context, task), Task.UI_THREAD_EXECUTOR
        );
    }

    /**
     * A result that arrives after the activity is finishing is dropped. A valid image that differs
     * from the stored one sets status to 1, so cached faces and styles for the old pair are not
     * reused.
     */
    public static Unit onLeftPathResult(final BabyPredictionPresenterImpl presenter, final String leftPath, final Context context, final Task<Boolean> it) {
        if (presenter.isActivityGone()) {
            return Unit.INSTANCE;
        }
        // The background lambda catches everything and returns a boolean, so getResult is not
        // expected to be null.
        final boolean valid = it.getResult().booleanValue();
        if (valid) {
            if (!Intrinsics.areEqual(leftPath, presenter.leftPath)) {
                presenter.status = 1;
            }
            presenter.leftPath = leftPath;
            final OverlayListener overlayListener = presenter.currentView();
            final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
            if (cameraPage != null) {
                cameraPage.showLeftImage(presenter.leftPath);
            }
        } else {
            final OverlayListener overlayListener = presenter.currentView();
            final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
            if (cameraPage != null) {
                cameraPage.showTip(context.getString(R.string.zy));
            }
        }
        return Unit.INSTANCE;
    }

    public static Boolean isValidLeftImage(final Context context, final String leftPath) {
        boolean valid = false;
        FutureTarget<Bitmap> target = null;
        try {
            // This is a blocking get, so it must stay on the background task. Any load failure
            // counts as invalid.
            target = Glide.with(context).asBitmap().load(leftPath).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            final Bitmap bitmap = target.get();
            valid = BitmapChecks.isValidBitmap(bitmap);
        } catch (Exception e) {
            valid = false;
        } finally {
            if (target != null) {
                Glide.with(context).clear(target);
            }
        }
        return valid;
    }

    @Override
    public void onRightPathChanged(final String rightPath) {
        if (rightPath == null || StringsKt.isBlank(rightPath)) return;
        final OverlayListener overlayListener = currentView();
        final Context context = overlayListener == null ? null : overlayListener.getContext();
        if (context == null) return;

        Task.callInBackground(() -> isValidRightImage(context, rightPath)).continueWith(
                task -> onRightPathResult(this, rightPath, context, task), Task.UI_THREAD_EXECUTOR
        );
    }

    public static Boolean isValidRightImage(final Context context, final String rightPath) {
        boolean valid = false;
        FutureTarget<Bitmap> target = null;
        try {
            target = Glide.with(context).asBitmap().load(rightPath).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            final Bitmap bitmap = target.get();
            valid = BitmapChecks.isValidBitmap(bitmap);
        } catch (Exception e) {
            valid = false;
        } finally {
            if (target != null) {
                Glide.with(context).clear(target);
            }
        }
        return valid;
    }

    public static Unit onRightPathResult(final BabyPredictionPresenterImpl presenter, final String rightPath, final Context context, final Task<Boolean> it) {
        if (presenter.isActivityGone()) {
            return Unit.INSTANCE;
        }
        final boolean valid = it.getResult().booleanValue();
        if (valid) {
            // Same as the left side: a new right image sets status to 1 and forces a full
            // regeneration.
            if (!Intrinsics.areEqual(rightPath, presenter.rightPath)) {
                presenter.status = 1;
            }

            presenter.rightPath = rightPath;
            final OverlayListener overlayListener = presenter.currentView();
            final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
            if (cameraPage != null) {
                cameraPage.showRightImage(presenter.rightPath);
            }
        } else {
            final OverlayListener overlayListener = presenter.currentView();
            final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
            if (cameraPage != null) {
                cameraPage.showTip(context.getString(R.string.zy));
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onGenerateClick() {
        final OverlayListener contextListener = currentView();
        final Context context = contextListener == null ? null : contextListener.getContext();
        if (context == null) return;
        // Both images must be present before privacy or generation is checked.
        if (this.leftPath == null || StringsKt.isBlank(this.leftPath)
                || this.rightPath == null || StringsKt.isBlank(this.rightPath)) {
            final OverlayListener tipListener = currentView();
            final CameraPage tipPage = (CameraPage) (tipListener instanceof CameraPage ? tipListener : null);
            if (tipPage != null) {
                String tip = context.getString(R.string.a01);
                tipPage.showTip(tip);
            }
            return;
        }
        //没隐私
        if (needsPrivacyConsent(context)) {
            final OverlayListener overlayListener = currentView();
            final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
            if (cameraPage != null) {
                cameraPage.showPrivacy();
            }
            return;
        }

        final OverlayListener overlayListener = currentView();
        final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
        if (cameraPage != null) {
            // The page is hidden before the background work starts; onGenerateResult calls
            // onGenerateDone in every outcome.
            cameraPage.onHide();
        }

        Task.callInBackground(() -> generate(this, context)).continueWith(
                task -> onGenerateResult(this, context, task), Task.UI_THREAD_EXECUTOR
        );
    }

    /**
     * Runs the generation steps that are still missing for the current {@code status} and
     * returns a result code: 1 no usable image, 2 face detection failed, 3 success,
     * 4 style request failed, 5 style images could not be cached.
     */
    public static Integer generate(final BabyPredictionPresenterImpl presenter, final Context context) {
        int result;
        List<StyleItem> styles;
        if (presenter.status >= 4 && presenter.styleItems != null && !presenter.styleItems.isEmpty()) {
            result = presenter.cacheStyleImages(context, presenter.styleItems);
        } else if (presenter.status >= 3 && presenter.faceBeanFaceBeanStringDecoder != null) {
            styles = presenter.requestStyles(presenter.faceBeanFaceBeanStringDecoder);
            if (styles != null) {
                presenter.styleItems = styles;
                result = presenter.cacheStyleImages(context, styles);
            } else {
                result = 4;
            }
        } else if (presenter.status >= 3 && presenter.combinedPath != null && !StringsKt.isBlank(presenter.combinedPath)) {
            final String combinedPath = presenter.combinedPath;
            // This check is always false here, because the branch condition already requires a
            // non-blank path.
            if (combinedPath == null) {
                result = 1;
            } else {
                final int screenWidth = DisplayUtils.getScreenWidth(context);
                // The composite is reloaded at screen width so crop coordinates match the bitmap
                // that composeBitmap produced.
                final Bitmap bitmap = AlbumNameMapper.INSTANCE.loadBitmap(context, combinedPath, screenWidth, 0);
                if (bitmap == null) {
                    result = 1;
                } else {
                    final Pair<AgeResult, AgeResult> faces = presenter.detectAndPick(context, combinedPath, bitmap);
                    if (faces == null) {
                        result = 2;
                    } else {
                        presenter.faceBeanFaceBeanStringDecoder = faces;
                        styles = presenter.requestStyles(faces);
                        if (styles != null) {
                            presenter.styleItems = styles;
                            result = presenter.cacheStyleImages(context, styles);
                        } else {
                            result = 4;
                        }
                    }
                }
            }
        } else {
            final Bitmap bitmap = presenter.composeBitmap(context);
            if (bitmap == null) {
                result = 1;
            } else {
                final String path = presenter.saveBitmapToCache(context, bitmap);
                // The path is stored even when it is null, so a failed save clears any earlier
                // composite.
                presenter.combinedPath = path;
                if (path == null) {
                    result = 1;
                } else {
                    final Pair<AgeResult, AgeResult> faces = presenter.detectAndPick(context, path, bitmap);
                    if (faces == null) {
                        result = 2;
                    } else {
                        presenter.faceBeanFaceBeanStringDecoder = faces;
                        styles = presenter.requestStyles(faces);
                        if (styles != null) {
                            presenter.styleItems = styles;
                            result = presenter.cacheStyleImages(context, styles);
                        } else {
                            result = 4;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Maps the result code to the next status for a retry: 1 recompose, 2 redo detection, 3
     * re-request styles, 4 only recache. Error codes 407, 409 and 412–414 force a full restart.
     * errorCode and errorMessage stay as the last failing call left them, so a stale message can
     * be shown.
     */
    public static Unit onGenerateResult(final BabyPredictionPresenterImpl presenter, final Context context, final Task<Integer> task) {
        if (presenter.isActivityGone()) {
            return Unit.INSTANCE;
        }
        final OverlayListener doneListener = presenter.currentView();
        final CameraPage donePage = (CameraPage) (doneListener instanceof CameraPage ? doneListener : null);
        if (donePage != null) {
            donePage.onGenerateDone();
        }
        final Integer result = task.getResult();
        // Result 1 sets errorCode to -1 before logging, so the stat records -1 and not an earlier
        // server code.
        if (result != null && result == 1) {
            presenter.status = 1;
            presenter.errorCode = -1;
            presenter.logErrorStat();
            final OverlayListener tipListener = presenter.currentView();
            final CameraPage tipPage = (CameraPage) (tipListener instanceof CameraPage ? tipListener : null);
            if (tipPage != null) {
                tipPage.showTip(context.getString(R.string.a9k));
            }
            final OverlayListener overlayListener = presenter.currentView();
            final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
            if (cameraPage != null) {
                cameraPage.showErrorCode(presenter.errorCode);
            }
        } else if (result != null && result == 2) {
            presenter.status = presenter.errorCode == 407 || presenter.errorCode == 409 ? 1 : 2;
            // A server message is shown only for codes above 1; -1 and below get the generic
            // string; codes 0 and 1 show nothing.
            if (presenter.errorCode > 1 && presenter.errorMessage.length() > 0) {
                final OverlayListener overlayListener = presenter.currentView();
                final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
                if (cameraPage != null) {
                    cameraPage.showTip(presenter.errorMessage);
                }
            } else if (presenter.errorCode <= -1) {
                final OverlayListener overlayListener = presenter.currentView();
                final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
                if (cameraPage != null) {
                    cameraPage.showTip(context.getString(R.string.a9k));
                }
            }
        } else if (result != null && result == 3) {
            // Success resets status to 0, so the next generate recomposes from scratch.
            presenter.status = 0;
            presenter.logSuccessStat();
            // operationResultPath already holds the style entries from cacheStyleImages. Adding
            // tPath and bPath puts them in the same map that is passed to showResult.
            String topPath = presenter.cacheImagePathMap.get("tPath");
            if (topPath == null) {
                topPath = presenter.leftPath != null ? presenter.leftPath : "";
            }
            presenter.operationResultPath.put("tPath", topPath);

            String bottomPath = presenter.cacheImagePathMap.get("bPath");
            if (bottomPath == null) {
                bottomPath = presenter.rightPath != null ? presenter.rightPath : "";
            }
            presenter.operationResultPath.put("bPath", bottomPath);

            final OverlayListener overlayListener = presenter.currentView();
            final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
            if (cameraPage != null) {
                cameraPage.showResult(presenter.operationId, presenter.operationResultPath);
            }
        } else if (result != null && result == 4) {
            int code = presenter.errorCode;
            if (code != 407 && code != 409) {
                switch (code) {
                    case 412:
                    case 413:
                    case 414:
                        presenter.status = 1;
                        break;
                    default:
                        presenter.status = 3;
                }
            } else {
                presenter.status = 1;
            }

            if (presenter.errorCode > 1 && presenter.errorMessage.length() > 0) {

                final OverlayListener overlayListener = presenter.currentView();
                final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
                if (cameraPage != null) {
                    cameraPage.showTip(presenter.errorMessage);
                }
            } else if (presenter.errorCode <= -1) {

                final OverlayListener overlayListener = presenter.currentView();
                final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
                if (cameraPage != null) {
                    cameraPage.showTip(context.getString(R.string.a9k));
                }
            }
        } else if (result != null && result == 5) {
            // Status 4 makes the next attempt only re-download the style images, keeping faces and
            // styles.
            presenter.status = 4;

            final OverlayListener overlayListener = presenter.currentView();
            final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
            if (cameraPage != null) {
                cameraPage.showTip(context.getString(R.string.zz));
            }
        } else {

            presenter.status = 1;
            if (presenter.errorCode > 1 && presenter.errorMessage.length() > 0) {

                final OverlayListener overlayListener = presenter.currentView();
                final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
                if (cameraPage != null) {
                    cameraPage.showTip(presenter.errorMessage);
                }
            } else if (presenter.errorCode <= -1) {

                final OverlayListener overlayListener = presenter.currentView();
                final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
                if (cameraPage != null) {
                    cameraPage.showTip(context.getString(R.string.a9k));
                }
            }
            presenter.logErrorStat();
            final OverlayListener overlayListener = presenter.currentView();
            final CameraPage cameraPage = (CameraPage) (overlayListener instanceof CameraPage ? overlayListener : null);
            if (cameraPage != null) {
                cameraPage.showErrorCode(presenter.errorCode);
            }
        }
        return Unit.INSTANCE;
    }

    public final boolean needsPrivacyConsent(final Context context) {
        return FeatureConfig.isLoginWallEnabled()
                && !CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false);
    }

    /**
     * Draws the left and right photos side by side, each loaded at half the screen width, on a
     * canvas as tall as the taller one. Example: screen 1080 gives two 540-wide halves with the
     * right one starting at x = 540. For an odd width the canvas is one pixel wider than the two
     * halves.
     */
    public final Bitmap composeBitmap(final Context ctx) {
        final int halfWidth = (DisplayUtils.getScreenWidth(ctx) / 2);

        try {
            final Bitmap loadBitmap = AlbumNameMapper.INSTANCE.loadBitmapFromUri(ctx, this.leftPath, halfWidth, 0);
            if (loadBitmap == null) {
                return null;
            }
            final Bitmap loadBitmap2 = AlbumNameMapper.INSTANCE.loadBitmapFromUri(ctx, this.rightPath, halfWidth, 0);
            if (loadBitmap2 == null) {
                return null;
            }
            final int max = Math.max(loadBitmap.getHeight(), loadBitmap2.getHeight());
            final Bitmap bitmap = Bitmap.createBitmap(DisplayUtils.getScreenWidth(ctx), max, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(loadBitmap, 0.0f, 0.0f, null);

            canvas.drawBitmap(loadBitmap2, (float) halfWidth, 0.0f, null);
            return bitmap;
        } catch (Exception ignored) {
            return null;
        }
    }

    public final Pair<AgeResult, AgeResult> detectAndPick(final Context ctx, final String path, final Bitmap bitmap) {
        try {
            // An empty face list sets errorCode -1 with no message, so the generic tip is shown.
            final List<AgeResult> faces = SceneCardViewHolder.INSTANCE.requestAppearanceScore(path, null, false, GrowOldActivity.debounce.getFaceConfigValue("baby_prediction")).getItems();
            if (faces.isEmpty()) {
                this.errorCode = -1;
                return null;
            }

            return pickFaces(ctx, bitmap, faces);
        } catch (ApiException e) {
            this.errorCode = e.getCode();
            final String message = e.getErrorMessage();
            this.errorMessage = message == null ? "" : message;
            return null;
        } catch (Exception e) {
            this.errorCode = -1;
            return null;
        }
    }

    /**
     * Faces whose left edge lies in the left half of the detector image become the left pick and
     * the rest become the right pick; within a side the wider face wins. The first element is the
     * starting value and the "not yet replaced" marker for both sides. With one face, or faces on
     * only one side, both picks can be the same face.
     */
    public final Pair<AgeResult, AgeResult> pickFaces(final Context ctx, final Bitmap bitmap, final List<AgeResult> faceBeanList) {
        AgeResult l = faceBeanList.get(0);
        AgeResult r = faceBeanList.get(0);
        for (final AgeResult next : faceBeanList) {
            if (next.getRect().getLeft() < next.getImageWidth() / 2) {
                // This compares r, not l, for the left side too, so the left pick is replaced
                // outright until the right pick has moved off the first element. The current
                // behaviour depends on that.
                if (!Intrinsics.areEqual(r, faceBeanList.get(0))) {
                    l = this.pickLarger(l, next);
                } else {
                    l = next;
                }
            } else if (!Intrinsics.areEqual(r, faceBeanList.get(0))) {
                r = this.pickLarger(r, next);
            } else {
                r = next;
            }

        }
        this.cropFaces(ctx, bitmap, l, r);
        return new Pair<AgeResult, AgeResult>(l, r);
    }

    /**
     * Ties keep the first argument, and width is the only measure used.
     */
    public final AgeResult pickLarger(final AgeResult faceBean, final AgeResult faceBean2) {
        if (Math.abs(faceBean.getRect().getRight() - faceBean.getRect().getLeft()) < Math.abs(faceBean2.getRect().getRight() - faceBean2.getRect().getLeft())) {
            return faceBean2;
        }
        return faceBean;
    }

    /**
     * Crops are cached as "tPath" for the first face and "bPath" for the second. Any failure is
     * swallowed, which can leave one or both keys unset; onGenerateResult then falls back to the
     * source paths.
     */
    public final void cropFaces(final Context context, final Bitmap bitmap, final AgeResult faceBean, final AgeResult faceBean2) {
        try {
            // Scale maps detector image width to bitmap width. Example: a 1080-px composite with
            // imageWidth 540 gives 2.0. An imageWidth of 0 gives Infinity, and the exception is
            // swallowed below.
            final RectF leftRect = this.computeCropRect(bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() * 1.0f / faceBean.getImageWidth(), faceBean);
            final Bitmap bitmap2 = Bitmap.createBitmap(bitmap, (int) leftRect.left, (int) leftRect.top, (int) leftRect.width(), (int) leftRect.height());
            final String saveToCache = ImageCache.saveToCache(context, bitmap2, false);
            this.cacheImagePathMap.put("tPath", saveToCache);
            final RectF rightRect = this.computeCropRect(bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() * 1.0f / faceBean2.getImageWidth(), faceBean2);
            final String saveToCache2 = ImageCache.saveToCache(context, Bitmap.createBitmap(bitmap, (int) rightRect.left, (int) rightRect.top, (int) rightRect.width(), (int) rightRect.height()), false);
            this.cacheImagePathMap.put("bPath", saveToCache2);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a square crop around the face, mapped from detector coordinates into the bitmap by
     * scale. Example: face rect 100..200 x 50..170 at scale 2 gives faceWidth 100, faceHeight 120,
     * centre (300, 220), halfSize 60*2 = 120; with findScale 1.5 the crop is 180 either side of
     * the centre.
     */
    public final RectF computeCropRect(final int width, final int height, final float scale, final AgeResult faceBean) {
        final int faceWidth = Math.abs(faceBean.getRect().getRight() - faceBean.getRect().getLeft());
        final int faceHeight = Math.abs(faceBean.getRect().getBottom() - faceBean.getRect().getTop());
        final float centerX = (Math.min(faceBean.getRect().getLeft(), faceBean.getRect().getRight()) + faceWidth / 2) * scale;
        final float centerY = (Math.min(faceBean.getRect().getTop(), faceBean.getRect().getBottom()) + faceHeight / 2) * scale;
        // Integer division happens before scaling, so an odd side loses half a pixel (121 / 2 =
        // 60).
        final float halfSize = Math.max(faceWidth, faceHeight) / 2 * scale;
        final float halfCrop = halfSize * this.findScale(width, height, halfSize, centerX, centerY);
        final RectF rectF = new RectF();
        rectF.left = centerX - halfCrop;
        // A negative edge is moved to 1 rather than 0, and the opposite edge stays where it is, so
        // the crop shrinks on that side. Right and bottom are not clamped; cropFaces relies on its
        // catch when they pass the bitmap edge.
        if (rectF.left < 0.0f) {
            rectF.left = 1.0f;
        }
        rectF.right = centerX + halfCrop;
        rectF.top = centerY - halfCrop;
        if (rectF.top < 0.0f) {
            rectF.top = 1.0f;
        }
        rectF.bottom = centerY + halfCrop;
        return rectF;
    }

    /**
     * With no listener, no context, or a context that is not an Activity, the page counts as gone,
     * so UI callbacks do nothing.
     */
    public final boolean isActivityGone() {
        final OverlayListener overlayListener = currentView();
        Context context;

        if (overlayListener == null) {
            context = null;
        } else {
            context = overlayListener.getContext();
        }
        if (context == null) {
            return true;
        }
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Picks the largest scale between 1.5 and 1.0 at which the enlarged crop square
     * still lies inside the bitmap.
     */
    public final float findScale(final int width, final int height, final float halfSize, final float centerX, final float centerY) {
        float scale = 1.5f;
        while (scale > 1.0f) {
            final float scaled = halfSize * scale;
            if (centerX - scaled > 0.0f && scaled + centerX < width && centerY - scaled > 0.0f && scaled + centerY < height) {
                return scale;
            }
            scale -= 0.1f;
            // Snapping to exactly 1.0 ends the loop; without it an accumulated 1.0000001 would run
            // one more pass.
            if (scale < 1.1f) {
                scale = 1.0f;
            }
        }
        return 1.0f;
    }

    /**
     * Each style adds two entries, id to cached path and cached path to key, so both lookups use
     * one map. Any failure returns 5 even if some images were already cached. The map is cleared
     * first, so entries from an earlier run do not remain.
     */
    public final int cacheStyleImages(final Context context, final List<StyleItem> list) {
        operationResultPath.clear();
        try {
            if (list != null) {
                for (final StyleItem styleItem : list) {
                    if (!StringsKt.isBlank(styleItem.url)) {
                        final String saveToCache = ImageCache.saveToCache(context, Picasso.with(context).load(styleItem.url).get(), false);
                        operationResultPath.put(String.valueOf(styleItem.coeff), saveToCache);
                        operationResultPath.put(saveToCache, styleItem.resultId);
                    }
                }
            }
            if (operationResultPath.isEmpty()) {
                return 5;
            }
        } catch (Exception ignored) {
            return 5;
        }
        return 3;
    }

    public final List<StyleItem> requestStyles(final Pair<AgeResult, AgeResult> pair) {
        if (pair == null) {
            return null;
        } else {
            // The first face's checksum is recorded as the operation id before the request, so it is set
            // even if the request fails.
            this.operationId = pair.getFirst().checksum;
            try {
                final JSONArray jsonArray = new JSONArray();
                jsonArray.put(pair.getFirst().getRect().toJson());
                jsonArray.put(pair.getSecond().getRect().toJson());
                final List<StyleItem> styleItemList = SceneCardViewHolder.INSTANCE.requestBabyFace("-1,1", String.valueOf(AgeConfig.getBabyPredictAge()), pair.getFirst().checksum, jsonArray, GrowOldActivity.debounce.getFaceConfigValue("baby_prediction")).getItems();
                // An empty style list is treated like a failure, and the caller reports it as
                // result 4.
                if (styleItemList == null || styleItemList.isEmpty()) {
                    return null;
                } else {
                    return styleItemList;
                }
            } catch (ApiException ex) {
                this.errorCode = ex.getCode();
                final String s = ex.getErrorMessage();
                this.errorMessage = s == null ? "" : s;
                return null;
            } catch (Exception ex2) {
                this.errorCode = -1;
                return null;
            }
        }
    }

    public final String saveBitmapToCache(final Context context, final Bitmap bitmap) {
        try {
            return ImageCache.saveToCache(context, bitmap, false);
        } catch (Exception ignored) {
        }
        return null;
    }

    public final void logSuccessStat() {
        StatEvents.logPairStat("fun_request", "remote_generate", "ok");
    }

    public final void logErrorStat() {
        StatEvents.logPairStat("fun_request", "remote_generate", String.valueOf(this.errorCode));
    }
}
