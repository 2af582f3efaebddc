/*
 * Base for splash ads that turns raw ad callbacks into one-time events. Click, display, exposure
 * and call-show notifications each run their record hook only on the first call, guarded by a
 * boolean flag. Skip and time-over forward to the listener and then record a dismiss.
 * setEventListener wraps the listener in a dynamic proxy driven by a SkipDismissHandler and
 * registers this ad as that handler's dismiss listener. Download and install callbacks pass
 * through to an optional ErrorReporter.
 */
package ad.splash.base;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import ads.listeners.VideoAdListener;
import ads.listeners.ErrorReporter;

import app.ad.host.BaseAd;
import app.prefs.defaults.DefaultPrefs;
import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;
import app.data.AdReporter;
import ad.proxy.dismiss.SkipDismissHandler;
import app.ads.reflect.MethodDismissListener;

public abstract class AbstractSplashAd<EventListener extends VideoAdListener, Parmeter> extends BaseAd implements MethodDismissListener {
    public static final String TAG = StringDecoder.decode("KR9VPkMjC0owPhEGWCYFIA4=");
    public static final boolean DEBUG = false;

    public EventListener mEventListener;

    public SkipDismissHandler mSplashEventListenerHandler;

    public ErrorReporter mAdInstallListener;

    public boolean isClicked;
    public boolean isDisplayed;
    public boolean isExposure;
    public boolean isCallShowAd;

    /**
     * Subclasses that override destroy must call super so the proxy handler gets released;
     * onAdDismissed also ends by calling destroy.
     */
    @CallSuper
    public void destroy() {
        if (mSplashEventListenerHandler != null) {
            mSplashEventListenerHandler.release();
        }
    }

    /**
     * Is this ad slot already loaded with an ad in it that is ready to display.
     */
    public abstract boolean isAdLoaded();

    /**
     * Is this ad slot already destroyed with an ad in it.
     */
    public abstract boolean isDestroyed();

    public EventListener getEventListener() {
        return mEventListener;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    public abstract void recordClick();

    public void notifyAdClicked() {
        // The flag limits the click hook, report and listener call to once per ad, so repeated
        // clicks are ignored.
        if (!isClicked) {
            isClicked = true;

            recordClick();

            AdReporter.reportClick(mBaseAdParameter);
			if(mEventListener!=null) {
				mEventListener.onAdClicked();
			}
        }
    }

    public abstract void recordImp();

    public void notifyAdDisplayed() {
        if (!isDisplayed) {
            isDisplayed = true;

            recordImp();
			if(mEventListener!=null) {
				mEventListener.onAdImpression();
			}
        }
        // This sits outside the guard, so the show report is sent on every call, while recordImp
        // and onAdImpression fire only the first time.
        AdReporter.reportShow(mBaseAdParameter);
    }

    public abstract void recordExposure();

    public void notifyAdExposure() {
        if (!isExposure) {
            isExposure = true;

            recordExposure();
        }
    }

	public void notifyAdSkip() {
		if(mEventListener!=null) {
			mEventListener.onAdSkip();
		}

        recordDismiss();
    }

    public void notifyAdTimeOver() {
		if(mEventListener!=null) {
			mEventListener.onAdTimeOver();
		}

        recordDismiss();
    }

    public abstract void recordDismiss();

	public abstract void recordCallShowAd();

    public void notifyCallShowAd() {
        // While the preference is disabled nothing is recorded and the flag stays false, so a call
        // made after enabling still records once.
        if (DefaultPrefs.getInstance(AppInfoFacade.getContext()).isEnabled()) {
            if (!isCallShowAd) {
                isCallShowAd = true;
                recordCallShowAd();
            }
        }
    }

    public abstract void show(ViewGroup container);

    public void setEventListener(EventListener eventListener) {
        // The handler is created before the proxy, so if proxy creation throws, the unwrapped
        // listener is still stored and the handler still gets this ad as its dismiss listener.
        mSplashEventListenerHandler = new SkipDismissHandler(eventListener);
        try {
            // The proxy implements only VideoAdListener, so every listener call made through
            // mEventListener passes through the handler.
            eventListener = (EventListener) Proxy.newProxyInstance(eventListener.getClass().getClassLoader(), new Class[]{VideoAdListener.class}, mSplashEventListenerHandler);
        } catch (Exception e) {
        }
        mSplashEventListenerHandler.setDismissListener(this);
        mEventListener = eventListener;
    }

    public void setDownloadEventListener(ErrorReporter listener) {
        mAdInstallListener = listener;
    }

    @Override
    public void onAdDismissed(Method method) {
        // The handler is told which method caused the dismiss before it is released and the ad is
        // destroyed.
        if (mSplashEventListenerHandler != null) {
            mSplashEventListenerHandler.notifyDismiss(method);
            mSplashEventListenerHandler.release();
        }
        destroy();
    }

    public void onDownloadStart(String url) {
        // Download and install callbacks are dropped when no reporter was set through
        // setDownloadEventListener.
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadStart(url);
        }
    }

    public void onDownloadFinished(String url) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadFinished(url);
        }
    }

    public void onDownloadFailed(String url) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadFailed(url);
        }
    }

    public void onInstalled(String url) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onInstalled(url);
        }
    }
}
