/*
 * A guide dialog that loops a Lottie animation, with its images taken from the "anim" assets
 * folder. It logs show, close and back events tagged with a page source that the caller sets. show
 * starts the loop unless it is already running and logs a metric, while dismiss cancels a running
 * animation. Call setPageSource before show, because show, close and back each read pageSource
 * when they run.
 */
package app.photo.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import app.share.LoopingJsonAnimationView;

import app.ui.dialog2.StyledDialog;
import app.stats.bridge.StatEvents;

public final class CutGuideDialog extends StyledDialog {
    public String pageSource;

    public CutGuideDialog(final Context context) {
        super(context);
        this.setContentView(R.layout.a47);

        ((LoopingJsonAnimationView) findViewById(R.id.lottie_cut_guide)).setImageAssetsFolder("anim");
        ((LoopingJsonAnimationView) findViewById(R.id.lottie_cut_guide)).setAnimation(R.raw.c);
        ((LoopingJsonAnimationView) findViewById(R.id.lottie_cut_guide)).setInterruptWaitTime(1500);

        // The close control dismisses the dialog, which also stops the animation, and then logs
        // "close".
        TextView textView = findViewById(R.id.iv_close);
        textView.setOnClickListener(v -> CutGuideDialog.onCloseClick(this, v));
    }

    public static final void onCloseClick(final CutGuideDialog this$0, final View it) {
        this$0.dismiss();
        StatEvents.logLargeEvent("cutout_guide", this$0.getPageSource(), null, "close", "cutout_cut_page", null, null, null);

    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first, and the animation is cancelled afterwards, only if it is
        // still running.
        super.dismiss();
        LoopingJsonAnimationView animView = findViewById(R.id.lottie_cut_guide);
        if ((animView != null) ? animView.isAnimating() : null == Boolean.TRUE) {
            LoopingJsonAnimationView animView2 = findViewById(R.id.lottie_cut_guide);
            if (animView2 != null) {
                animView2.cancelAnimation();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A back press logs "back" with whatever pageSource is set at that moment.
        StatEvents.logLargeEvent("cutout_guide", this.pageSource, null, "back", "cutout_cut_page", null, null, null);
    }

    @Override
    public void show() {
        super.show();
        LottieAnimationView animView = findViewById(R.id.lottie_cut_guide);
        // The loop is started only when nothing is playing, so calling show again does not restart
        // a running animation.
        boolean isPlaying = (animView != null) ? animView.isAnimating() : false;
        if (isPlaying == false) {
            LoopingJsonAnimationView animView2 = findViewById(R.id.lottie_cut_guide);
            if (animView2 != null) {
                animView2.startLoop();
            }
        }
        // This metric is logged on every call to show, even when the animation was already
        // running.
        StatEvents.logMetricStat("cutout_guide", this.pageSource, null, "cutout_cut_page", null, null, null, null, 0L, 0L);
    }

    public final String getPageSource() {
        return this.pageSource;
    }

    public final void setPageSource(final String source) {
        this.pageSource = source;
    }
}
