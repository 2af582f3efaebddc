package app.camera.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import app.ui.common.util.ActivityProvider;
import app.ui.common.util.ScreenSize;
import app.camera.core.StringDecoder;
import app.config4.FeatureConfig;

public final class ProgressOverlay {
  public static final ProgressOverlay INSTANCE = new ProgressOverlay();
  public static String message = StringDecoder.decode("");

  public static final void addOverlay(View view, FrameLayout.LayoutParams layoutParams) {
    if (view.findViewWithTag(StringDecoder.decode("")) != null) {
      return;
    }
    try {
      View progressView = new ProgressView(view.getContext());
      progressView.setTag(StringDecoder.decode(""));
      ((ViewGroup) view).addView(progressView, layoutParams);
      progressView.bringToFront();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public static final String getMessage() {
    return message;
  }

  /**
   * 按屏幕宽度计算浮层尺寸，并添加到当前 Activity 的内容视图上。
   */
  public final <T extends View> void showOverlay() {
    float f = ScreenSize.getScreenWidth();
    float f2 = 0.8F * f;
    float f3 = f * 0.1F;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) f2, (int) (195.0F * f2 / 304.0F));
    layoutParams.leftMargin = (int) f3;
    layoutParams.topMargin = (int) (2 * f3);
    View view = ActivityProvider.getTopActivity().findViewById(android.R.id.content);
    ViewGroup group;
    if (view instanceof ViewGroup) {
      group = (ViewGroup) view;
    } else {
      group = null;
    }
    if (group != null) {
      group.post(() -> addOverlay(view, layoutParams));
    }
  }

  public final void setMessage(String string) {
    this.showOverlay();
    message = string;
  }

  /**
   * 用于显示加载进度
   */
  public static final class ProgressView
          extends FrameLayout {
    public final TextView label;
    public final ProgressBar progressBar;
    public final LottieAnimationView animationView;
    public ValueAnimator animator;

    public ProgressView(Context context) {
      super(context);
      this.addView(LayoutInflater.from(this.getContext()).inflate(R.layout.a2, null), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      View view = this.findViewById(R.id.uv);
      this.label = (TextView) view;
      View view1 = this.findViewById(R.id.us);
      this.progressBar = (ProgressBar) view1;
      View view2 = this.findViewById(R.id.ut);
      this.animationView = (LottieAnimationView) view2;
      long l = FeatureConfig.getRequestTimeoutMs();
      ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100).setDuration(l);
      this.animator = valueAnimator;
      valueAnimator.setInterpolator(new LinearInterpolator());
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringDecoder.decode(""));
      ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
      ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
      spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), 18);
      spannableStringBuilder.setSpan(foregroundColorSpan2, 5, 7, 18);
      this.animator.addUpdateListener(updated -> updateProgress(this, updated));
      this.animator.addListener(new Animator.AnimatorListener() {
        public static final void removeFromParent(ProgressView progressView) {
          try {
            if (progressView.getParent() != null) {
              ViewParent parent = progressView.getParent();
              ((ViewGroup) parent).removeView(progressView);
            }
          }
          catch (Exception exception) {
            exception.printStackTrace();
          }
          catch (Error error) {
            error.printStackTrace();
          }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          ProgressView progressView = ProgressView.this;
          progressView.postDelayed(() -> removeFromParent(progressView), 2000L);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
      });
    }

    public static final void updateProgress(ProgressView progressView, ValueAnimator valueAnimator) {
      String text = ProgressOverlay.getMessage() + valueAnimator.getAnimatedValue() + "%";
      progressView.label.setText(text);
      ProgressBar bar = progressView.progressBar;
      Object animatedValue = valueAnimator.getAnimatedValue();
      bar.setProgress(((Integer) animatedValue).intValue());
    }

    public final ValueAnimator getValueAnimator() {
      return this.animator;
    }

    @Override
    public void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (!this.animator.isStarted()) {
        this.animator.start();
      } else if (this.animator.isPaused()) {
        this.animator.resume();
      }
    }

    @Override
    public void onDetachedFromWindow() {
      this.animator.pause();
      Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
      super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int n) {
      super.onWindowVisibilityChanged(n);
      Log.e(StringDecoder.decode(""),
              new StringBuilder().append(n == 0).append(StringDecoder.decode("")).toString());
    }

    public final void setValueAnimator(ValueAnimator valueAnimator) {
      this.animator = valueAnimator;
    }
  }
}
