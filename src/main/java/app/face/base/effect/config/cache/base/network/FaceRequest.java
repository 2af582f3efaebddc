package app.face.base.effect.config.cache.base.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.common.util.AppInfoFacade;
import app.netinfo.NetworkUtils;

import app.notice.ui.dialog.model.NoticeParams;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.face.effect.config.CameraMath;
import app.face.effect.config.AgeResult;
import app.face.effect.config.scene.SceneCardViewHolder;
import com.lanvorio.mmcameracts.R;
import app.face.effect.config.ImageEncoder;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.NetworkChecker;
import app.face.effect.config.StyleItem;
import app.tricks.model.TricksItem;
import app.net.http.client.codec.ApiException;
import app.cartoon.main.page.magic.effect.main.bridge.TrickArguments;
import app.face.effect.module.config.fusion.tricks.bridge.DetectListener;

public abstract class FaceRequest {
    public TrickArguments adCache;
    public DetectListener listener;
    public int errorCode;
    public Context context;
    public boolean released;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public HashMap<String, String> textCache = new HashMap<>();
    public HashMap<String, List<String>> listCache = new HashMap<>();
    public String errorMessage = "";
    public String resultText = "";

    /**
     * Stage one of two. processImage runs in the background, then onPollTask waits getDelaySeconds
     * on the main handler, then requestText runs fetchText, and onRecognizeTask delivers the
     * result. A textCache hit for the same key+code skips stage one.
     */
    public void startDetect() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        // Resets errorCode and resultText so an earlier run's values cannot leak into this one.
        errorCode = 0;
        resultText = "";
        String imagePath = adCache == null ? null : adCache.getImagePath();
        if (imagePath != null && imagePath.length() != 0) {
            String token = adCache == null ? null : adCache.getToken();
            if (token != null && token.length() != 0) {
                String key = adCache == null ? null : adCache.getKey();
                if (key != null && key.length() != 0) {
                    if (listener != null) {
                        listener.onClosed();
                    }
                    String cacheKey = null;
                    if (adCache != null) {
                        // The cache key is key and code joined as strings, e.g. "abc" + 5 gives
                        // "abc5". A null code appends "null".
                        cacheKey = adCache.getKey() + adCache.getCode();
                    }
                    if (cacheKey == null) {
                        return;
                    }
                    String cachedText = textCache.get(cacheKey);
                    if (cachedText != null && cachedText.length() != 0) {
                        String text = textCache.get(cacheKey);
                        requestText(text == null ? "" : text);
                        return;
                    }
                    final String imageKey = cacheKey;
                    Task.callInBackground(() -> processImage(context, this, imageKey))
                            .continueWith(t -> onPollTask(this, t), Task.UI_THREAD_EXECUTOR);
                    return;
                }
            }
        }
        // -1003 means the image path, token or key is null or empty.
        errorCode = -1003;
        notifyFailure();
    }

    public final void setDetectListener(DetectListener detectListener) {
        this.listener = detectListener;
    }

    public final DetectListener getListener() {
        return listener;
    }

    public final TrickArguments getAdCache() {
        return adCache;
    }

    public final void setAdCache(TrickArguments adCache) {
        this.adCache = adCache;
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Clears the listener, sets released so in-flight background results are ignored, and drops
     * pending delayed retries on the main handler.
     */
    public void release() {
        released = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Failures after onExit/onCancel are dropped. The listener gets resultText, or the image path
     * when resultText is empty.
     */
    public final void notifyFailure() {
        if (released) {
            return;
        }
        String error = resolveErrorMessage();
        String resultText = this.resultText;
        if (resultText.length() == 0) {
            resultText = adCache == null ? null : adCache.getImagePath();
        }
        if (listener != null) {
            listener.onError(resultText, errorCode, error);
        }

        // The same path goes in both slots, because sendToEncoder reads index 1 and index 0
        // separately.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(resultText == null ? "" : resultText);
        paths.add(resultText == null ? "" : resultText);

        sendToEncoder(paths);
    }

    /**
     * Server detail is used only for codes above 1 with a non-empty message. Local negative codes
     * get the generic detect_failed text. Codes 0 and 1 give null.
     */
    public final String resolveErrorMessage() {
        String message = null;
        if (this.errorCode > 1 && this.errorMessage.length() > 0) {
            message = this.errorMessage;
        } else if (this.errorCode < 0) {
            Context context = this.context;
            if (context != null) {
                message = context.getString(R.string.detect_failed);
            }
        }
        return message;
    }

    /**
     * The listener gets an empty onText, then the paths go to the encoder event.
     */
    public final void notifySuccess(List<String> paths) {
        if (released) {
            return;
        }
        if (listener != null) {
            listener.onLoaded("");
        }
        sendToEncoder(paths);
    }

    public void sendToEncoder(List<String> paths) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        // When key is null the lookup key is "". Otherwise it is key+code, the same key
        // processImage used for textCache. So is_hotspot carries the stage-one content, or null.
        String cacheKey = adCache == null ? null : adCache.getKey();
        if (cacheKey == null) {
            cacheKey = "";
        } else {
            cacheKey = cacheKey + (adCache == null ? null : adCache.getCode());
        }

        NoticeParams params = new NoticeParams();
        params.title = RouteBuilder.INSTANCE.getStyleKey(
                adCache == null ? null : adCache.getToken());
        params.content = (adCache == null ? null : adCache.getToken() + StringDecoder.decode("Pg=="))
                + StringDecoder.decode("Bx9X");
        params.iconUrl = textCache.get(cacheKey);
        params.showClose = false;
        params.buttonText = adCache == null ? null : adCache.getToken();
        params.style = 1;
        ImageEncoder encoder = CameraMath.INSTANCE.getEncoder();
        if (encoder != null) {
            // getOrNull passes null for an index the list lacks, so lists shorter than two are
            // accepted.
            encoder.launchEditor(context,
                    paths == null ? null : CollectionsKt.getOrNull(paths, 1),
                    paths == null ? null : CollectionsKt.getOrNull(paths, 0), params,
                    adCache == null ? null : adCache.getToken());
        }
    }

    public final String getResultText() {
        return resultText;
    }

    public final void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final boolean isReleased() {
        return released;
    }

    /**
     * Stage two. A non-empty listCache entry for key+code skips fetchText. The key argument is the
     * stage-one content.
     */
    public final void requestText(String key) {
        if (released) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        String cacheKey = null;
        if (adCache != null) {
            cacheKey = adCache.getKey() + adCache.getCode();
        }
        if (cacheKey == null) {
            return;
        }
        List<String> cached = listCache.get(cacheKey);
        if (cached != null && !cached.isEmpty()) {
            notifySuccess(listCache.get(cacheKey));
            return;
        }

        Task.callInBackground(() -> fetchText(key, this))
                .continueWith(t -> onRecognizeTask(this, context, t), Task.UI_THREAD_EXECUTOR);
    }

    //处理图片匹配
    public static final String processImage(Context context, FaceRequest group, String cacheKey) {
        Bitmap bitmap;
        try {
            // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the bitmap is loaded
            // at full size.
            bitmap = Glide.with(context).asBitmap()
                    .load(group.adCache == null ? null : group.adCache.getImagePath())
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            // -1004 means the image could not be loaded.
            group.setErrorCode(-1004);
            return "";
        }
        if (bitmap == null) {
            return "";
        }
        try {
            ImageEncoder encoder = CameraMath.INSTANCE.getEncoder();
            String encodeText = encoder == null ? null : encoder.saveBitmap(context, bitmap, false);
            if (encodeText == null) {
                encodeText = "";
            }
            // The encoded text is kept in resultText. notifyFailure falls back to it, and
            // searchFaces is sent it.
            group.setResultText(encodeText);
            if (group.getResultText().length() == 0) {
                // -1005 means encoding gave an empty result, which also covers a missing encoder.
                group.setErrorCode(-1005);
                return "";
            } else {
                ImageEncoder encoder2 = CameraMath.INSTANCE.getEncoder();
                boolean unsupported = encoder2 == null || !encoder2.check(bitmap);
                if (unsupported) {
                    // -1002 means the encoder rejects this bitmap or there is no encoder.
                    group.setErrorCode(-1002);
                    return "";
                } else {
                    if (!NetworkUtils.isNetworkAvailable(AppInfoFacade.getContext())) {
                        // -1001 means there is no network. It is checked only after local encoding
                        // succeeded.
                        group.setErrorCode(-1001);
                        return "";
                    } else {
                        List<AgeResult> result = SceneCardViewHolder.requestAppearanceScore$default(
                                SceneCardViewHolder.INSTANCE, group.getResultText(),
                                null, true, group.getSceneType(),
                                2, null).getItems();
                        if (result.isEmpty()) {
                            // -1006 means the search found no faces.
                            group.setErrorCode(-1006);
                            return "";
                        } else {
                            AgeResult best;
                            // With several faces, the widest one wins. pickBestFace gives null
                            // only for an empty list, so get(0) is a fallback only.
                            if (result.size() > 1) {
                                best = group.pickBestFace(result);
                                if (best == null) {
                                    best = result.get(0);
                                }
                            } else {
                                best = result.get(0);
                            }
                            String content = group.requestFace(best);
                            boolean fail = content.length() == 0;
                            if (fail) {
                                // -1007 means requestFace gave empty content.
                                group.setErrorCode(-1007);
                                return "";
                            } else {
                                group.getTextCache().put(cacheKey, content);
                                return content;
                            }
                        }
                    }
                }
            }
        } catch (ApiException e) {
            // Server errors keep their own code and detail. resolveErrorMessage shows the detail
            // only when the code is above 1.
            group.setErrorCode(e.getCode());
            String msg = e.getErrorMessage();
            group.setErrorMessage(msg == null ? "" : msg);
            return "";
        } catch (Exception e) {
            // -1000 catches every other failure.
            group.setErrorCode(-1000);
            return "";
        }
    }

    /**
     * Runs on the UI thread after fetchText. The released check drops results that arrive after
     * exit or cancel. An empty result means fetchText already set errorCode.
     */
    public static final Unit onRecognizeTask(FaceRequest group, final Context context,
                                             Task<String> t) {
        if (group.isReleased()) {
            return Unit.INSTANCE;
        }
        String result = t.getResult();
        boolean empty = result == null || result.length() == 0;
        if (empty) {
            group.notifyFailure();
        } else {
            // NetworkChecker turns the fetched name into the path list passed to notifySuccess.
            NetworkChecker.loadAndWatermarkDefault(NetworkChecker.INSTANCE, context, t.getResult(), false, it -> {
                group.notifySuccess((List<String>) it);
                return Unit.INSTANCE;
            }, 4, null);
        }
        return Unit.INSTANCE;
    }

    public static final void retryTask(FaceRequest group, Task<String> t) {
        String result = t.getResult();
        group.requestText(result);
    }

    /**
     * processImage never returns null, so length() is safe here. Success is not sent at once:
     * stage two starts after getDelaySeconds.
     */
    public static final Unit onPollTask(FaceRequest group, Task<String> t) {
        if (group.isReleased()) {
            return Unit.INSTANCE;
        }
        String result = t.getResult();
        boolean empty = result.length() == 0;
        if (empty) {
            group.notifyFailure();
        } else {
            int seconds = group.getDelaySeconds();
            // Uses 1000L so the delay is computed as a long, e.g. 3 seconds gives 3000 ms.
            group.getMainHandler().postDelayed(() -> retryTask(group, t), seconds * 1000L);
        }
        return Unit.INSTANCE;
    }

    /**
     * -1008 covers both an empty style list and a first item with no name. Only the first item's
     * name is used.
     */
    public static final String fetchText(String content, FaceRequest group) {
        try {
            List<StyleItem> result = SceneCardViewHolder.INSTANCE
                    .queryRecordResult(content, group.getSceneType()).getItems();
            if (result.isEmpty()) {
                group.setErrorCode(-1008);
                return "";
            }
            StyleItem first = CollectionsKt.getOrNull(result, 0);
            String name = first == null ? null : first.url;
            if (name == null || name.length() == 0) {
                group.setErrorCode(-1008);
                return "";
            }
            return name;
        } catch (ApiException e) {
            group.setErrorCode(e.getCode());
            String msg = e.getErrorMessage();
            group.setErrorMessage(msg == null ? "" : msg);
            return "";
        } catch (Exception e) {
            group.setErrorCode(-1000);
            return "";
        }
    }

    /**
     * Comparator that orders faces by ascending span. Spans are widths in pixels, so the
     * subtraction stays small.
     */
    public static final int spanDiff(FaceRequest group, AgeResult a, AgeResult b) {
        int spanA = group.spanOf(a);
        return spanA - group.spanOf(b);
    }

    // Orders the faces by horizontal span, reverses that order and takes the first one.
    public final AgeResult pickBestFace(List<AgeResult> faces) {
        // A null list yields null via the empty-list fallback. For spans 40, 90 and 60 the sorted
        // order is 40, 60, 90, so 90 is picked.
        List<AgeResult> ordered = null;
        if (faces != null) {
            List<AgeResult> sorted = CollectionsKt.sortedWith(faces,
                    (a, b) -> spanDiff(this, a, b));
            if (sorted != null) {
                ordered = CollectionsKt.asReversed(sorted);
            }
        }
        return CollectionsKt.getOrNull(ordered == null
                ? CollectionsKt.<AgeResult>emptyList()
                : ordered, 0);
    }

    /**
     * abs keeps the width positive even if left is greater than right, e.g. left 100 and right 40
     * gives 60.
     */
    public final int spanOf(AgeResult bean) {
        return Math.abs(bean.getRect().getRight() - bean.getRect().getLeft());
    }

    public final Handler getMainHandler() {
        return mainHandler;
    }

    public final HashMap<String, String> getTextCache() {
        return textCache;
    }

    /**
     * Must return "" rather than throw for an ordinary miss. Empty content becomes -1007.
     */
    public abstract String requestFace(AgeResult faceBean) throws ApiException;

    public abstract int getSceneType();

    /**
     * Seconds to wait between stage one and stage two.
     */
    public abstract int getDelaySeconds();

    public String getTransferDesc() {
        String text = app.face.effect.util.resource.StringDecoder.getString(R.string.transfer_desc);
        return text == null ? "" : text;
    }

    // 129786 is the mask of the arguments left at their defaults.
    public void onShow() {
        String event = StringDecoder.decode("Bx9XCh8EGUw5GT4aWDII");
        String action = StringDecoder.decode("CQVUMA==");
        String key = adCache == null ? null : adCache.getKey();
        EventReportKt.reportDetailEventDefault(event, null, action, null, null, null, null,
                null, key, null, RouteBuilder.INSTANCE.getStyleKey(
                        adCache == null ? null : adCache.getToken()), null, null, null, null,
                null, null, 129786, null);
    }

    /**
     * Sets released first, so in-flight background results are ignored once they reach the UI
     * thread.
     */
    public void onExit() {
        released = true;
        String event = StringDecoder.decode("Bx9XCh8EGUw5GT4aWDII");
        String action = StringDecoder.decode("EQJWIQI+CFg2Bg==");
        String key = adCache == null ? null : adCache.getKey();
        EventReportKt.reportDetailEventDefault(event, null, action,
                null, null, null, null, null, key, null, RouteBuilder.INSTANCE.getStyleKey(
                        adCache == null ? null : adCache.getToken()), null, null, null, null, null,
                null, 129786, null);
    }

    public void onItemClick(TricksItem item) {
        String event = StringDecoder.decode("Bx9XCh8EGUw5GT4aWDII");
        String action = StringDecoder.decode("Bg9YJw==");
        EventReportKt.reportDetailEventDefault(event, null, action,
                null, null, null, null, null, item == null ? null : item.getName(),
                null, RouteBuilder.INSTANCE.getStyleKey(
                        adCache != null ? adCache.getToken() : null), null, null,
                null, null, null, null, 129786,
                null);
    }

    public void onBack() {
        String event = StringDecoder.decode("Bx9XCh8EGUw5GT4aWDII");
        String action = StringDecoder.decode("FBlc");
        String key = adCache == null ? null : adCache.getKey();
        EventReportKt.reportDetailEventDefault(event, null, action, null, null, null, null
                , null, key, null, RouteBuilder.INSTANCE.getStyleKey(
                        adCache == null ? null : adCache.getToken()), null, null, null, null, null,
                null, 129786, null);
    }

    /**
     * Sets released just as onExit does, so any pending stage result is dropped.
     */
    public void onCancel() {
        released = true;
        String event = StringDecoder.decode("Bx9XCh8EGUw5GT4aWDII");
        String action = StringDecoder.decode("AwtaPg==");
        String key = adCache == null ? null : adCache.getKey();
        EventReportKt.reportDetailEventDefault(event, null, action, null, null, null, null
                , null, key, null, RouteBuilder.INSTANCE.getStyleKey(
                        adCache == null ? null : adCache.getToken()), null, null, null, null, null,
                null, 129786, null);
    }
}
