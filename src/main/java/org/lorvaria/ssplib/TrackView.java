package org.lorvaria.ssplib;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view added to the ad's window: while attached it checks every half second whether the
 * ad's view shows on screen, and on the first time it does it asks its monitor to report the
 * impression (with the video's shown time as the offer's progress macro).
 */
public class TrackView extends View {
    public static final long CHECK_MILLS = 500L;

    public interface ImpressMonitor {
        int getVideoDisplayProgressMills();

        void reportImpress();
    }

    public final ViewGroup adView;
    public final SspAdOffer offer;
    public ImpressMonitor impressMonitor;
    public boolean reported;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            Rect rect = new Rect();
            if (adView.isShown() && adView.getGlobalVisibleRect(rect) && !rect.isEmpty()) {
                report();
            } else {
                postDelayed(this, CHECK_MILLS);
            }
        }
    };

    public TrackView(Context context, ViewGroup adView, SspAdOffer offer) {
        super(context);
        this.adView = adView;
        this.offer = offer;
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setImpressMonitor(ImpressMonitor monitor) {
        this.impressMonitor = monitor;
    }

    private void report() {
        if (reported || impressMonitor == null) {
            return;
        }
        reported = true;
        offer.setUrlMacroMap(SspAdOffer.MACRO_VIDEO_PROGRESS, String.valueOf(impressMonitor.getVideoDisplayProgressMills()));
        impressMonitor.reportImpress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(check);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(check);
        super.onDetachedFromWindow();
    }
}
