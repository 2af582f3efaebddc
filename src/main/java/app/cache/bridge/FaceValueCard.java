/*
 * Runs a scoring card end to end. start checks that the cached item has a URL and a title, then
 * generate downloads and encodes the image, checks it and requests a score on a background thread.
 * onCardGenerated passes the first score to showResult on the UI thread. showResult renders an
 * off-screen result layout, captures it with and without the watermark, and sends both bitmaps to
 * processPhoto in the background. onPhotoProcessed then shows the resulting list or a failure, and
 * a failing step records a negative error code before returning null or an empty list.
 */
package app.cache.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import java.util.Collection;
import java.util.List;

import app.share.BitmapCaptureLayout;

import app.common.util.AppInfoFacade;
import app.netinfo.NetworkUtils;

import app.face.effect.config.NetworkChecker;
import app.face.effect.config.AgeResult;
import app.face.effect.config.ImageEncoder;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.ImageMerger;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.face.effect.config.CameraMath;
import com.lanvorio.mmcameracts.R;
import app.net.http.client.codec.ApiException;
import app.camera.core.StringDecoder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FaceValueCard extends TrickCard {

    /**
     * Written by generate on a background thread (the download, possibly replaced by the merged
     * image) and read by showResult on the UI thread; release recycles it.
     */
    public Bitmap resultBitmap;

    @Override
    public int getCardType() {
        return RouteBuilder.INSTANCE.getAgeType(StringDecoder.decode("EQJWIQI+C14w"));
    }

    @Override
    public void release() {
        super.release();
        // Recycled and then cleared, so a second release call does not recycle the same bitmap
        // again.
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        resultBitmap = null;
    }

    @Override
    public String getLabel(final AgeResult data) {
        Intrinsics.checkNotNull(data, StringDecoder.decode("BwtaMA=="));
        // This card has no label text, but the argument must still be non-null.
        return "";
    }

    @Override
    public void start() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Resets any earlier error before a new run, so codes set below belong to this attempt.
        setErrorCode(0);
        CacheItem cache = getCache();
        String url = cache == null ? null : cache.getUrl();
        // Both the URL and the title must be non-empty; otherwise the card fails with -1003
        // without starting any background work.
        if (url != null && url.length() != 0) {
            CacheItem titleCache = getCache();
            CharSequence title = titleCache == null ? null : titleCache.getTitle();
            if (title != null && title.length() != 0) {
                TrickCardLoader loader = getLoader();
                if (loader != null) {
                    loader.load();
                }
                // generate blocks on a network download, so it runs off the main thread; its
                // result comes back on the UI executor because onCardGenerated touches views.
                Task.callInBackground(() -> generate(context, this))
                        .continueWith((task) -> onCardGenerated(this, task), Task.UI_THREAD_EXECUTOR);
                return;
            }
        }
        setErrorCode(-1003);
        showFailure();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @SuppressLint({"InflateParams"})
    public final void showResult(AgeResult faceValue) {
        if (isCancelled()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_face_value, null, false);
        BitmapCaptureLayout resultContainer = view.findViewById(R.id.cl_result_container);
        ImageView srcImage = view.findViewById(R.id.iv_face_value_src);
        TextView scoreView = view.findViewById(R.id.tv_face_value);
        TextView descView = view.findViewById(R.id.tv_face_value_desc);
        TextView rateView = view.findViewById(R.id.tv_face_value_result_rate);
        TextView ctaView = view.findViewById(R.id.tv_face_value_result_score);
        TextView watermarkView = view.findViewById(R.id.iv_water_mark);
        if (resultBitmap != null && srcImage != null) {
            srcImage.setImageBitmap(resultBitmap);
        }
        if (scoreView != null) {
            scoreView.setText(String.valueOf(faceValue.getScore()));
        }
        if (descView != null) {
            String desc = faceValue.getDesc();
            descView.setText(desc == null ? "" : desc);
        }
        if (rateView != null) {
            rateView.setText(faceValue.getRate());
        }
        String points = context.getString(R.string.points);
        Intrinsics.checkNotNullExpressionValue(points, StringDecoder.decode("Ah5BewoEHmohHwgEXn0/TxlNJwQPDRclAggETSZE"));
        // Score and points text are joined directly; for example, a score of 87 gives 87 followed
        // by the localized points string.
        if (ctaView != null) {
            ctaView.setText(faceValue.getScore() + points);
        }
        // The inflated view is never attached to a window, so it is measured without size limits
        // to take its content size and then laid out by hand before capture.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The first capture still shows the watermark, the second is taken after hiding it.
        Bitmap mask = resultContainer.getBitmap();
        // INVISIBLE keeps the watermark's space, so both captures share the same layout and size.
        watermarkView.setVisibility(View.INVISIBLE);
        Bitmap photo = resultContainer.getBitmap();
        // The card can be cancelled during the captures; checking again avoids queueing background
        // work for it.
        if (isCancelled()) {
            return;
        }
        Task.callInBackground(() -> {
            return processPhoto(photo, this, context, mask);
        }).continueWith((task) -> onPhotoProcessed(this, task), Task.UI_THREAD_EXECUTOR);
    }

    public static final List processPhoto(Bitmap bitmap, FaceValueCard card, Context context, Bitmap mask) {
        Intrinsics.checkNotNull(card, StringDecoder.decode("FQJQJklR"));
        Intrinsics.checkNotNull(context, StringDecoder.decode("RQlNLQ=="));
        // A missing capture yields -1007 and an empty list, which onPhotoProcessed shows as a
        // failure.
        if (bitmap == null) {
            card.setErrorCode(-1007);
            return CollectionsKt.emptyList();
        }
        try {
            NetworkChecker photoProcessor = NetworkChecker.INSTANCE;
            // A null mask throws here inside the try, so it ends as -1000 with an empty list
            // instead of escaping.
            Intrinsics.checkNotNullExpressionValue(mask, StringDecoder.decode("AwNNOAwRPVghCBMnWCcG"));
            List list = photoProcessor.buildWatermarkList(context, bitmap, mask);
            return list;
        } catch (Exception e) {
            card.setErrorCode(-1000);
            return CollectionsKt.emptyList();
        }
    }

    public static final AgeResult generate(Context context, FaceValueCard card) {
        Intrinsics.checkNotNull(context, StringDecoder.decode("RQlNLQ=="));
        Intrinsics.checkNotNull(card, StringDecoder.decode("FQJQJklR"));
        try {
            Bitmap bitmap = null;
            try {
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
                CacheItem cache = card.getCache();
                String target = cache == null ? null : cache.getUrl();
                // Blocking get at the full original size; any load error becomes -1004, and the
                // null bitmap below ends the run.
                bitmap = request.load(target).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception e) {
                card.setErrorCode(-1004);
            }
            if (bitmap == null) {
                return null;
            }
            // Stored before encoding, so release recycles it even if a later step fails.
            card.resultBitmap = bitmap;
            ImageEncoder encoder = CameraMath.INSTANCE.getEncoder();
            String encodedString = encoder == null ? null : encoder.saveBitmap(context, bitmap, false);
            String image = encodedString == null ? "" : encodedString;
            card.setEncodedImage(image);
            // An absent encoder or a null encoding leaves an empty string, which is treated as
            // failure -1005.
            if (card.getEncodedImage().length() == 0) {
                card.setErrorCode(-1005);
                return null;
            }
            ImageEncoder encoder2 = CameraMath.INSTANCE.getEncoder();
            // A missing encoder counts as a failed check (-1002), the same as check returning
            // false.
            if (encoder2 == null ? true : !encoder2.check(bitmap)) {
                card.setErrorCode(-1002);
                return null;
            }
            // Connectivity is checked only after the local steps and before the request; offline
            // runs end with -1001.
            if (!NetworkUtils.isEnabled(AppInfoFacade.getContext())) {
                card.setErrorCode(-1001);
                return null;
            }
            List<AgeResult> beans = SceneCardViewHolder.requestAppearanceScore$default(SceneCardViewHolder.INSTANCE, card.getEncodedImage(), null, true, card.getCardType(), 2, null).getItems();
            if (beans.isEmpty()) {
                card.setErrorCode(-1006);
                return null;
            }
            // Only the first item is used; the merged bitmap replaces the download when merging
            // returns one, otherwise the plain download is shown.
            Bitmap newBmp = ImageMerger.apply(card.resultBitmap, CollectionsKt.getOrNull(beans, 0));
            if (newBmp != null) {
                card.resultBitmap = newBmp;
            }
            return CollectionsKt.getOrNull(beans, 0);
        } catch (ApiException e2) {
            card.setErrorCode(e2.getCode());
            String message = e2.getErrorMessage();
            if (message == null) {
                message = "";
            }
            card.setErrorMessage(message);
            return null;
        } catch (Exception e3) {
            card.setErrorCode(-1000);
            return null;
        }
    }

    public static final Unit onCardGenerated(FaceValueCard card, Task task) {
        Intrinsics.checkNotNull(card, StringDecoder.decode("FQJQJklR"));
        if (card.isCancelled()) {
            return Unit.INSTANCE;
        }
        // A null result means generate stopped at one of its failure checks.
        AgeResult result = (AgeResult) task.getResult();
        if (result == null) {
            card.showFailure();
            return Unit.INSTANCE;
        }
        card.showResult(result);
        return Unit.INSTANCE;
    }

    public static final Unit onPhotoProcessed(FaceValueCard card, Task task) {
        Intrinsics.checkNotNull(card, StringDecoder.decode("FQJQJklR"));
        if (card.isCancelled()) {
            return Unit.INSTANCE;
        }
        // Null and empty lists are both failures; only a non-empty list is passed to showItems.
        Collection result = (Collection) task.getResult();
        if (result == null || result.isEmpty()) {
            card.showFailure();
        } else {
            card.showItems((List) task.getResult());
        }
        return Unit.INSTANCE;
    }
}
