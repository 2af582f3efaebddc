/*
 * Holds the display fields of a native ad (title, text, image URLs, call to action, rating,
 * category and action) and relays its events to listeners that callers register through setters.
 * Click and impression events go to the DismissListener, video playback events to the
 * VideoAdListener2, download and install events to the ErrorReporter, and dislike events to the
 * SelectionListener. Every relay method checks its listener first, so events that arrive before or
 * without registration are dropped rather than throwing. Subclasses supply destroy, resume,
 * prepare and clear for the concrete ad view.
 */
package ad.nativead;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

import ads.listeners.DismissListener;
import ads.listeners.ErrorReporter;
import ads.listeners.SelectionListener;
import ads.listeners.VideoAdListener2;
import app.ad.core.style.AdAction;
import app.ad.core.style.AdCategory;
import app.ad.host.BaseAd;

public abstract class NativeAdBase extends BaseAd {
    public String Title;
    public String Text;
    /**
     * Stays null until setDownloadEventListener is called. Because the reference is weak, the ad
     * does not keep the reporter alive.
     */
    public WeakReference<ErrorReporter> mAdInstallListener;
    public VideoAdListener2 mAdVideoListener;
    public DismissListener mNativeEventListener;
    public SelectionListener mtDislikeListener;
    public String IconImageUrl;
    public Double StarRating;
    public String CallToAction;
    public boolean isInstallOffer;
    public boolean isBanner;
    public String MainImageUrl;
    public boolean isPangolinAd;
    public boolean isNative;
    public boolean isExpressAd;
    /**
     * Both fields start at DEFAULT, so their getters return null only if a setter was given null.
     */
    public AdCategory adCategory = AdCategory.DEFAULT;
    public AdAction adAction = AdAction.DEFAULT;

    public abstract void destroy();

    public abstract void resume();


    public final AdAction getAdAction() {
        return this.adAction;
    }

    public final AdCategory getAdCategory() {
        return this.adCategory;
    }

    public final String getCallToAction() {
        return this.CallToAction;
    }

    public final String getIconImageUrl() {
        return this.IconImageUrl;
    }

    public final String getMainImageUrl() {
        return this.MainImageUrl;
    }

    public final DismissListener getNativeEventListener() {
        return this.mNativeEventListener;
    }

    public final String getNativeType() {
        return this.MainImageUrl;
    }



    public final String getText() {
        return this.Text;
    }

    public final String getTitle() {
        return this.Title;
    }

    public final boolean isBanner() {
        return this.isBanner;
    }

    public final boolean isExpressAd() {
        return this.isExpressAd;
    }

    public final boolean isNative() {
        return this.isNative;
    }

    public final boolean isPangolinAd() {
        return this.isPangolinAd;
    }

    /**
     * Click and impression share one listener. If it is unset, the event is lost and not queued
     * for a later listener.
     */
    public void notifyAdClicked() {
        if (this.mNativeEventListener != null) {
            this.mNativeEventListener.onAdClicked();
        }
    }

    public void notifyAdImpressed() {
        if (this.mNativeEventListener != null) {
            this.mNativeEventListener.onAdImpression();
        }
    }

    public void onDownloadFailed(String filename) {
        // The weak reference is read once, so the listener checked is the one that is called.
        WeakReference<ErrorReporter> ref = this.mAdInstallListener;
        ErrorReporter listener = ref != null ? ref.get() : null;
        if (listener != null) {
            listener.onDownloadFailed(filename);
        }
    }

    public void onDownloadFinished(String filename) {
        // If the reporter has been garbage collected, get returns null and the event is skipped,
        // the same as when no reporter was ever set.
        ErrorReporter listener = this.mAdInstallListener != null ? this.mAdInstallListener.get() : null;
        if (listener != null) {
            listener.onDownloadFinished(filename);
        }
    }

    public void onDownloadStart(String filename) {
        ErrorReporter listener = this.mAdInstallListener != null ? this.mAdInstallListener.get() : null;
        if (listener != null) {
            listener.onDownloadStart(filename);
        }
    }

    public void onInstalled(String filename) {
        ErrorReporter listener = this.mAdInstallListener != null ? this.mAdInstallListener.get() : null;
        if (listener != null) {
            listener.onInstalled(filename);
        }
    }

    /**
     * The five video relays all check mAdVideoListener on each call, so replacing or clearing it
     * takes effect for the next event.
     */
    public void onVideoAdComplete() {
        if (this.mAdVideoListener != null) {
            this.mAdVideoListener.onVideoAdComplete();
        }
    }

    public void onVideoAdContinuePlay() {
        if (this.mAdVideoListener != null) {
            this.mAdVideoListener.onVideoAdContinuePlay();
        }
    }

    public void onVideoAdPaused() {
        if (this.mAdVideoListener != null) {
            this.mAdVideoListener.onVideoAdPaused();
        }
    }

    public void onVideoAdStartPlay() {
        if (this.mAdVideoListener != null) {
            this.mAdVideoListener.onVideoAdStartPlay();
        }
    }

    public void onVideoLoad() {
        if (this.mAdVideoListener != null) {
            this.mAdVideoListener.onVideoLoad();
        }
    }

    /**
     * clickableViews is a raw List, so the compiler does not check the types of its elements.
     */
    public abstract void prepare(NativeAdHolder holder, List clickableViews);

    public abstract void clear(View view);

    public final void setAdAction(AdAction adAction) {
        this.adAction = adAction;
    }

    public final void setAdCategory(AdCategory adCategory) {
        this.adCategory = adCategory;
    }

    /**
     * Replaces any earlier video listener. Passing null turns off all five video relays.
     */
    public void setAdVideoListener(VideoAdListener2 videoAdListener) {
        this.mAdVideoListener = videoAdListener;
    }

    public final void setBanner(boolean isBanner) {
        this.isBanner = isBanner;
    }

    public final void setCallToAction(String callToAction) {
        this.CallToAction = callToAction;
    }

    public final void setDislikeListener(SelectionListener dislikeListener) {
        this.mtDislikeListener = dislikeListener;
    }

    /**
     * Each call wraps the argument in a new WeakReference, so the caller must hold its own strong
     * reference or download and install callbacks stop once the reporter is collected. If null is
     * passed, the reference's get returns null, which turns the relays off.
     */
    public void setDownloadEventListener(ErrorReporter adInstallListener) {
        this.mAdInstallListener = new WeakReference<>(adInstallListener);
    }

    public final void setExpressAd(boolean isExpressAd) {
        this.isExpressAd = isExpressAd;
    }

    public final void setIconImageUrl(String iconImageUrl) {
        this.IconImageUrl = iconImageUrl;
    }

    public final void setInstallOffer(boolean isInstallOffer) {
        this.isInstallOffer = isInstallOffer;
    }

    public final void setMainImageUrl(String mainImageUrl) {
        this.MainImageUrl = mainImageUrl;
    }

    public final void setNative(boolean isNative) {
        this.isNative = isNative;
    }

    public final void setPangolinAd(boolean isPangolinAd) {
        this.isPangolinAd = isPangolinAd;
    }

    public final void setStarRating(Double starRating) {
        this.StarRating = starRating;
    }

    public final void setText(String text) {
        this.Text = text;
    }

    public final void setTitle(String title) {
        this.Title = title;
    }

    /**
     * Replaces the listener used by notifyAdClicked and notifyAdImpressed. If null is passed, both
     * become no-ops.
     */
    public final void setmNativeEventListener(DismissListener dismissListener) {
        this.mNativeEventListener = dismissListener;
    }


    /**
     * A cancel and a selection both go to the same SelectionListener set through
     * setDislikeListener.
     */
    public void dislikeCancel() {
        if (this.mtDislikeListener != null) {
            this.mtDislikeListener.onCancel();
        }
    }

    /**
     * Passes filename2 and reason to onSelected unchanged. Nothing is done if no dislike listener
     * is set.
     */
    public void dislikeSelected(int filename2, String reason) {
        if (this.mtDislikeListener != null) {
            this.mtDislikeListener.onSelected(filename2, reason);
        }
    }

}
