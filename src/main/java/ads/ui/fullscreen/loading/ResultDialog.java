/*
 * Shows a processed result image, loading it by URL through Glide with the already-decoded bitmap
 * as a placeholder. If the load has not finished within 500 ms, the view switches to a loading
 * state with an animation. On success it cancels that pending switch and picks a layout by the
 * function mode for this dialog's function type: mode 1 shows the image alone, and any other mode
 * shows result, original and description side by side. It then hides the retry, reward, loading
 * and VIP views and calls the listener's onFinish. On failure it marks the result not OK, cancels
 * pending work and shows the fallback bitmap. The handler, listener and result flag come from the
 * base class.
 */
package ads.ui.fullscreen.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.face.effect.feature.material.FaceEffectConfig;
import app.face.effect.feature.material.RId;
import app.share.LoopingJsonAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class ResultDialog extends AlbumBucketViewHolder {

    public ResultDialog(@NonNull Context context, String functionType) {
        super(context, functionType);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");

        // Stored so getFunctionType can return it. It decides which layout a successful load uses.
        this.functionType = functionType;
    }

    public final String functionType;

    @Override
    public String getFunctionType() {
        return this.functionType;
    }

    @Override
    public void showResult(Bitmap bitmap, Bitmap originBitmap, String url, String resultDesc) {
        // 500ms后仍未加载完成则展示加载状态
        getMHandler().postDelayed(() -> resetLoadingState(this), 500);

        // The delayed loading switch is already posted before this check. If the view is missing,
        // that switch still runs and nothing later cancels it.
        final ImageView resultPicView = findViewById(RId.iv_pic);
        if (resultPicView == null) return;

        // Showing the decoded bitmap while the URL loads means the user sees a result at once. If
        // the load finishes within 500 ms, they never see the loading state.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resultPicView.getResources(), bitmap);
        // All results are cached in both memory and disk. dontAnimate avoids a cross-fade from the
        // placeholder.
        Glide.with(this)
                .load(url)
                .placeholder(bitmapDrawable)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Marks the result as failed for code in the base class.
                        setResultOk(false);

                        // 处理失败情况
                        getMHandler().removeCallbacksAndMessages(null);

                        showFallback(bitmap);
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        setResultOk(true);

                        // 处理成功情况
                        getMHandler().removeCallbacksAndMessages(null);

                        // In mode 1 the loaded drawable goes back into the same iv_pic view,
                        // replacing the placeholder. In every other mode iv_pic is hidden and the
                        // drawable goes to iv_result, next to the original bitmap and the
                        // description.
                        if (FaceEffectConfig.INSTANCE.getFunctionMode(getFunctionType()) == 1) {
                            View resultContainer = findViewById(RId.rl_result_container);
                            if (resultContainer != null) resultContainer.setVisibility(View.GONE);
                            View pic = findViewById(RId.iv_pic);
                            if (pic != null) pic.setVisibility(View.VISIBLE);

                            if (resource != null) {
                                ImageView resultView = findViewById(RId.iv_pic);
                                if (resultView != null) {
                                    resultView.setImageDrawable(resource);
                                }
                            }
                        } else {
                            View resultContainer = findViewById(RId.rl_result_container);
                            if (resultContainer != null) resultContainer.setVisibility(View.VISIBLE);
                            View pic = findViewById(RId.iv_pic);
                            if (pic != null) pic.setVisibility(View.GONE);

                            if (resource != null) {
                                ImageView resultView = findViewById(RId.iv_result);
                                if (resultView != null) {
                                    resultView.setImageDrawable(resource);
                                }
                            }
                            if (originBitmap != null) {
                                ImageView originView = findViewById(RId.iv_origin);
                                if (originView != null) {
                                    originView.setImageBitmap(originBitmap);
                                }
                            }
                            if (resultDesc != null) {
                                TextView descView = findViewById(RId.tv_result_desc);
                                if (descView != null) {
                                    descView.setText(resultDesc);
                                }
                            }
                        }

                        // These views are hidden on every success, including the loading
                        // container. A load that took longer than 500 ms therefore leaves the
                        // loading state here.
                        View ru = findViewById(RId.rl_half_screen_retry_container);
                        if (ru != null) ru.setVisibility(View.GONE);
                        View rrc = findViewById(RId.cl_reward_container);
                        if (rrc != null) rrc.setVisibility(View.GONE);
                        View hlc = findViewById(RId.cl_half_loading_container);
                        if (hlc != null) hlc.setVisibility(View.GONE);
                        View hvv = findViewById(RId.ll_vip_unlock);
                        if (hvv != null) hvv.setVisibility(View.GONE);
                        LoopingJsonAnimationView hsl = findViewById(RId.half_screen_loading);
                        if (hsl != null) hsl.stopAnim();

                        LoadingViewListener mListener = getMListener();
                        if (mListener != null) mListener.onFinish();

                        // Returning true tells Glide the resource was handled, so Glide does not
                        // set it on resultPicView itself. That is why each branch above sets the
                        // drawable by hand.
                        return true;
                    }
                })
                .into(resultPicView);
    }

    /**
     * Runs from the delayed post. It shows the bare image with the loading container and its
     * animation, and hides the result, retry, reward and VIP views. It is static and takes the
     * dialog explicitly as the posted lambda's target.
     */
    public static final void resetLoadingState(ResultDialog this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        View rrc = this$0.findViewById(RId.rl_result_container);
        if (rrc != null) rrc.setVisibility(View.GONE);
        View rpv = this$0.findViewById(RId.iv_pic);
        if (rpv != null) rpv.setVisibility(View.VISIBLE);

        View rhc = this$0.findViewById(RId.rl_half_screen_retry_container);
        if (rhc != null) rhc.setVisibility(View.GONE);

        View hlc = this$0.findViewById(RId.cl_half_loading_container);
        if (hlc != null) hlc.setVisibility(View.VISIBLE);
        LoopingJsonAnimationView hsl = this$0.findViewById(RId.half_screen_loading);
        if (hsl != null) hsl.startAnim();

        View hrc = this$0.findViewById(RId.cl_reward_container);
        if (hrc != null) hrc.setVisibility(View.GONE);
        View ll = this$0.findViewById(RId.ll_vip_unlock);
        if (ll != null) ll.setVisibility(View.GONE);
    }
}
