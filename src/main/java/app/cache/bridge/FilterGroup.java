package app.cache.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import com.lanvorio.mmcameracts.R;

import app.cartoon.main.page.magic.effect.main.bridge.AdCache;
import app.common.util.AppInfoFacade;
import app.data.model.entity.notice.NoticeParams;
import app.face.effect.config.Encoders;
import app.face.effect.config.FaceBean;
import app.face.effect.config.ImageEncoder;
import app.face.effect.config.ResultCode;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.preview.magic.function.FunctionItem;
import app.face.effect.config.scene.CoeffChangeImage;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.net.http.client.codec.ApiException;
import app.netinfo.NetworkUtils;

/**
 * The base of the trick cards that CardFactory makes for MagicCartoonFragment. A card runs in two
 * stages: the picked photo is saved, checked and sent for face scoring, and the card's request for
 * the best face gives a record id (getLabel / requestFusion / buildAgeRequest: each card family
 * names that step its own way); after getDelaySeconds the record's result is fetched, saved and
 * handed on by load (by default to the editor's result page). The presenter's TaskListener hears
 * the start (onProgress with the transfer text), the failure (onError) and the end (onFinish).
 */
public abstract class FilterGroup {
    public Context context;
    public AdCache adCache;
    public TaskListener callback;
    public FunctionItem item;
    public int errorCode;
    public String errorMessage = "";
    public String encodedImage = "";
    public boolean cancelled;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The record id that stage one gave, by item name; a later run for the same item skips stage one. */
    public final HashMap<String, String> adMap = new HashMap<>();

    public final void setContext(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final void setAdCache(AdCache adCache) {
        this.adCache = adCache;
    }

    public final AdCache getAdCache() {
        return adCache;
    }

    public final AdCache getCache() {
        return adCache;
    }

    public final void setCallback(TaskListener callback) {
        this.callback = callback;
    }

    public final void setItem(FunctionItem item) {
        this.item = item;
        reportExpose();
    }

    public final String getType() {
        return adCache == null ? null : adCache.getType();
    }

    public final Map<String, String> getAdMap() {
        return adMap;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final String getEncodedImage() {
        return encodedImage;
    }

    public final void setEncodedImage(String encodedImage) {
        this.encodedImage = encodedImage;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** The loading step: the page is told that the card started, with the card's transfer text. */
    public final AdLoader getLoader() {
        return () -> {
            if (callback != null) {
                callback.onProgress(getTransferDesc());
            }
        };
    }

    public void onResume() {
        reportShow();
    }

    public void onStop() {
    }

    /** The page's transform button (after its privacy, login and pay gates). */
    public void onTriggered() {
        reportClick();
    }

    public void onBackPressed() {
        cancelled = true;
    }

    public void onDismiss() {
        cancelled = true;
    }

    /** Drops the callback and pending delayed steps; results that arrive later are ignored. */
    public void release() {
        cancelled = true;
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** The server's select mode for this card's requests; by default the one of the trick's type. */
    public int getCardType() {
        return RouteBuilder.INSTANCE.getAgeType(getType());
    }

    public int getSceneType() {
        return getCardType();
    }

    public int getStyle() {
        return getSceneType();
    }

    public int getResultCode() {
        return getStyle();
    }

    public int getPriority() {
        return getResultCode();
    }

    /** Seconds between the face request and the fetch of its result. */
    public int getDelaySeconds() {
        return ResultCode.getTimeoutSeconds();
    }

    public String getTitle() {
        Context context = this.context;
        return context == null ? "" : context.getString(R.string.transfer_desc);
    }

    public String getTransferDesc() {
        return getTitle();
    }

    /** Stage one's request for the chosen face; its answer is the server's record id, "" for none. */
    public String getLabel(FaceBean bean) throws ApiException {
        return requestFusion(bean);
    }

    public String requestFusion(FaceBean bean) throws ApiException {
        return buildAgeRequest(bean);
    }

    public String buildAgeRequest(FaceBean bean) throws ApiException {
        return "";
    }

    public void reportStart() {
    }

    public void reportShow() {
    }

    public void reportClick() {
    }

    public void reportExpose() {
    }

    /** Runs the card on the picked photo; failures end in showFailure with the reason in errorCode. */
    public void start() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        cancelled = false;
        errorCode = 0;
        String path = adCache == null ? null : adCache.getUrl();
        if (path == null || path.length() == 0) {
            errorCode = -1003;
            showFailure();
            return;
        }
        reportStart();
        getLoader().load();
        String name = adCache.getName();
        String recordId = adMap.get(name);
        if (recordId != null && recordId.length() != 0) {
            fetchResult(recordId);
            return;
        }
        Task.callInBackground(() -> detect(context, this))
                .continueWith(t -> onDetected(this, t), Task.UI_THREAD_EXECUTOR);
    }

    /** Stage one, in the background: "" on failure, with the reason in errorCode. */
    public static String detect(Context context, FilterGroup group) {
        Bitmap bitmap;
        try {
            bitmap = Glide.with(context).asBitmap().load(group.adCache.getUrl())
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            group.setErrorCode(-1004);
            return "";
        }
        try {
            ImageEncoder encoder = Encoders.INSTANCE.getImageEncoder();
            String encoded = encoder == null ? null : encoder.saveBitmap(context, bitmap, false);
            group.setEncodedImage(encoded == null ? "" : encoded);
            if (group.getEncodedImage().length() == 0) {
                group.setErrorCode(-1005);
                return "";
            }
            if (!encoder.check(bitmap)) {
                group.setErrorCode(-1002);
                return "";
            }
            if (!NetworkUtils.isNetworkAvailable(AppInfoFacade.getContext())) {
                group.setErrorCode(-1001);
                return "";
            }
            List<FaceBean> faces = SceneCardViewHolder.requestAppearanceScore$default(SceneCardViewHolder.INSTANCE,
                    group.getEncodedImage(), null, true, group.getSceneType(), 2, null).getItems();
            if (faces.isEmpty()) {
                group.setErrorCode(-1006);
                return "";
            }
            FaceBean best = faces.get(0);
            for (FaceBean face : faces) {
                if (spanOf(face) > spanOf(best)) {
                    best = face;
                }
            }
            String recordId = group.getLabel(best);
            if (recordId == null || recordId.length() == 0) {
                group.setErrorCode(-1007);
                return "";
            }
            group.adMap.put(group.adCache.getName(), recordId);
            return recordId;
        } catch (ApiException e) {
            group.setErrorCode(e.getCode());
            String message = e.getErrorMessage();
            group.setErrorMessage(message == null ? "" : message);
            return "";
        } catch (Exception e) {
            group.setErrorCode(-1000);
            return "";
        }
    }

    /** The width of a face, whichever way its bounds run. */
    public static int spanOf(FaceBean face) {
        return Math.abs(face.getRect().getRight() - face.getRect().getLeft());
    }

    public static Unit onDetected(FilterGroup group, Task<String> task) {
        if (group.isCancelled()) {
            return Unit.INSTANCE;
        }
        String recordId = task.getResult();
        if (recordId == null || recordId.length() == 0) {
            group.showFailure();
        } else {
            group.mainHandler.postDelayed(() -> group.fetchResult(recordId), group.getDelaySeconds() * 1000L);
        }
        return Unit.INSTANCE;
    }

    /** Stage two: the record's first image, saved; then handed on by showItems. */
    public final void fetchResult(String recordId) {
        Context context = this.context;
        if (cancelled || context == null) {
            return;
        }
        Task.callInBackground(() -> fetch(context, recordId, this))
                .continueWith(t -> {
                    if (isCancelled()) {
                        return Unit.INSTANCE;
                    }
                    List<String> paths = t.getResult();
                    if (paths == null || paths.isEmpty()) {
                        showFailure();
                    } else {
                        showItems(paths);
                    }
                    return Unit.INSTANCE;
                }, Task.UI_THREAD_EXECUTOR);
    }

    /** In the background: the saved result twice (the result and its copy without watermark), or empty. */
    public static List<String> fetch(Context context, String recordId, FilterGroup group) {
        try {
            List<CoeffChangeImage> images = SceneCardViewHolder.INSTANCE
                    .queryRecordResult(recordId, group.getSceneType()).getItems();
            CoeffChangeImage first = CollectionsKt.getOrNull(images, 0);
            if (first == null || first.url == null || first.url.length() == 0) {
                group.setErrorCode(-1008);
                return CollectionsKt.emptyList();
            }
            Bitmap bitmap = Glide.with(context).asBitmap().load(first.url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            ImageEncoder encoder = Encoders.INSTANCE.getImageEncoder();
            String path = encoder == null ? null : encoder.saveBitmap(context, bitmap, false);
            if (path == null || path.length() == 0) {
                group.setErrorCode(-1005);
                return CollectionsKt.emptyList();
            }
            List<String> paths = new ArrayList<>();
            paths.add(path);
            paths.add(path);
            return paths;
        } catch (ApiException e) {
            group.setErrorCode(e.getCode());
            String message = e.getErrorMessage();
            group.setErrorMessage(message == null ? "" : message);
            return CollectionsKt.emptyList();
        } catch (Exception e) {
            group.setErrorCode(-1000);
            return CollectionsKt.emptyList();
        }
    }

    /** The server's text for codes above 1 when it gave one; the generic failure text for local codes. */
    public final String resolveErrorMessage() {
        if (errorCode > 1 && errorMessage.length() > 0) {
            return errorMessage;
        }
        if (errorCode < 0 && context != null) {
            return context.getString(R.string.detect_failed);
        }
        return null;
    }

    public final void showFailure() {
        if (cancelled || callback == null) {
            return;
        }
        callback.onError(resolveErrorMessage(), errorCode, errorMessage);
    }

    public final void showItems(List<String> paths) {
        if (cancelled) {
            return;
        }
        if (callback != null) {
            callback.onFinish();
        }
        load(paths);
    }

    /** The result step: the editor's result page with the result (index 1) and its plain copy (index 0). */
    public void load(List<String> paths) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        NoticeParams params = new NoticeParams();
        params.title = RouteBuilder.INSTANCE.getStyleKey(getType());
        ImageEncoder encoder = Encoders.INSTANCE.getImageEncoder();
        if (encoder != null) {
            encoder.launchEditor(context, CollectionsKt.getOrNull(paths, 1), CollectionsKt.getOrNull(paths, 0),
                    params, getType());
        }
    }
}
