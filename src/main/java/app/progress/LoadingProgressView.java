package app.progress;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.camera.core.StringDecoder;

public class LoadingProgressView extends FrameLayout {
    public ProgressBar progressBar;
    public ObjectAnimator progressAnimator;

    public ObjectAnimator overlayAnimator;
    public ObjectAnimator trickleAnimator;

    public boolean trickling;
    public boolean visible;
    public boolean hidePending;

    public Runnable hideRunnable;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            visible = true;
        } else {
            visible = false;
            stopAnimations();
        }
    }

    public final void setProgress(int newProgress) {
        animateProgress(newProgress, 200);
    }

    public final void animateProgress(int newProgress, int timeMillis) {
        if (progressBar == null) return;

        if (newProgress >= 100) {
            if (!hidePending) {
                hidePending = true;
                postDelayed(hideRunnable, 200);
            }
            return;
        }

        if (newProgress > 80) {
            if (progressAnimator == null) {
                progressAnimator = ObjectAnimator.ofInt(progressBar, StringDecoder.decode(""), newProgress);
                progressAnimator.setDuration(timeMillis);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
            } else {
                progressAnimator.cancel();
                progressAnimator.setIntValues(newProgress);
            }
            progressAnimator.start();
        } else {
            if (hidePending) {
                removeCallbacks(hideRunnable);
                hidePending = false;
            }
            startTrickling(false);
        }
    }

    public final void stopAnimations() {
        try {
            if (trickleAnimator != null) {
                trickleAnimator.end();
                trickling = false;
            }
            if (progressAnimator != null)
                progressAnimator.end();
            if (overlayAnimator != null) {
                overlayAnimator.end();
                if (overlay != null)
                    overlay.clearAnimation();
            }
            clearAnimation();
        } catch (Exception e) {
        }
    }

    public View overlay;

    public final void startOverlayAnimation() {
        if (overlay == null) return;

        try {
            if (overlayAnimator == null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                //noinspection IntegerDivisionInFloatingPointContext
                overlayAnimator = ObjectAnimator.ofFloat(overlay, StringDecoder.decode(""), metrics.widthPixels / 5, metrics.widthPixels);
                overlayAnimator.setDuration(900);
                overlayAnimator.setInterpolator(new AccelerateInterpolator());
                overlayAnimator.setRepeatMode(ObjectAnimator.RESTART);
                overlayAnimator.setRepeatCount(100);
                overlayAnimator.setStartDelay(100);
                overlayAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (overlay != null)
                            overlay.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            } else
                overlayAnimator.cancel();
            overlayAnimator.start();
        } catch (Exception ignored) {
        }
    }

    public final void startTrickling(boolean restart) {
        if (progressBar == null) return;
        if (!restart && trickling) return;

        if (trickleAnimator == null) {
            trickleAnimator = ObjectAnimator.ofInt(progressBar, StringDecoder.decode(""), 0, 80);
            trickleAnimator.setDuration(1000);
            trickleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            trickleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startOverlayAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    trickling = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        trickling = true;
        trickleAnimator.start();
    }

    protected LoadingProgressView() {
        super((Context) null);
    }

    public void reset() {
        hidePending = false;
        removeCallbacks(hideRunnable);
    }

    public void setProgressBarVisible(boolean value) {
        if (value) {
            if (!visible) {
                setVisibility(View.VISIBLE);
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else if (visible) {
            setVisibility(View.GONE);
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
