/*
 * Result panel for a photo effect. It inflates its layout into itself and switches between
 * loading, retry, preview, unlock and result states by toggling child views (0 is View.VISIBLE, 8
 * is View.GONE). showResult drives the main flow: it posts a delayed loading state on the
 * main-thread handler, loads the result image with Glide over a placeholder built from the
 * original bitmap, and on completion cancels that post and shows either the retry state or the
 * result. Taps, result display and confirmation go to the listener got through getMListener, while
 * preview taps only report events. onDetach clears the image load, queued handler work and the
 * listener.
 */
package app.face.effect.feature.config.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import app.share.LoopingJsonAnimationView;
import app.share.BitmapCaptureLayout;

import app.face.effect.common.util.FilterGroup;
import app.face.effect.common.util.MaskLayer;
import app.face.effect.config.PhotoProcessor;
import app.face.effect.config.ImageEncoder;
import app.face.effect.config.RouteBuilder;
import app.face.effect.feature.config.PrefsNameProvider;
import app.face.effect.feature.config.CameraMath;
import app.face.effect.feature.config.RId;
import app.stats.bridge.EventReportKt;
import app.ad.date.RewardCounter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lint's ViewConstructor warning is suppressed because the only constructor takes (Context,
 * String), so the framework cannot build this view from XML attributes.
 */
@SuppressLint("ViewConstructor")
public class AlbumBucketViewHolder extends Base64Encoder {
   /**
    * Key handed to RouteBuilder both to pick the result display mode in showResult and to get the
    * function name sent with preview events.
    */
   public final String functionType;

   /**
    * Handler on the main looper, so the delayed loading state runs on the UI thread; every
    * removeCallbacksAndMessages(null) call in this class empties its whole queue, not just that
    * one runnable.
    */
   public Handler mHandler;

   public AlbumBucketViewHolder(Context context, String functionType) {
      // Passes no attribute set and default style 0 to the Base64Encoder constructor.
      super(context, null, 0);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(functionType, "functionType");

      this.functionType = functionType;
      this.mHandler = new Handler(Looper.getMainLooper());

      // The layout is inflated with this view as its parent, which is what lets every findViewById
      // below and in later methods find the inflated children.
      LayoutInflater.from(context).inflate(PrefsNameProvider.general_result_view, this);

      ImageEncoder encoder = CameraMath.INSTANCE.getEncoder();
      // With no encoder, or an encoder id of 0, setAnimation is skipped and the loading view keeps
      // whatever animation the layout gave it.
      int loadingAnimRes = encoder != null ? encoder.getAnimResId() : 0;

      LoopingJsonAnimationView loadingView = (LoopingJsonAnimationView)this.findViewById(RId.half_screen_loading);
      if (loadingView != null) {
         loadingView.setImageAssetsFolder("anim");
         if (loadingAnimRes != 0) {
            loadingView.setAnimation(loadingAnimRes);
         }

         // The animation is kept stopped here and only started by showLoadingState.
         loadingView.stopAnimation();
      }

      // Each view below is looked up once and given a listener only if it exists in the layout;
      // the handlers are static methods that take this view explicitly.
      TextView retryView = (TextView)this.findViewById(RId.tv_half_retry);
      if (retryView != null) {
         retryView.setOnClickListener(view -> onRetryClick(this, view));
      }

      LinearLayout watchVideoLayout = (LinearLayout)this.findViewById(RId.ll_watch_video);
      if (watchVideoLayout != null) {
         watchVideoLayout.setOnClickListener(view -> onWatchVideoClick(this, view));
      }

      LinearLayout vipUnlockLayout = (LinearLayout)this.findViewById(RId.ll_vip_unlock);
      if (vipUnlockLayout != null) {
         vipUnlockLayout.setOnClickListener(view -> onVipUnlockClick(this, view));
      }

      ImageView originView = (ImageView)this.findViewById(RId.iv_origin);
      if (originView != null) {
         originView.setOnClickListener(view -> onOriginPreviewClick(this, view));
      }

      ImageView resultView = (ImageView)this.findViewById(RId.iv_result);
      if (resultView != null) {
         resultView.setOnClickListener(view -> onResultPreviewClick(this, view));
      }

   }

   /**
    * Forwards a retry tap; when no listener is set, such as after onDetach, the tap does nothing.
    */
   public static final void onRetryClick(AlbumBucketViewHolder this$0, View view) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ResultListener listener = this$0.getMListener();
      if (listener != null) {
         listener.onRetry();
      }
   }

   /**
    * Reports a preview-page event tagged small_image together with the function name resolved from
    * functionType; no listener call is made.
    */
   public static final void onOriginPreviewClick(AlbumBucketViewHolder this$0, View view) {
      EventReportKt.reportFullEvent(
         "fun_preview_page",
         null,
         "small_image",
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         RouteBuilder.INSTANCE.getFunctionName(this$0.getFunctionType()),
         null,
         null,
         null,
         null,
         null,
         null,
         130042,
         null
      );
   }

   /**
    * Forwards a tap on the watch-video row to the listener, if one is set.
    */
   public static final void onWatchVideoClick(AlbumBucketViewHolder this$0, View view) {
      ResultListener listener = this$0.getMListener();
      if (listener != null) {
         listener.onWatchVideo();
      }
   }

   /**
    * Same event as onOriginPreviewClick but tagged big_image, fired from the result image shown
    * inside the result container.
    */
   public static final void onResultPreviewClick(AlbumBucketViewHolder this$0, View view) {
      EventReportKt.reportFullEvent(
         "fun_preview_page",
         null,
         "big_image",
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         RouteBuilder.INSTANCE.getFunctionName(this$0.getFunctionType()),
         null,
         null,
         null,
         null,
         null,
         null,
         130042,
         null
      );
   }

   /**
    * Loading state posted by showResult 500 ms after it starts: the picture stays visible under
    * the loading container, the animation starts, and the result, retry, reward and VIP unlock
    * views are hidden. It never runs if a Glide callback or onDetach empties the handler first.
    */
   public static final void showLoadingState(AlbumBucketViewHolder this$0) {
      BitmapCaptureLayout result_container = (BitmapCaptureLayout)this$0.findViewById(RId.rl_result_container);
      if (result_container != null) {
         result_container.setVisibility(8);
      }

      ImageView iv_pic = (ImageView)this$0.findViewById(RId.iv_pic);
      if (iv_pic != null) {
         iv_pic.setVisibility(0);
      }

      RelativeLayout rl_half_screen_retry_container = (RelativeLayout)this$0.findViewById(RId.rl_half_screen_retry_container);
      if (rl_half_screen_retry_container != null) {
         rl_half_screen_retry_container.setVisibility(8);
      }

      ConstraintLayout cl_half_loading_container = (ConstraintLayout)this$0.findViewById(RId.cl_half_loading_container);
      if (cl_half_loading_container != null) {
         cl_half_loading_container.setVisibility(0);
      }

      LoopingJsonAnimationView half_screen_loading = (LoopingJsonAnimationView)this$0.findViewById(RId.half_screen_loading);
      if (half_screen_loading != null) {
         half_screen_loading.startAnimation();
      }

      ConstraintLayout cl_reward_container = (ConstraintLayout)this$0.findViewById(RId.cl_reward_container);
      if (cl_reward_container != null) {
         cl_reward_container.setVisibility(8);
      }

      LinearLayout ll_vip_unlock = (LinearLayout)this$0.findViewById(RId.ll_vip_unlock);
      if (ll_vip_unlock != null) {
         ll_vip_unlock.setVisibility(8);
      }
   }

   /**
    * Forwards a tap on the VIP unlock row; no-op without a listener.
    */
   public static final void onVipUnlockClick(AlbumBucketViewHolder this$0, View view) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ResultListener listener = this$0.getMListener();
      if (listener != null) {
         listener.onVipUnlock();
      }

   }

   public String getFunctionType() {
      return this.functionType;
   }

   public final Handler getMHandler() {
      return this.mHandler;
   }

   /**
    * Replacing the handler after showResult has posted leaves that runnable on the old handler,
    * where removeCallbacksAndMessages on the new one cannot reach it.
    */
   public final void setMHandler(Handler handler) {
      Intrinsics.checkNotNullParameter(handler, "<set-?>");
      this.mHandler = handler;
   }

   /**
    * Failure state: a non-null bitmap replaces the picture while null keeps the current one, the
    * retry container becomes the only visible overlay, and the loading animation is stopped.
    */
   @Override
   public void showRetry(Bitmap bitmap) {
      if (bitmap != null) {
         ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
         if (iv_pic != null) {
            iv_pic.setImageBitmap(bitmap);
         }
      }

      BitmapCaptureLayout result_container = (BitmapCaptureLayout)this.findViewById(RId.rl_result_container);
      if (result_container != null) {
         result_container.setVisibility(8);
      }

      ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
      if (iv_pic != null) {
         iv_pic.setVisibility(0);
      }

      RelativeLayout rl_half_screen_retry_container = (RelativeLayout)this.findViewById(RId.rl_half_screen_retry_container);
      if (rl_half_screen_retry_container != null) {
         rl_half_screen_retry_container.setVisibility(0);
      }

      ConstraintLayout cl_half_loading_container = (ConstraintLayout)this.findViewById(RId.cl_half_loading_container);
      if (cl_half_loading_container != null) {
         cl_half_loading_container.setVisibility(8);
      }

      LoopingJsonAnimationView half_screen_loading = (LoopingJsonAnimationView)this.findViewById(RId.half_screen_loading);
      if (half_screen_loading != null) {
         half_screen_loading.stopAnimation();
      }

      ConstraintLayout cl_reward_container = (ConstraintLayout)this.findViewById(RId.cl_reward_container);
      if (cl_reward_container != null) {
         cl_reward_container.setVisibility(8);
      }

      LinearLayout ll_vip_unlock = (LinearLayout)this.findViewById(RId.ll_vip_unlock);
      if (ll_vip_unlock != null) {
         ll_vip_unlock.setVisibility(8);
      }

   }

   /**
    * Glide's clear cancels any request still loading into iv_pic and releases its resource, so the
    * listener attached in showResult does not fire for that request.
    */
   @Override
   public void clearPicture() {
      ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
      Glide.with((View)this).clear(iv_pic);
   }

   @Override
   public void onDetach() {
      // The superclass detach runs before the local cleanup below.
      super.onDetach();
      ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
      Glide.with((View)this).clear(iv_pic);

      View vipTips = this.findViewById(RId.iv_vip_tips);
      if (vipTips != null) {
         // Drops any Animation attached to the VIP tips view, which showSuccess hands to
         // FilterGroup.showVipTips.
         vipTips.setAnimation(null);
      }

      // Removes a pending loading state so it cannot run against a detached view.
      this.mHandler.removeCallbacksAndMessages(null);
      // With the listener gone, late taps and callbacks reach nobody.
      this.setMListener(null);
   }

   /**
    * Unlock state: the picture is shown with the VIP unlock row and the reward container visible,
    * while the retry and loading views are hidden and the animation is stopped; a null bitmap
    * keeps the current picture.
    */
   @Override
   public void showSuccess(Bitmap bitmap) {
      if (bitmap != null) {
         ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
         if (iv_pic != null) {
            iv_pic.setImageBitmap(bitmap);
         }
      }

      LinearLayout ll_vip_unlock = (LinearLayout)this.findViewById(RId.ll_vip_unlock);
      if (ll_vip_unlock != null) {
         ll_vip_unlock.setVisibility(0);
      }

      BitmapCaptureLayout result_container = (BitmapCaptureLayout)this.findViewById(RId.rl_result_container);
      if (result_container != null) {
         result_container.setVisibility(8);
      }

      ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
      if (iv_pic != null) {
         iv_pic.setVisibility(0);
      }

      RelativeLayout rl_half_screen_retry_container = (RelativeLayout)this.findViewById(RId.rl_half_screen_retry_container);
      if (rl_half_screen_retry_container != null) {
         rl_half_screen_retry_container.setVisibility(8);
      }

      ConstraintLayout cl_half_loading_container = (ConstraintLayout)this.findViewById(RId.cl_half_loading_container);
      if (cl_half_loading_container != null) {
         cl_half_loading_container.setVisibility(8);
      }

      LoopingJsonAnimationView half_screen_loading = (LoopingJsonAnimationView)this.findViewById(RId.half_screen_loading);
      if (half_screen_loading != null) {
         half_screen_loading.stopAnimation();
      }

      ConstraintLayout cl_reward_container = (ConstraintLayout)this.findViewById(RId.cl_reward_container);
      if (cl_reward_container != null) {
         cl_reward_container.setVisibility(0);
      }

      // The VIP flag is consumed here: it is cleared before the tips are shown, so a later
      // showSuccess shows the tips again only if the flag has been set again in between.
      if (RouteBuilder.INSTANCE.isVipUser()) {
         RouteBuilder.INSTANCE.clearVipFlag();
         FilterGroup.INSTANCE.showVipTips(this.findViewById(RId.iv_vip_tips));
      }

      TextView tv_ten_times_reward = (TextView)this.findViewById(RId.tv_ten_times_reward);
      if (tv_ten_times_reward != null) {
         // The reward text is refreshed from RewardCounter on every call, then made visible.
         tv_ten_times_reward.setText(RewardCounter.INSTANCE.getTenTimesReward());
         tv_ten_times_reward.setVisibility(0);
      }
   }

   /**
    * Plain picture state: every overlay, including the reward and VIP unlock views, is hidden and
    * the animation stopped; a null bitmap keeps the current image.
    */
   @Override
   public void showPreview(Bitmap bitmap) {
      if (bitmap != null) {
         ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
         if (iv_pic != null) {
            iv_pic.setImageBitmap(bitmap);
         }
      }

      BitmapCaptureLayout result_container = (BitmapCaptureLayout)this.findViewById(RId.rl_result_container);
      if (result_container != null) {
         result_container.setVisibility(8);
      }

      ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
      if (iv_pic != null) {
         iv_pic.setVisibility(0);
      }

      RelativeLayout rl_half_screen_retry_container = (RelativeLayout)this.findViewById(RId.rl_half_screen_retry_container);
      if (rl_half_screen_retry_container != null) {
         rl_half_screen_retry_container.setVisibility(8);
      }

      ConstraintLayout cl_half_loading_container = (ConstraintLayout)this.findViewById(RId.cl_half_loading_container);
      if (cl_half_loading_container != null) {
         cl_half_loading_container.setVisibility(8);
      }

      LoopingJsonAnimationView half_screen_loading = (LoopingJsonAnimationView)this.findViewById(RId.half_screen_loading);
      if (half_screen_loading != null) {
         half_screen_loading.stopAnimation();
      }

      ConstraintLayout cl_reward_container = (ConstraintLayout)this.findViewById(RId.cl_reward_container);
      if (cl_reward_container != null) {
         cl_reward_container.setVisibility(8);
      }

      LinearLayout ll_vip_unlock = (LinearLayout)this.findViewById(RId.ll_vip_unlock);
      if (ll_vip_unlock != null) {
         ll_vip_unlock.setVisibility(8);
      }

   }

   /**
    * fallbackBitmap is shown by showRetry on failure, originBitmap is both the placeholder and the
    * origin thumbnail, imageUrl is what Glide loads, and description fills the text in the
    * result-container mode. Example: a load that finishes at 300 ms cancels the 500 ms post so no
    * loading state appears; one that finishes at 2 s leaves the loading state up from 500 ms until
    * the callback hides it.
    */
   @Override
   public void showResult(Bitmap fallbackBitmap, Bitmap originBitmap, String imageUrl, String description) {
      // The loading state only appears if the result is not ready within 500 ms
      this.mHandler.postDelayed(() -> showLoadingState(this), 500L);
      ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
      if (iv_pic != null) {
         // A BitmapDrawable around originBitmap shows the original picture while the result loads.
         RequestBuilder requestBuilder = Glide.with((View)this)
            .load(imageUrl)
            .placeholder((Drawable)(new BitmapDrawable(iv_pic.getResources(), originBitmap)));
         ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestBuilder.skipMemoryCache(false))
            .dontAnimate())
            .diskCacheStrategy(DiskCacheStrategy.ALL))
            .addListener(new RequestListener<Drawable>() {
               @Override
               public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                  // Marking the result not ok and emptying the handler before showRetry keeps the
                  // delayed loading state from later covering the retry view.
                  setResultOk(false);
                  getMHandler().removeCallbacksAndMessages(null);
                  showRetry(fallbackBitmap);
                  // Returning true stops Glide from setting its own failure drawable on the target.
                  return true;
               }

               @Override
               public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                  // After marking the result ok and cancelling the pending loading state, the
                  // method returns true, so Glide does not put the drawable into iv_pic itself;
                  // each branch below places it by hand.
                  setResultOk(true);
                  getMHandler().removeCallbacksAndMessages(null);
                  int resultMode = RouteBuilder.INSTANCE.getResultMode(getFunctionType());
                  // Mode 1 shows the result in iv_pic alone; any other value hides iv_pic and
                  // shows the result container with the result image, the origin thumbnail and the
                  // description.
                  if (resultMode == 1) {
                     BitmapCaptureLayout result_container = (BitmapCaptureLayout)findViewById(RId.rl_result_container);
                     if (result_container != null) {
                        result_container.setVisibility(8);
                     }

                     ImageView iv_pic = (ImageView)findViewById(RId.iv_pic);
                     if (iv_pic != null) {
                        iv_pic.setVisibility(0);
                     }

                     if (resource != null) {
                        ImageView picView = (ImageView)findViewById(RId.iv_pic);
                        if (picView != null) {
                           picView.setImageDrawable(resource);
                        }
                     }
                  } else {
                     BitmapCaptureLayout result_container = (BitmapCaptureLayout)findViewById(RId.rl_result_container);
                     if (result_container != null) {
                        result_container.setVisibility(0);
                     }

                     ImageView iv_pic = (ImageView)findViewById(RId.iv_pic);
                     if (iv_pic != null) {
                        iv_pic.setVisibility(8);
                     }

                     if (resource != null) {
                        ImageView iv_result = (ImageView)findViewById(RId.iv_result);
                        if (iv_result != null) {
                           iv_result.setImageDrawable(resource);
                        }
                     }

                     // A null original or description leaves that view's earlier content in place.
                     Bitmap origin = originBitmap;
                     if (origin != null) {
                        ImageView iv_origin = (ImageView)findViewById(RId.iv_origin);
                        if (iv_origin != null) {
                           iv_origin.setImageBitmap(origin);
                        }
                     }

                     String desc = description;
                     if (desc != null) {
                        TextView tv_result_desc = (TextView)findViewById(RId.tv_result_desc);
                        if (tv_result_desc != null) {
                           tv_result_desc.setText(desc);
                        }
                     }
                  }

                  // Shared cleanup for both modes: retry, reward, loading and VIP unlock views are
                  // hidden and the animation stopped, and only then is the listener told that the
                  // result is shown.
                  RelativeLayout rl_half_screen_retry_container = (RelativeLayout)findViewById(RId.rl_half_screen_retry_container);
                  if (rl_half_screen_retry_container != null) {
                     rl_half_screen_retry_container.setVisibility(8);
                  }

                  ConstraintLayout cl_reward_container = (ConstraintLayout)findViewById(RId.cl_reward_container);
                  if (cl_reward_container != null) {
                     cl_reward_container.setVisibility(8);
                  }

                  ConstraintLayout cl_half_loading_container = (ConstraintLayout)findViewById(RId.cl_half_loading_container);
                  if (cl_half_loading_container != null) {
                     cl_half_loading_container.setVisibility(8);
                  }

                  LinearLayout ll_vip_unlock = (LinearLayout)findViewById(RId.ll_vip_unlock);
                  if (ll_vip_unlock != null) {
                     ll_vip_unlock.setVisibility(8);
                  }

                  LoopingJsonAnimationView half_screen_loading = (LoopingJsonAnimationView)findViewById(RId.half_screen_loading);
                  if (half_screen_loading != null) {
                     half_screen_loading.stopAnimation();
                  }

                  ResultListener listener = getMListener();
                  if (listener != null) {
                     listener.onResultShown();
                  }
                  return true;
               }
            })
            .into(iv_pic);
      }

   }

   @Override
   public void setHeight(int height) {
      // The superclass handles the height first; this view's own layout params are then edited in
      // place.
      super.setHeight(height);
      ViewGroup.LayoutParams ownParams = this.getLayoutParams();
      ownParams.height = height;

      BitmapCaptureLayout result_container = (BitmapCaptureLayout)this.findViewById(RId.rl_result_container);
      ViewGroup.LayoutParams layoutParams = null;
      ViewGroup.LayoutParams resultParams;
      if (result_container == null) {
         resultParams = null;
      } else {
         resultParams = result_container.getLayoutParams();
      }

      if (resultParams != null) {
         // The result container is three quarters as wide as it is tall. Example: height 800 gives
         // a width of 800*3/4 = 600.
         resultParams.width = height * 3 / 4;
      }

      FrameLayout fl_origin_container = (FrameLayout)this.findViewById(RId.fl_origin_container);
      if (fl_origin_container != null) {
         layoutParams = fl_origin_container.getLayoutParams();
      }

      if (layoutParams != null) {
         // The origin thumbnail gets the same share of the result width that MaskLayer.dp(120) has
         // of the screen width. Example: if that dp value is 360, height is 800 and the screen is
         // 1080 wide, the width is 360*800*3/4/1080 = 200.
         layoutParams.width = (int)(MaskLayer.dp(this.getContext(), 120.0F) * height * 3 / 4 / MaskLayer.getScreenWidth(this.getContext()));
      }

   }

   /**
    * When iv_pic is visible, as in mode 1, preview, success, retry or loading, the flag goes
    * straight to the listener. Otherwise the result container is showing, so
    * PhotoProcessor.addWatermark gets that container, the watermark view and the flag, and its
    * list of paths goes on to onWatermarkResult. A missing iv_pic counts as not visible.
    */
   @Override
   public void onConfirm(final boolean confirmed) {
      ImageView iv_pic = (ImageView)this.findViewById(RId.iv_pic);
      boolean picVisible;
      if (iv_pic == null) {
         picVisible = false;
      } else {
         picVisible = iv_pic.getVisibility() == 0;
      }

      // Comparing the boxed value with true gives the same answer as testing picVisible itself.
      if (Intrinsics.areEqual(picVisible, true)) {
         ResultListener listener = this.getMListener();
         if (listener != null) {
            listener.onConfirm(confirmed);
         }

      } else {
         // The callback captures confirmed, so the listener receives the same flag that was passed
         // to addWatermark along with the paths.
         PhotoProcessor.INSTANCE.addWatermark((BitmapCaptureLayout)this.findViewById(RId.rl_result_container), (ImageView)this.findViewById(RId.iv_water_mark), confirmed, new Function1<List<String>, Unit>() {
            @Override
            public Unit invoke(List<String> paths) {
               this.onPathsReady(paths);
               return Unit.INSTANCE;
            }

            public final void onPathsReady(List<String> paths) {
               // A null list throws here instead of reaching the listener.
               Intrinsics.checkNotNullParameter(paths, "it");
               ResultListener listener = AlbumBucketViewHolder.this.getMListener();
               if (listener != null) {
                  listener.onWatermarkResult(confirmed, paths);
               }

            }
         });
      }
   }
}
