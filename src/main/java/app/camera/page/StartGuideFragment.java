/*
 * Runs the start screen of a two-photo prediction feature, with the work delegated to a
 * BabyPredictionPresenter created in onCreate. The layout is inflated in doLazyLoad, and initViews
 * then looks up the views and wires their clicks. The two picker buttons open a media selector
 * with request codes 10010 and 10020, and onActivityResult routes each result to the presenter's
 * left or right path. The presenter in turn calls back through showLeftImage, showRightImage,
 * showPrivacy, onHide, onGenerateDone, showTip and showResult. The privacy mask and the loading
 * overlay both block the screen, and dismissMaskIfShowing closes them for back handling.
 */
package app.camera.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.share.ContainerActivity;
import app.share.LoopingJsonAnimationView;
import app.share.MediaSelectActivity;

import app.feature.camera.baby.CameraPage;
import app.feature.camera.baby.prediction.BabyPredictionPresenter;
import app.feature.camera.baby.prediction.BabyPredictionPresenterImpl;
import ads.banner.AdBanner;
import ads.banner.FeedAdAdapter;
import ads.cache2.CacheAdLoader;
import app.camera.core.ui.linktext.PrivacyLinks;
import app.album.model.ReadOnlyOptions;
import app.lazyload.fragment.LazyFragment;
import app.lazyload.common.toast.ToastUtils;
import app.camera.core.ImageLoader;
import app.touch.GestureGate;

public final class StartGuideFragment extends LazyFragment implements GestureGate, CameraPage {
   /**
    * Is set in onAttach and stays null when the host is not a ContainerActivity. Every use checks
    * it for null first.
    */
   public ContainerActivity activity;
   public View agreeButton;
   public View animContainer;
   public LoopingJsonAnimationView animView;
   public View cancelButton;
   /**
    * Is true until onHide runs for the first time, so the animation resources are loaded only
    * once.
    */
   public boolean firstLoad = true;
   public View iconContainer;
   public ImageView iconView;
   public View imageContainer;
   public ImageView imageView;
   public View laterButton;
   public TextView linkText;
   public View maskView;
   /**
    * Created in onCreate and registered with addLoader. It is null before onCreate runs, which is
    * why every handler checks it.
    */
   public BabyPredictionPresenter presenter;

   /**
    * Request code 10010 selects the left path in onActivityResult, and 10020 in the next handler
    * selects the right path.
    */
   public static final void onPickFirstClick(final StartGuideFragment fragment, final View view) {
      fragment.openSelector(10010);
   }

   public static final void onPickSecondClick(final StartGuideFragment fragment, final View view) {
      fragment.openSelector(10020);
   }

   // No-op listener; makes the loading view consume clicks.
   public static final void onLoadingClick(View view) {
   }

   /**
    * Does nothing when the fragment is not attached to a ContainerActivity.
    */
   public static final void onBackClick(StartGuideFragment fragment, View view) {
      ContainerActivity host = fragment.activity;
      if (host != null) {
         host.onBackPressed();
      }

   }

   public static final void onStartClick(StartGuideFragment fragment, View view) {
      BabyPredictionPresenter guidePresenter = fragment.presenter;
      if (guidePresenter != null) {
         guidePresenter.onGenerateClick();
      }

   }

   // No-op listener; makes the mask consume clicks.
   public static final void onMaskClick(View view) {
   }

   /**
    * Returns true when a visible overlay absorbed the event. The loading overlay only blocks and
    * is not hidden, while a visible privacy mask is hidden. When neither is visible it returns
    * false so normal back handling can continue.
    */
   public final boolean dismissMaskIfShowing(boolean force) {
      Boolean maskShown = null;
      View loadingView = this.animContainer;
      boolean visible;
      Boolean loadingShown;
      if (loadingView == null) {
         loadingShown = null;
      } else {
         if (loadingView.getVisibility() == View.VISIBLE) {
            visible = true;
         } else {
            visible = false;
         }

         loadingShown = visible;
      }

      // areEqual handles the null that results from a missing view, so a missing view counts as
      // not visible.
      if (Intrinsics.areEqual(loadingShown, true)) {
         return true;
      } else {
         View mask = this.maskView;
         if (mask != null) {
            if (mask.getVisibility() == View.VISIBLE) {
               visible = true;
            } else {
               visible = false;
            }

            maskShown = visible;
         }

         if (!Intrinsics.areEqual(maskShown, true)) {
            return false;
         } else {
            mask = this.maskView;
            if (mask != null) {
               mask.setVisibility(View.GONE);
            }

            return true;
         }
      }
   }

   /**
    * Hides the mask and stores acceptance under "key_user_privacy" in the "sp_play_game_name"
    * preferences, then starts generation again.
    */
   public static final void onAgreeClick(StartGuideFragment fragment, View view) {
      View mask = fragment.maskView;
      if (mask != null) {
         mask.setVisibility(View.GONE);
      }

      String prefName = "sp_play_game_name";
      CommonSharedPrefs.putBoolean(prefName, fragment.getContext(), "key_user_privacy", true);
      BabyPredictionPresenter guidePresenter = fragment.presenter;
      if (guidePresenter != null) {
         guidePresenter.onGenerateClick();
      }

   }

   /**
    * Cancel and later only hide the mask and save nothing, so the prompt can come back the next
    * time generation is attempted.
    */
   public static final void onCancelClick(StartGuideFragment fragment, View view) {
      View mask = fragment.maskView;
      if (mask != null) {
         mask.setVisibility(View.GONE);
      }

   }

   public static final void onLaterClick(StartGuideFragment fragment, View view) {
      View mask = fragment.maskView;
      if (mask != null) {
         mask.setVisibility(View.GONE);
      }

   }

   @Override
   public boolean shouldIntercept() {
      return false;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode != 10010) {
         if (requestCode == 10020) {
            BabyPredictionPresenter guidePresenter = this.presenter;
            if (guidePresenter != null) {
               String uri;
               if (data != null) {
                  uri = data.getDataString();
               } else {
                  uri = null;
               }

               guidePresenter.onRightPathChanged(uri);
            }
         }
      } else {
         BabyPredictionPresenter guidePresenter = this.presenter;
         if (guidePresenter != null) {
            String uri;
            if (data != null) {
               uri = data.getDataString();
            } else {
               uri = null;
            }

            guidePresenter.onLeftPathChanged(uri);
         }
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // A host that is not a ContainerActivity leaves activity null, which turns back, tips,
      // results and the picker into no-ops.
      this.activity = context instanceof ContainerActivity ? (ContainerActivity)context : null;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The presenter is registered with addLoader before it is stored in the field.
      BabyPredictionPresenterImpl guidePresenter = new BabyPredictionPresenterImpl();
      this.addLoader(guidePresenter);
      this.presenter = guidePresenter;
   }

   /**
    * Despite its name, this shows the blocking loading overlay. The first call only sets the asset
    * folder and the animation resource, and later calls restart playback of the animation already
    * set.
    */
   @Override
   public void onHide() {
      View loadingView = this.animContainer;
      if (loadingView != null) {
         loadingView.setVisibility(View.VISIBLE);
      }

      if (this.firstLoad) {
         loadingView = this.animView;
         if (loadingView != null) {
            LottieAnimationView animation = (LottieAnimationView)loadingView;
            animation.setImageAssetsFolder("anim");
            animation.setAnimation(R.raw.i);
         }

         this.firstLoad = false;
      } else {
         LoopingJsonAnimationView loop = this.animView;
         if (loop != null) {
            loop.playAnimation();
         }
      }

   }

   /**
    * Hides the loading overlay and pauses the animation so it does not keep running while hidden.
    */
   @Override
   public void onGenerateDone() {
      View loadingView = this.animContainer;
      if (loadingView != null) {
         loadingView.setVisibility(View.GONE);
      }

      LoopingJsonAnimationView loop = this.animView;
      if (loop != null) {
         loop.pauseAnimation();
      }

   }

   @Override
   public void showErrorCode(int position) {
   }

   @Override
   public void doLazyLoad(Bundle savedInstanceState) {
      super.doLazyLoad(savedInstanceState);
      this.setContentView(R.layout.z0);
      this.initViews();
   }

   @Override
   public void showTip(String title) {
      ToastUtils.show(this.activity, title);
   }

   @Override
   public void showLeftImage(String url) {
      // Loads the chosen image into the left view, then hides the empty-state container that
      // covered it.
      ImageView target = this.iconView;
      if (target != null) {
         ImageLoader.loadOrPlaceholderWithDefaults(target, url, 0, 0, null, false, false, 62, null);
      }

      View placeholder = this.iconContainer;
      if (placeholder != null) {
         placeholder.setVisibility(View.GONE);
      }

   }

   @Override
   public void showRightImage(String url) {
      ImageView target = this.imageView;
      if (target != null) {
         ImageLoader.loadOrPlaceholderWithDefaults(target, url, 0, 0, null, false, false, 62, null);
      }

      View placeholder = this.imageContainer;
      if (placeholder != null) {
         placeholder.setVisibility(View.GONE);
      }

   }

   @Override
   public void showPrivacy() {
      View mask = this.maskView;
      if (mask != null) {
         byte visible = 0;
         mask.setOnClickListener(StartGuideFragment::onMaskClick);
         mask.setVisibility(visible);
      }

      // Makes the privacy text clickable by way of PrivacyLinks, using the current context.
      PrivacyLinks.setPrivacyLink(this.getContext(), this.linkText);
      View button = this.agreeButton;
      if (button != null) {
         button.setOnClickListener(view -> StartGuideFragment.onAgreeClick(this, view));
      }

      button = this.cancelButton;
      if (button != null) {
         button.setOnClickListener(view -> StartGuideFragment.onCancelClick(this, view));
      }

      button = this.laterButton;
      if (button != null) {
         button.setOnClickListener(view -> StartGuideFragment.onLaterClick(this, view));
      }

   }

   @Override
   public void showResult(String event, Map<String, String> data) {
      ContainerActivity host = this.activity;
      if (host != null) {
         host.showOverlay(event, data);
      }

   }

   /**
    * Each lookup is null-checked before a listener is attached, so a layout that lacks one of
    * these views simply skips that control.
    */
   public final void initViews() {
      this.maskView = this.findViewById(R.id.afe);
      this.agreeButton = this.findViewById(R.id.axl);
      this.cancelButton = this.findViewById(R.id.ax2);
      this.laterButton = this.findViewById(R.id.r9);
      this.linkText = (TextView)this.findViewById(R.id.axy);
      this.iconView = (ImageView)this.findViewById(R.id.a2v);
      this.imageView = (ImageView)this.findViewById(R.id.y6);
      this.iconContainer = this.findViewById(R.id.al6);
      this.imageContainer = this.findViewById(R.id.aju);
      this.animContainer = this.findViewById(R.id.s5);
      this.animView = (LoopingJsonAnimationView)this.findViewById(R.id.a8v);
      // The back button id comes from another library's R class rather than the app's own.
      ImageView backView = (ImageView)this.findViewById(org.lorvaria.mediation.ssp.R.id.iv_back);
      if (backView != null) {
         backView.setOnClickListener(view -> StartGuideFragment.onBackClick(this, view));
      }

      TextView startView = (TextView)this.findViewById(R.id.b2l);
      if (startView != null) {
         startView.setOnClickListener(view -> StartGuideFragment.onStartClick(this, view));
      }

      View pickView = this.findViewById(R.id.sc);
      if (pickView != null) {
         pickView.setOnClickListener(view -> StartGuideFragment.onPickFirstClick(this, view));
      }

      pickView = this.findViewById(R.id.r4);
      if (pickView != null) {
         pickView.setOnClickListener(view -> StartGuideFragment.onPickSecondClick(this, view));
      }

      View loadingView = this.animContainer;
      if (loadingView != null) {
         // The listener does nothing, so while loading is shown the overlay absorbs every tap.
         loadingView.setOnClickListener(StartGuideFragment::onLoadingClick);
      }

      ContainerActivity host = this.activity;
      if (host != null) {
         // Preloads one cached ad in advance, passing the host activity and the count 1.
         CacheAdLoader.preload(host, 1);
      }

   }

   /**
    * Does nothing without a ContainerActivity host. requestCode comes back to onActivityResult,
    * where it decides whether the pick fills the left or the right image.
    */
   public final void openSelector(int requestCode) {
      ContainerActivity host = this.activity;
      if (host != null) {
         MediaSelectActivity.Companion launcher = MediaSelectActivity.Companion;
         ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
         builder.setRequestCode(requestCode);
         builder.setShowCamera(true);
         // Multi-select is turned on, but setMaxCount(1) limits each pick to a single image, and
         // videos are excluded.
         builder.setMultiSelect(true);
         builder.setShowVideo(false);
         builder.setFromSource("camera");
         builder.setAdConfig(new FeedAdAdapter());
         builder.setAdProxy(new AdBanner());
         builder.setMaxCount(1);
         launcher.start(host, builder.build());
      }

   }
}
