/*
 * Shows a one-time camera guide overlay and records that it has been seen in DefaultPrefs under
 * "already_show_camera_guide". showIfNeeded checks that flag, reports an event and schedules
 * showGuide 300 ms later. The got-it button or handleBackPress later sets the flag, hides the view
 * and reports a matching event. Both paths call the optional visibility listener, with true on
 * show and false on hide. playLottieIfNeeded and pauseLottie let the host start or pause the
 * animation, and they act only while the overlay and its second guide layout are visible.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvorio.mmcameracts.R;

import app.prefs.defaults.DefaultPrefs;
import app.stats.bridge.EventReportKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Camera guide overlay, shown until the user has dismissed it once.
 * Plays a Lottie animation and reports analytics events when shown and dismissed.
 */
public final class CameraGuideView extends ConstraintLayout {

    /**
     * Optional callback, called with true from showGuide and with false from dismissGuide or
     * handleBackPress; it may stay null, and every caller null-checks it.
     */
    public Function1<? super Boolean, Unit> visibilityListener
;


    public CameraGuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.a40, this);
        TextView gotItButton = (TextView) findViewById(com.filter.camera.lite.R.id.tv_got_it);
        // If the layout has no got-it button, handleBackPress is the only dismissal path shown
        // here.
        if (gotItButton != null) {
            gotItButton.setOnClickListener(view -> dismissGuide(this, view));
        }
        // The empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching views behind it; the long-click listener returning true consumes long
        // presses the same way.
        this.setOnClickListener(v -> {
        });
        this.setOnLongClickListener(v -> true);
    }

    /**
     * The view is made visible before the animation is loaded. The asset folder is set before
     * setAnimation so the raw animation resolves its images under "anim".
     */
    public static final void showGuide(CameraGuideView this$0) {
        this$0.setVisibility(View.VISIBLE);
        ((LoopingJsonAnimationView) this$0.findViewById(com.filter.camera.lite.R.id.lottie_view)).setImageAssetsFolder("anim");
        ((LoopingJsonAnimationView) this$0.findViewById(com.filter.camera.lite.R.id.lottie_view)).setAnimation(R.raw.b);
        Function1<Boolean, Unit> onVisibilityChange = this$0.getOnVisibilityChange();
        if (onVisibilityChange != null) {
            onVisibilityChange.invoke(Boolean.TRUE);
        }
    }

    /**
     * Persisting the flag first means later showIfNeeded calls skip the guide even if reporting or
     * the listener fails.
     */
    public static final void dismissGuide(CameraGuideView this$0, View view) {
        DefaultPrefs.setBoolean("already_show_camera_guide", true);
        EventReportKt.reportDetailEventDefault("camera_guide", null, "button", "more", null, null, "drag", null, null, null, null, null, null, null, null, null, null, 130994, null);
        this$0.setVisibility(View.GONE);
        Function1<Boolean, Unit> onVisibilityChange = this$0.getOnVisibilityChange();
        if (onVisibilityChange != null) {
            onVisibilityChange.invoke(Boolean.FALSE);
        }
    }

    public final void setOnVisibilityChange(Function1<? super Boolean, Unit> compatBigBang) {
        this.visibilityListener = compatBigBang;
    }

    public final Function1<Boolean, Unit> getOnVisibilityChange() {
        return (Function1<Boolean, Unit>) this.visibilityListener;
    }

    /** Only shows the guide if it has not been seen before. */
    public final void showIfNeeded() {
        if (!DefaultPrefs.getBoolean("already_show_camera_guide", false)) {
            EventReportKt.reportDurationEventDefault("camera_guide", null, "more", null, null, null, null, null, null, null, null, 2042, null);
            // The guide appears 300 ms after the check, so the event is reported before the view
            // is actually visible.
            postDelayed(() -> showGuide(this), 300L);
        }
    }

    /** Plays the Lottie animation when the view and its second guide layout are visible and it is not playing yet. */
    public final void playLottieIfNeeded() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        ConstraintLayout guide2 = (ConstraintLayout) findViewById(com.filter.camera.lite.R.id.layout_guide_2);
        boolean guide2Visible = guide2 != null && guide2.getVisibility() == View.VISIBLE;
        // areEqual on the boxed flag is just guide2Visible == true.
        if (Intrinsics.areEqual(Boolean.valueOf(guide2Visible), Boolean.TRUE)) {
            LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) findViewById(com.filter.camera.lite.R.id.lottie_view);
            // A missing lottie view yields areEqual(null, FALSE), which is false, so nothing
            // plays. Play is only requested when the view reports it is not already animating.
            if (Intrinsics.areEqual(lottieView != null ? Boolean.valueOf(lottieView.isAnimating()) : null, Boolean.FALSE)) {
                LoopingJsonAnimationView lottieView2 = (LoopingJsonAnimationView) findViewById(com.filter.camera.lite.R.id.lottie_view);
                if (lottieView2 != null) {
                    lottieView2.playAnimation();
                }
            }
        }
    }

    /** Pauses the Lottie animation if it is playing while the guide and its second layout are visible. */
    public final void pauseLottie() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        ConstraintLayout guide2 = (ConstraintLayout) findViewById(com.filter.camera.lite.R.id.layout_guide_2);
        boolean guide2Visible = guide2 != null && guide2.getVisibility() == View.VISIBLE;
        if (Intrinsics.areEqual(Boolean.valueOf(guide2Visible), Boolean.TRUE)) {
            LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) findViewById(com.filter.camera.lite.R.id.lottie_view);
            // Mirror of playLottieIfNeeded: it pauses only an animation that is running, and a
            // missing view leaves it untouched.
            if (Intrinsics.areEqual(lottieView != null ? Boolean.valueOf(lottieView.isAnimating()) : null, Boolean.TRUE)) {
                LoopingJsonAnimationView lottieView2 = (LoopingJsonAnimationView) findViewById(com.filter.camera.lite.R.id.lottie_view);
                if (lottieView2 != null) {
                    lottieView2.pauseAnimation();
                }
            }
        }
    }

    /** Dismisses the guide in response to a back press if it is currently visible; returns false in that case. */
    public final boolean handleBackPress() {
        // Follows dismissGuide step for step, but reports "back" as the source and does not go
        // through the got-it button.
        if (getVisibility() == View.VISIBLE) {
            DefaultPrefs.setBoolean("already_show_camera_guide", true);
            EventReportKt.reportDetailEventDefault("camera_guide", null, "back", "more", null, null, null, null, null, null, null, null, null, null, null, null, null, 131058, null);
            setVisibility(View.GONE);
            Function1<? super Boolean, Unit> listener = visibilityListener;
            if (listener != null) {
                listener.invoke(Boolean.FALSE);
            }
            return false;
        }
        // True means the guide was not visible and nothing changed, so the caller should handle
        // the back press itself.
        return true;
    }


}
