/*
 * Manages one native ad slot. It gets a position id once from the unit id and checks a set of
 * gates. It then takes a holder from AdCache or, if none is cached, builds a NativeAdLoader, and
 * it reports each step as an "operation_native_ad" event. The loaded flag and adLoadedListener are
 * shared by the cache path and the loader callback, so the listener hears about a holder only once
 * until setLoadedState(false). Each holder gets this instance as its event listener, so its
 * impression and click callbacks come back here. release() detaches the holder and may put it back
 * into AdCache.
 */
package ads.cache2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.cache.model.AdItem;
import app.ad.util.NameValuePair;
import ads.listeners.CrawlDismissAdListener;
import ads.listeners.DismissListener;
import adapter.loader.AdConfigAdapter;
import adapter.loader.NativeAdLoader;
import app.ad.adapter.loader.NativeAdHolder;
import app.mediation.adapter.AdapterRegistry;
import app.common.util.AppInfoFacade;
import app.sdk.ads.core.ad.loader.StringDecoder;
import app.photo.main.common.ad.proxy.AdConfigProxy;
import app.stats.bridge.EventReportKt;
import app.lazyload.common.toast.ToastUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FlowNativeAd implements DismissListener {

    public final Context context;
    public final String adUnitId;
    public final int adIndex;
    /**
     * Filled on the first getPositionId call through PositionIdSupplier and reused after that, so
     * AdConfigProxy is asked once per instance.
     */
    public final Lazy positionId$delegate;
    /**
     * Set true by the first holder to arrive from either path; while it is true, later holders
     * still replace nativeAd but neither notify the listener nor report "ad_show".
     */
    public boolean loaded;
    public OnAdLoadedListener adLoadedListener;
    public NativeAdHolder nativeAd;
    public boolean debug = false;
    /**
     * Field initializers run in order, so this reads debug while it is still false and stays ""
     * even if debug is set true later.
     */
    public final String logTag = debug ? CLASS_NAME : "";
    static final String CLASS_NAME = "BannerAdManger";

    /**
     * Only stores the arguments and sets up the lazy position id; nothing loads until loadNativeAd
     * or loadAd is called.
     */
    public FlowNativeAd(Context context,int adIndex,String unitId,String fromSource) {
        this.context = context;
        this.adIndex = adIndex;
        this.adUnitId = unitId;
        positionId$delegate = LazyKt.lazy(new PositionIdSupplier());
    }

    public final String getPositionId()  {
        return (String)positionId$delegate.getValue();
    }

    /**
     * A null context counts as finishing so that loadAd stops early; a context that is not an
     * Activity never counts as finishing.
     */
    public final boolean isActivityFinishing() {
        if (debug) {
            Log.d(logTag, "isActivityFinishing() called");
        }
        if(this.context==null){
            if (debug) {
                Log.d(logTag, "isActivityFinishing : mContext = " + this.context + " ");
            }
            return true;
        }
        if (this.context instanceof Activity) {
            if (debug) {
                Log.d(logTag, Intrinsics.stringPlus("isActivityFinishing() = ", ((Activity) context).isFinishing()));
            }
            return ((Activity) this.context).isFinishing() || ((Activity) this.context).isDestroyed();
        }
        return false;
    }

    /**
     * Checks run in order: reward state, then index 0 or an empty unit id, then the per-index
     * switch from StringDecoder. Any failure returns false without reporting an event.
     */
    public final boolean shouldLoadNativeAd() {
        if (RewardAdHelper.getInstance().isRewarded()) {
            if (debug) {
                Log.d(logTag," shouldLoadNativeAd:购买去广告商品或者vip");
            }
            return false;
        }
        if (adIndex == 0 || TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        if (!StringDecoder.getInstance().isAdEnabled(adIndex)) {
            if (debug) {
                Log.i(logTag,"shouldLoadNativeAd:广告未启用,开关为关");
            }
            return false;
        }
        return true;
    }

    public final void loadNativeAd() {
        if(!shouldLoadNativeAd()){
            return;
        }
        if (debug) {
            Log.d(logTag, "loadNativeAd:mAdIndex = " + this.adIndex + " -- mAdUnitId = " + this.adUnitId + " -- mAdPositionID = " + this.getPositionId());
        }
        loadAd(this.adUnitId,this.getPositionId());
    }

    /**
     * Reports "ad_show" on every call while a holder is present, so calling it twice reports
     * twice; returns null if nothing has loaded.
     */
    public final NativeAdHolder showNativeAd() {
        if (nativeAd != null) {
            reportAdEvent(adUnitId, getPositionId(), "ad_show", nativeAd,null);
        }
        return nativeAd;
    }

    public final boolean isAdAvailable() {
        // Counts as used when the holder reports itself destroyed (either check) or getAdText is
        // true; a null holder counts as not used, but release() only puts a non-null holder back in the cache.
        return Intrinsics.areEqual(this.nativeAd==null?null:this.nativeAd.isAdDestroyed(), true) || Intrinsics.areEqual(this.nativeAd==null?null:Boolean.valueOf(this.nativeAd.isImpressionRecorded()), true) || Intrinsics.areEqual(this.nativeAd==null?null:this.nativeAd.isExpired(), true);
    }

    /**
     * Forwarded by the current holder through setEventListener(this); the event carries that
     * holder's source tag as adSource.
     */
    @Override public void onAdImpression() {
        reportAdEvent(adUnitId, getPositionId(), "ad_impression", nativeAd,null);
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdClicked() {
        reportAdEvent(adUnitId, getPositionId(), "ad_click", nativeAd,null);
    }

    /**
     * Stops with no event when the context is finishing or positionId is empty. The positionId
     * parameter drives the cache lookup and the final failure report, while the loader and the
     * other reports use getPositionId().
     */
    public final void loadAd(String unitId, String positionId) {
        if (isActivityFinishing()) {
            if (debug) {
                Log.d(logTag,"loadFlowNativeAd: activity is finished");
            }
            return;
        }
        if (TextUtils.isEmpty(positionId)) {
            if(debug){
                ToastUtils.show(AppInfoFacade.getContext(), Intrinsics.stringPlus("广告id空：",unitId));
            }
            return;
        }

        // Read before the cache check, although only the loader path and the debug log use it.
        final String adStrategy = app.ads.core.cache.loader.config.AdConfigHolder.getConfig().getAdType(unitId);
        // A cached holder is used first, and the method returns before any NativeAdLoader or
        // "ad_request" event is created.
        NativeAdHolder adHolder = AdCache.getCachedAd(positionId);
        if (adHolder != null) {
            nativeAd = adHolder;
            if (nativeAd != null) {
                nativeAd.setEventListener(this);
            }
            if (!loaded) {
                loaded = true;
                if (adLoadedListener != null) {
                    adLoadedListener.onAdLoaded(adHolder);
                }
                if(debug){
                    Log.d(logTag,"loadFlowNativeAd:已有数据，回调mAdLoadedListener?.adLoad");
                }
                // "ad_show" is reported here only when a listener was present to receive the
                // holder.
                if (adLoadedListener != null ) {
                    reportAdEvent(adUnitId, getPositionId(), "ad_show", adHolder,null);
                }
            }
            // Reported on every cache hit with result code "200", even when loaded was already
            // true and the listener was not called.
            reportAdEvent(adUnitId, getPositionId(), "ad_fill_code", adHolder,"200");
            return;
        }else {
            if(debug){
                Log.d(logTag,Intrinsics.stringPlus("loadFlowNativeAd: adStrategy = ",adStrategy));
            }
        }
        AdapterRegistry adReg = AdapterRegistry.DEFAULT;
        AdConfigAdapter.Builder configBuilder = new AdConfigAdapter.Builder(adReg);
        // Asks for one ad per request, with a timeout of 40 in whatever unit AdConfigAdapter uses.
        configBuilder.setCount(1);
        configBuilder.setTimeout(40);
        AdConfigAdapter adConfig = configBuilder.build();

        // Gets the application context instead of this.context, so the loader holds no direct
        // reference to an Activity.
        NativeAdLoader iLoader = new NativeAdLoader(context.getApplicationContext(), getPositionId(), adStrategy, adConfig);
        if(debug){
            Log.d(logTag,"loadFlowNativeAd: 真正开始加载广告");
        }
        iLoader.load(new CrawlDismissAdListener() {

            @Override public void onAdReady(NativeAdHolder nativeAd1, boolean fromCache) {
                if(debug){
                    Log.d(logTag,Intrinsics.stringPlus("loadFlowNativeAd: onNativeLoad(),unitId = ",unitId));
                }
                // Each ready callback replaces nativeAd, so showNativeAd, release and the event
                // reports work on the newest holder.
                nativeAd = nativeAd1;
                if (nativeAd != null) {
                    nativeAd.setEventListener(FlowNativeAd.this);
                }
                if (!loaded) {
                    loaded = true;
                    if (adLoadedListener != null) {
                        adLoadedListener.onAdLoaded(nativeAd1);
                    }
                    if(debug){
                        Log.d(logTag,"loadFlowNativeAd:已有数据，回调mAdLoadedListener?.adLoad");
                    }
                    if (adLoadedListener != null) {
                        reportAdEvent(adUnitId, getPositionId(), "ad_show", nativeAd1,null);
                    }
                }
                reportAdEvent(adUnitId, getPositionId(), "ad_fill_code", nativeAd1,"200");
            }

            // A failure here is only logged; the failure event is sent from onCrawlResult.
            @Override public void onAdFailed(NameValuePair errorMessage, AdItem loader) {
                if (debug) {
                    Log.d(logTag,"onAdFail:加载广告失败，错误码 = " + errorMessage + " -- unitId = "+unitId);
                }
            }

            @Override public void onCrawlResult(NameValuePair errorMessage) {
                if (debug) {
                    Log.d(logTag,"onAdFailLast:加载广告失败，错误码 = " + errorMessage + " -- unitId = "+unitId);
                }
                // errorMessage.value becomes the result code and adSource is null, because no
                // holder exists; a fill reported from onAdReady uses "200" instead.
                reportAdEvent(unitId,positionId,"ad_fill_code",null,errorMessage.value);
            }

            @Override public void onAdStart(AdItem loader) {
            }
        });
        // "ad_request" is reported after start() sends the request, so if the loader calls back synchronously
        // the fill event is logged before the request event.
        iLoader.start();
        reportAdEvent(adUnitId, getPositionId(), "ad_request", null,null);
    }

    /**
     * Passing false lets the next holder from either path notify the listener and report "ad_show"
     * again.
     */
    public final void setLoadedState(boolean state) {
        this.loaded = state;
    }

    /**
     * isAdAvailable is read first; the listener is then cleared so that a holder going back to the
     * cache no longer sends events to this instance. nativeAd itself is kept, and only
     * adLoadedListener is set to null.
     */
    public final void release() {
        boolean adAvailable = isAdAvailable();
        if (nativeAd != null) {
            nativeAd.setEventListener(null);
        }
        // An unused ad goes back to AdCache under this position id, so the next FlowNativeAd for
        // the same unit can take it without a network request.
        if (!adAvailable && nativeAd != null) {
            AdCache.putAd(getPositionId(), nativeAd);
            if (debug) {
                Log.d(logTag,"release : 广告未展示，将广告塞回缓存池");
            }
            reportAdEvent(adUnitId, getPositionId(), "ad_return_cache", nativeAd,"");
        }
        adLoadedListener = null;
    }

    public final void setAdLoadedListener(OnAdLoadedListener listener) {
        adLoadedListener = listener;
    }

    /**
     * The event name, the "native" type and the unused null slots are fixed. The result code is
     * null for show, impression, click and request, "200" for a fill, the error value for a final
     * failure and "" for a return to the cache.
     */
    public final void reportAdEvent(String unitId, String positionId,String category, NativeAdHolder adHolder,String resultCode) {
        String adSource = adHolder==null?null:adHolder.getSourceTag();
                EventReportKt.reportStandardEvent("operation_native_ad", null, category, unitId, positionId,
                null, "native", null,resultCode, adSource, null);
        if (debug) {
            Log.d(logTag,"FlowAdLogEvent:name=operation_native_ad;unitId="+unitId+";positionId="+positionId+";category="+category+";adSource="+adSource+";resultCode="+resultCode);
        }
    }

    /**
     * Called once per loaded cycle with the holder that reached this instance first.
     */
    public interface OnAdLoadedListener {
        void onAdLoaded(NativeAdHolder nativeAdHolder);
    }

    /**
     * Given to LazyKt.lazy; the value it returns, even null or empty, is kept for the life of the
     * enclosing instance.
     */
    final class PositionIdSupplier extends Lambda<String> implements Function0<String> {

        PositionIdSupplier() {
            super(0);
        }

        @Override public final String invoke() {
            return AdConfigProxy.getInstance().getPositionId(adUnitId);
        }
    }

}
