/*
 * Animates a view's square size and bottom margin in parallel over 300 ms, then runs a callback.
 * Each animator's update listener passes its frame value to a static helper that writes it into
 * the view's layout params and requests layout; both helpers edit the same params object, so the
 * margin helper's replacement of non-margin params is what later size updates write into.
 */
package app.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationHelper {

    public static final AnimationHelper INSTANCE = new AnimationHelper();

    /**
     * 并行播放 View 的尺寸（Size）和外边距（Margin）动画
     *
     * @param view 需要动画的 View
     * @param targetSize 目标尺寸（宽高）
     * @param onEnd 动画结束或取消时的回调
     */
    public final void playAnimation(View view, int fromSize, int targetSize, int fromMargin, int toMargin, Function0<Unit> onEnd) {

        // 1. 创建尺寸动画 (Height/Width)
        ValueAnimator sizeAnimator = ValueAnimator.ofInt(fromSize, targetSize);
        // Width and height both follow this animator, so the view stays square throughout;
        // targetSize is only the fallback when the frame value is not an Integer.
        sizeAnimator.addUpdateListener(animation -> updateSquareSize(targetSize, view, animation));

        // 2. 创建外边距动画 (BottomMargin)，取不到值时回退到 targetSize
        ValueAnimator marginAnimator = ValueAnimator.ofInt(fromMargin, toMargin);
        marginAnimator.addUpdateListener(animation -> updateBottomMargin(targetSize, view, animation));

        AnimatorSet animatorSet = new AnimatorSet();
        // On Android, cancelling a running set calls onAnimationCancel and then onAnimationEnd, so
        // onEnd runs from both callbacks in that case.
        animatorSet.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animation) {
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }

            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
        // The set's 300 ms duration overrides each child's, so both animators start and finish
        // together.
        animatorSet.playTogether(sizeAnimator, marginAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public static final void updateSquareSize(int targetSize, View hideView, ValueAnimator value) {
        Object animatedValue = value.getAnimatedValue();
        Integer styledValue = animatedValue instanceof Integer ? (Integer) animatedValue : null;
        int newSquareSize = styledValue != null ? styledValue.intValue() : targetSize;

        if (hideView != null) {
            ViewGroup.LayoutParams lp = hideView.getLayoutParams();
            if (lp != null) {
                lp.width = newSquareSize;
            }

            ViewGroup.LayoutParams lp2 = hideView.getLayoutParams();
            if (lp2 != null) {
                lp2.height = newSquareSize;
            }

            // Mutating the params in place does not re-measure the view, so requestLayout is
            // needed for the new size to show.
            hideView.requestLayout();
        }
    }

    public static final void updateBottomMargin(int targetMargin, View hideView, ValueAnimator value) {
        Object animatedValue = value.getAnimatedValue();
        Integer styledValue = animatedValue instanceof Integer ? (Integer) animatedValue : null;
        int newValue = styledValue != null ? styledValue.intValue() : targetMargin;

        ViewGroup.LayoutParams _layout = hideView != null ? hideView.getLayoutParams() : null;
        ViewGroup.MarginLayoutParams layout = _layout instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) _layout : null;

        // Layout is non-null only for existing MarginLayoutParams; otherwise a new WRAP_CONTENT
        // instance replaces the view's params, discarding earlier width and height.
        if (layout instanceof ViewGroup.MarginLayoutParams) {
            layout.bottomMargin = newValue;
        } else {
            layout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.bottomMargin = newValue;
        }

        if (hideView != null) {
            hideView.setLayoutParams(layout);
            hideView.requestLayout();
        }
    }
}
