/*
 * Base for a displayable ad that forwards click, impression, dismiss, reward and download events
 * to optional listeners. Each notify method calls an abstract record hook for the subclass, may
 * report through AdReporter using the inherited mBaseAdParameter, and then calls the public
 * listener before the inner one, null-checking both. Flags make the click, display, exposure,
 * call-show and reward hooks run at most once per instance, while dismiss and the display report
 * repeat on every call.
 */
package ads.loader.base;

import adapter.loader.AdWrapper;
import ads.listeners.AdCompletionListener;
import ads.listeners.DismissOnlyListener;
import ads.listeners.ErrorReporter;
import app.prefs.defaults.DefaultPrefs;
import app.data.AdReporter;
import app.camera.core.StringDecoder;

public abstract class BaseAd
        extends app.ad.host.BaseAd {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("KR9VPkMjC0owJA8eXCceFQNNPAwNK10=");

    /**
     * Flags that turn repeat notifications into no-ops for their hooks; nothing shown here clears
     * them.
     */
    public boolean isCallShowAd;
    public boolean isClicked;
    public boolean isDisplayed;
    public boolean isExposure;
    public boolean isRecorded;
    public ErrorReporter mAdInstallListener;
    public AdCompletionListener mEventListener;

    /**
     * Second listener, which receives clicks, impressions and dismissals but not rewards.
     */
    public DismissOnlyListener mInnerEventListener;

    public abstract void destroy();

    public abstract boolean isAdLoaded();

    public abstract boolean isDestroyed();

    public abstract void recordCallShowAd();

    public abstract void recordClick();

    public abstract void recordDismiss();

    public abstract void recordExposure();

    public abstract void recordImp();

    public abstract void recordReward();

    public abstract void show();

    public AdCompletionListener getEventListener() {
        return mEventListener;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    public boolean isRewarded() {
        return isRecorded;
    }


    /**
     * isClicked becomes true only after both listeners run, so a listener that queries isClicked()
     * during its callback still sees false.
     */
    public void notifyAdClicked() {
        if (!isClicked) {
            recordClick();
            AdReporter.reportClick(mBaseAdParameter);
            AdCompletionListener eventListener = mEventListener;
            if (eventListener != null) {
                if (!isClicked) {
                    eventListener.onAdClicked();
                }
            }

            DismissOnlyListener innerEventListener = mInnerEventListener;
            if (innerEventListener != null) {
                if (!isClicked) {
                    innerEventListener.onAdClicked();
                }
            }
            isClicked = true;
        }
    }


    public void notifyAdDismissed() {
        recordDismiss();
        AdCompletionListener eventListener = mEventListener;
        if (eventListener != null) {
            eventListener.onAdDismissed();
        }
        DismissOnlyListener innerEventListener = mInnerEventListener;
        if (innerEventListener != null) {
            innerEventListener.onAdDismissed();
        }
    }


    /**
     * isDisplayed is set before recordImp and the listeners run, so a reentrant call skips them,
     * but reportDisplay still runs on every call, repeats included.
     */
    public void notifyAdDisplayed() {
        if (!isDisplayed) {
            isDisplayed = true;
            recordImp();

            AdCompletionListener eventListener = mEventListener;
            if (eventListener != null) {
                eventListener.onAdImpression();
            }
            DismissOnlyListener innerEventListener = mInnerEventListener;
            if (innerEventListener != null) {
                innerEventListener.onAdImpression();
            }
        }
        AdReporter.reportDisplay(mBaseAdParameter);
    }

    public void notifyAdExposure() {
        if (!isExposure) {
            isExposure = true;
            recordExposure();
        }
    }

    /**
     * Records the show call once, and only while DefaultPrefs for the app context reports enabled;
     * a call made while disabled leaves the flag unset, so a later call can still record.
     */
    public void notifyCallShowAd() {
        if (DefaultPrefs.getInstance(app.common.util.AppInfoFacade.getContext()).isEnabled() && !isCallShowAd) {
            isCallShowAd = true;
            recordCallShowAd();
        }
    }

    /**
     * recordReward runs once, but the public listener gets onAdWrapper with the given wrapper on
     * every call; the inner listener is not told.
     */
    public void notifyRewarded(AdWrapper adWrapper) {
        if (!isRecorded) {
            isRecorded = true;
            recordReward();
        }
        AdCompletionListener eventListener = mEventListener;
        if (eventListener != null) {
            eventListener.onAdWrapper(adWrapper);
        }
    }


    /**
     * The four download callbacks pass the string unchanged to the reporter set by
     * setDownloadEventListener and do nothing when none is set.
     */
    public void onDownloadFailed(String str) {
        ErrorReporter adInstallListener = mAdInstallListener;
        if (adInstallListener != null) {
            adInstallListener.onDownloadFailed(str);
        }
    }

    public void onDownloadFinished(String str) {
        ErrorReporter adInstallListener = mAdInstallListener;
        if (adInstallListener != null) {
            adInstallListener.onDownloadFinished(str);
        }
    }

    public void onDownloadStart(String str) {
        ErrorReporter adInstallListener = mAdInstallListener;
        if (adInstallListener != null) {
            adInstallListener.onDownloadStart(str);
        }
    }

    public void onInstalled(String str) {
        ErrorReporter adInstallListener = mAdInstallListener;
        if (adInstallListener != null) {
            adInstallListener.onInstalled(str);
        }
    }

    public void setDownloadEventListener(ErrorReporter adInstallListener) {
        mAdInstallListener = adInstallListener;
    }

    public void setEventListener(AdCompletionListener adCompletionListener) {
        mEventListener = adCompletionListener;
    }


    /**
     * Sets the listener that click, display and dismiss notices reach after the public one.
     */
    public void setInnerrEventListener(DismissOnlyListener adClickListener) {
        this.mInnerEventListener = adClickListener;
    }

}
