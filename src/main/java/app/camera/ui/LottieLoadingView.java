package app.camera.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

/** Lottie 加载动画视图 */
public final class LottieLoadingView extends LinearLayout {
  public LottieAnimationView lottieView;

  public LottieLoadingView(Context context) {
    super(context);
    View root =
        View.inflate(context, com.lanvorio.mmcameracts.R.layout.aae, this);
    lottieView = (LottieAnimationView) root.findViewById(com.lanvorio.mmcameracts.R.id.a91);
    initAnimation();
  }

  public final void initAnimation() {
    LottieAnimationView lottie = lottieView;
    if (lottie == null) return;

    // 设置动画资源
    lottie.setImageAssetsFolder(StringDecoder.decode("AARQOA=="));
    lottie.setAnimation(com.lanvorio.mmcameracts.R.raw.g);

    // 如果动画未播放，开始播放
    if (!lottie.isAnimating()) {
      LottieAnimationView lottie2 = lottieView;
      if (lottie2 != null) {
        lottie2.playAnimation();
      }
    }
  }

  public final void playIfIdle() {
    LottieAnimationView lottie = lottieView;
    Boolean value = (lottie == null) ? null : Boolean.valueOf(lottie.isAnimating());
    // 仅当动画存在且未在播放时继续播放
    if (Intrinsics.areEqual(value, Boolean.FALSE)) {
      LottieAnimationView lottie2 = lottieView;
      if (lottie2 != null) {
        lottie2.resumeAnimation();
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    playIfIdle();
    return false;
  }
}
