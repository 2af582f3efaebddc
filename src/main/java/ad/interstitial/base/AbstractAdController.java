/*
 * Base class for ad controllers that take over click handling and show a view. Subclasses or the
 * host call the notify methods when an ad event happens. Each notify method runs the matching
 * abstract record hook, reports through AdReporter where shown, and forwards the event to
 * mEventListener and then mInnerEventListener. Flags make click, impression, exposure and
 * call-show handling run once per instance. Download callbacks are only passed on to
 * mAdInstallListener.
 */
package ad.interstitial.base;

import app.ad.host.BaseAd;
import app.prefs.defaults.DefaultPrefs;
import app.data.AdReporter;
import ads.listeners.DismissOnlyListener;
import ads.listeners.ErrorReporter;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

/**
 * 接管点击，展示View
 */
public abstract class AbstractAdController<EventListener extends DismissOnlyListener, Parmeter> extends BaseAd {

	public static final boolean DEBUG = false;
	public static final String TAG = StringDecoder.decode("KR9VPkMjC0owJA8eXCceFQNNPAwNK10=");

	/**
	 * Set before recordImp runs, so a nested notifyAdDisplayed call made from recordImp skips the
	 * impression callbacks.
	 */
	public boolean isDisplayed;
	public EventListener mEventListener;
	/**
	 * Set only after both listeners were told, so recordClick, the click report and the listener
	 * calls run once per instance; this class never resets it.
	 */
	public boolean isClicked;
	public boolean isExposure;
	public boolean isCallShowAd;
	/**
	 * Second listener, told after mEventListener for clicks, dismissals and impressions; either
	 * listener may be null and is then skipped.
	 */
	public DismissOnlyListener mInnerEventListener;

	public ErrorReporter mAdInstallListener;

	/**
	 * 展示广告
	 */
	public abstract void show();

	/**
	 * 广告曝光
	 */
	public abstract void recordExposure();

	/**
	 * 请求展示广告接口
	 */
	public abstract void recordCallShowAd();

	/**
	 * 广告加载完成,展示时调用
	 */
	public abstract void recordImp();

	/**
	 * 广告点击,监测调用接口
	 */
	public abstract void recordClick();

	/**
	 * 广告关闭,监测调用接口
	 */
	public abstract void recordDismiss();

	/**
	 * 获取广告事件监听器
	 * @return
	 */
	public EventListener getEventListener() {
		return mEventListener;
	}

	/**
	 * 是否已经点击
	 * @return
	 */
	public boolean isClicked() {
		return isClicked;
	}

	/**
	 * 是否已经展示
	 * @return
	 */
	public boolean isDisplayed() {
		return isDisplayed;
	}

	/**
	 * 广告是否已经load完成
	 * @return
	 */
	public abstract boolean isAdLoaded();

	/**
	 * 广告类型对象是否已经销毁
	 * @return
	 */
	public abstract boolean isDestroyed();

	public void notifyAdClicked() {
		if (!isClicked) {
			recordClick();
			//记录点击上报
			AdReporter.reportClick(mBaseAdParameter);
			if (null != mEventListener && !isClicked) {
				mEventListener.onAdClicked();
			}
			if (null != mInnerEventListener && !isClicked) {
				mInnerEventListener.onAdClicked();
			}
			isClicked = true;
		}
	}

	/**
	 * Dismissal has no once-only flag: each call runs recordDismiss and notifies both listeners
	 * again.
	 */
	public void notifyAdDismissed() {
		recordDismiss();
		if (null != mEventListener) {
			mEventListener.onAdDismissed();
		}
		if (null != mInnerEventListener) {
			mInnerEventListener.onAdDismissed();
		}
	}

	public void notifyAdDisplayed() {
		if (!isDisplayed) {
			isDisplayed = true;
			recordImp();
			if (null != mEventListener) {
				mEventListener.onAdImpression();
			}
			if (null != mInnerEventListener) {
				mInnerEventListener.onAdImpression();
			}
		}
		//记录展示上报
		AdReporter.reportShow(mBaseAdParameter);
	}

	/**
	 * 广告曝光的回调
	 */
	public void notifyAdExposure(){
		if (!isExposure){
			isExposure = true;
			recordExposure();
		}
	}

	/**
	 * 请求展示广告的回调
	 */
	public void notifyCallShowAd(){
		// While the stored setting reads false, nothing is recorded and isCallShowAd stays unset,
		// so a later call can still record once the setting turns true.
		if (DefaultPrefs.getInstance(AppInfoFacade.getContext()).isEnabled()){
			if (!isCallShowAd){
				isCallShowAd = true;
				recordCallShowAd();
			}
		}
	}

	/**
	 * 设置广告事件监听器
	 * @param mEventListener
	 */
	public void setEventListener(EventListener mEventListener) {
		this.mEventListener = mEventListener;
	}
	public void setInnerrEventListener(DismissOnlyListener mInnerEventListener) {
		this.mInnerEventListener = mInnerEventListener;
	}


	public abstract void destroy();


	/**
	 * The four download callbacks only forward to mAdInstallListener, and do nothing if
	 * setDownloadEventListener was never called or was given null.
	 */
	public void onDownloadStart(String url){
		if (null != mAdInstallListener) {
			mAdInstallListener.onDownloadStart(url);
		}
	}

	public void onDownloadFinished(String url){
		if (null != mAdInstallListener) {
			mAdInstallListener.onDownloadFinished(url);
		}
	}

	public void onDownloadFailed(String url){
		if (null != mAdInstallListener) {
			mAdInstallListener.onDownloadFailed(url);
		}
	}

   public void onInstalled(String url){
	   if (null != mAdInstallListener) {
		   mAdInstallListener.onInstalled(url);
	   }
   }

	/**
	 * 设置download事件监听器
	 *
	 * @param listener
	 */

	public void setDownloadEventListener(ErrorReporter listener) {
		mAdInstallListener = listener;
	}
}
