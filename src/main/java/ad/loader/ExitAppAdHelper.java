/*
 * Manages one exit interstitial slot held in static state. preloadExitAd records the ad position,
 * clears the cached unit and position ids, checks that ads may show, resolves the ids, asks
 * InterstitialLoadingHelper to preload and reports a preload event. takeExitAd later reuses that
 * position and those ids, fetches the cached ad for the position id and reports a request and a
 * fill event with the outcome. Because the fields are static, all callers share the latest
 * preloaded position, so takeExitAd returns null until preloadExitAd has run.
 */
package ad.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import adapter.loader.MediationAd;

import app.config4.FeatureConfig;
import app.core.module.ad.loader.inter.InterstitialLoadingHelper;
import app.photo.main.common.ad.proxy.AdConfigProxy;
import app.sdk.ads.core.ad.loader.StringDecoder;
import app.stats.bridge.EventReportKt;

public final class ExitAppAdHelper {

    public static final boolean DEBUG = false;
    public static final String TAG = "ExitAppAdHelper";

    /**
     * Null until preloadExitAd sets it; takeExitAd bails out while it is null.
     */
    public static Integer adPosition;
    /**
     * unitAdId and positionId are resolved only while empty. preloadExitAd clears them, so they
     * always follow the latest adPosition.
     */
    public static String unitAdId;
    public static String positionId;

    /**
     * Shared instance; its state sits in static fields, so any other instance would see the same
     * values.
     */
    public static final ExitAppAdHelper INSTANCE = new ExitAppAdHelper();

    /**
     * 获取 功能退出插屏 广告，可能为 null
     */
    public MediationAd takeExitAd(Context context) {
        if (adPosition == null){
            return null;
        }
        if (!canShowExitAd(adPosition)){
            if (DEBUG) Log.i(TAG, "功能退出插屏 广告不可展示： " + adPosition);
            return null;
        }
        // Resolving again here covers a preload that stopped before finding the ids; ids that are
        // already set are reused.
        if (TextUtils.isEmpty(unitAdId)){
            unitAdId = AdTypeMapper.map(adPosition);
        }
        if (TextUtils.isEmpty(positionId)){
            positionId = AdConfigProxy.getInstance().getPositionId(unitAdId);
        }
        // Both ids are required; if either is still empty, no cache lookup and no event happens.
        if (TextUtils.isEmpty(unitAdId) || TextUtils.isEmpty(positionId)){
            if (DEBUG) Log.d(TAG, "mUnitAdId == null || mPositionId == null");
            return null;
        }
        MediationAd interstitialAd = InterstitialLoadingHelper.getCachedAd(positionId);
        // isAdAvailable accepts null, so a missing cache entry gives false and result code -1
        // instead of an exception.
        boolean isAdOk = isAdAvailable(interstitialAd);
        // For example, a cached ad that is not expired, displayed or destroyed gives "200"; an
        // expired one gives "-1", yet networkName still carries its source.
        String requestCresult = isAdOk ? "200" : "-1";
        final String eventValueAdRequest = "ad_request";
        final String eventValueAdFillCode = "ad_fill_code";
        final String pictureEditReasonValue = "inter";
        final String networkName = interstitialAd != null ? interstitialAd.getSource() : null;
        EventReportKt.reportLargeEvent(
                "operation_inter_ad",
                null,
                eventValueAdRequest,
                unitAdId,
                positionId,
                null,
                pictureEditReasonValue,
                null,
                requestCresult,
                networkName,
                null
        );
        // Sends the same fields as the request event; only the event value differs.
        EventReportKt.reportLargeEvent(
                "operation_inter_ad",
                null,
                eventValueAdFillCode,
                unitAdId,
                positionId,
                null,
                pictureEditReasonValue,
                null,
                requestCresult,
                networkName,
                null
        );
        // The cached ad is returned even when isAdAvailable rejected it, so callers need their own
        // usability check.
        return interstitialAd;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getUnitAdId() {
        return unitAdId;
    }

    /**
     * VIP status is checked first and overrides the per-position switch; both checks must pass to
     * return true.
     */
    public boolean canShowExitAd(int exitPositionType) {
        StringDecoder handler = StringDecoder.getInstance();
        if (FeatureConfig.isVip()) {
            if (DEBUG) Log.d(TAG, "checkExitAdShowEnable vip/达人免广告");
            return false;
        }

        if (!handler.isAdEnabled(exitPositionType)) {
            if (DEBUG)
                Log.i(TAG, "checkExitAdShowEnable  广告未启用： " + exitPositionType);
            return false;
        }
        return true;
    }

    /**
     * 检测 广告是否 可用 : 未过期 / 未展示 / 未销毁
     *
     * @param ad 可以为 null
     */
    public boolean isAdAvailable(MediationAd ad) {
        //1. 广告是否 可获取
        if (ad == null) {
            // The null check comes first so the later flag calls never run on a null ad.
            Log.d(TAG, "#interstitialWrapperAd is null");
            return false;
        }

        //2. 广告是否 未过期
        if (ad.isExpired()) {
            if (DEBUG) Log.d(TAG, "interstitialWrapperAd.isExpired");
            return false;
        }

        //3. 广告是否 未展示
        if (ad.isDisplayed()) {
            if (DEBUG) Log.d(TAG, "interstitialWrapperAd.isImpressed");
            return false;
        }

        //4. 广告是否 未销毁
        if (ad.isDestroyed()) {
            if (DEBUG) Log.d(TAG, "interstitialWrapperAd.isDestroyed");
            return false;
        }

        // Reached only when the ad is not expired, not displayed and not destroyed.
        return true;
    }

    /**
     * 请求
     */
    public void preloadExitAd(Context context, int adPosition) {
        // The position is overwritten and both ids are cleared before any check, so a rejected
        // call leaves no ids from an earlier position behind.
        ExitAppAdHelper.adPosition = adPosition;
        unitAdId = null;
        positionId = null;
        if (ExitAppAdHelper.adPosition == null) {
            return;
        }
        if (!canShowExitAd(adPosition)) {
            return;
        }
        if (DEBUG) Log.d(TAG, "预请求广告");
        if (TextUtils.isEmpty(unitAdId)) {
            unitAdId = AdTypeMapper.map(adPosition);
        }
        if (TextUtils.isEmpty(positionId)) {
            positionId = AdConfigProxy.getInstance().getPositionId(unitAdId);
        }
        if (TextUtils.isEmpty(unitAdId) || TextUtils.isEmpty(positionId)) {
            if (DEBUG) Log.d(TAG, "mUnitAdId == null || mPositionId == null");
            return;
        }

        // 广告预加载。
        InterstitialLoadingHelper.preloadAd(context, adPosition);

        // Reported only after both ids resolve; the result-code and network fields stay null
        // because nothing has loaded yet.
        EventReportKt.reportLargeEvent(
                "operation_inter_ad",
                null,
                "ad_pre_load",
                unitAdId,
                positionId,
                null,
                "inter",
                null,
                null,
                null,
                null
        );
    }
}
