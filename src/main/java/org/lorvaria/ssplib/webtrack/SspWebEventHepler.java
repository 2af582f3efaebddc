package org.lorvaria.ssplib.webtrack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.Iterator;

import org.lorvaria.ssplib.SspAdOffer;
import org.lorvaria.ssplib.webtrack.until.OpenWeChatAppUtil;

import app.common.util.AppInfoFacade;
import app.device.util.PackageUtils;
import app.report.EventReporter;

import app.camera.core.StringDecoder;

/**
 * desp:落地页相关事件处理
 */
public final class SspWebEventHepler {
    public static final boolean DEBUG;
    public static String TAG;
    public static final Companion Companion;

    public String webUrl = "";

    public boolean isWebClickEvents;
    public boolean isWebLoadStatusEvents;
    public boolean isWebOpenWechatEvents;
    public boolean isWebWechatStayTimeEvents;
    public boolean isWebAddFansEvents;

    public long webCreateTime;
    public long  webLoadTime;
    public long webOpenWechatTime;
    public long  webAddFansTime;


    private final long getWebLoadStatusTime() {
        return webCreateTime == 0L|| webLoadTime== 0L ? -1L : webLoadTime- webCreateTime;
    }

    private final long getWebOpenWechatTime() {
        return webAddFansTime == 0L || webOpenWechatTime== 0L  ? -1L : webOpenWechatTime -  webAddFansTime;
    }

    private final long getWebAddFansTime() {
        return webAddFansTime == 0L || webLoadTime== 0L ? -1L :webAddFansTime - webLoadTime;
    }

    public final void logWebClickEvents(SspAdOffer ad, String outsizeUrl) {
        if (ad == null || isWebClickEvents) return;

        webCreateTime = SystemClock.elapsedRealtime();

        Bundle bundle = new Bundle();
        String key = StringDecoder.decode("");
        bundle.putString(key, StringDecoder.decode(""));
        key = StringDecoder.decode("");
        String value = ad.getUuid();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        value = ad.getAdTitle();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        value = ad.getAdDescription();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        long clickTime = System.currentTimeMillis();
        bundle.putLong(key, clickTime);
        webUrl = outsizeUrl;

        key = StringDecoder.decode("");
        bundle.putString(key, outsizeUrl);
        key = StringDecoder.decode("");
        value = ad.getAdPlacementId();
        bundle.putString(key, value);
        if (DEBUG) {
            Log.i(TAG, StringDecoder.decode("") +  bundle);
        }

        EventReporter.getInstance().report(84018037, bundle);
        isWebClickEvents = true;
    }

    public final void logWebLoadStatusEvents(SspAdOffer ad, String loadStatus, String errorMsg) {
        if (ad == null || isWebLoadStatusEvents) return;

        webLoadTime = SystemClock.elapsedRealtime();

        Bundle bundle = new Bundle();
        String key = StringDecoder.decode("");
        bundle.putString(key, StringDecoder.decode(""));
        key = StringDecoder.decode("");
        String value = ad.getUuid();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        bundle.putString(key, loadStatus);
        key = StringDecoder.decode("");
        long loadStatusTime = getWebLoadStatusTime();
        bundle.putLong(key, loadStatusTime);
        key = StringDecoder.decode("");
        bundle.putString(key, errorMsg);
        key = StringDecoder.decode("");
        bundle.putString(key, this.webUrl);

        key = StringDecoder.decode("");
        value = ad.getAdPlacementId();
        bundle.putString(key, value);

        if (DEBUG) {
            Log.i(TAG, StringDecoder.decode("") +  bundle);
        }

        EventReporter.getInstance().report(84018037, bundle);
        isWebLoadStatusEvents = true;
    }

    public final void logWebOpenWechatEvents(SspAdOffer ad, String wechatConfigStatus) {
        if (ad == null || isWebOpenWechatEvents) return;

        webOpenWechatTime = SystemClock.elapsedRealtime();

        Bundle bundle = new Bundle();
        String key = StringDecoder.decode("");
        bundle.putString(key, StringDecoder.decode(""));
        key = StringDecoder.decode("");
        String value = ad.getUuid();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        bundle.putString(key, wechatConfigStatus);
        key = StringDecoder.decode("");
        long openWechatTime = getWebOpenWechatTime();
        bundle.putLong(key, openWechatTime);

        if (DEBUG) {
            Log.i(TAG, StringDecoder.decode("") +  bundle);
        }


        key = StringDecoder.decode("");
        value = ad.getAdPlacementId();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        bundle.putString(key, this.webUrl);


        EventReporter.getInstance().report(84018037, bundle);
        isWebOpenWechatEvents = true;
    }

    public final void logWebRecordWechatStayTimeEvents(SspAdOffer ad, long wechatStayTime) {
        if (ad == null || isWebWechatStayTimeEvents) return;

        Bundle bundle = new Bundle();
        String key = StringDecoder.decode("");
        bundle.putString(key, StringDecoder.decode(""));
        key = StringDecoder.decode("");
        String value = ad.getUuid();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        bundle.putLong(key, wechatStayTime);

        if (DEBUG) {
            Log.i(TAG, StringDecoder.decode("") +  bundle);
        }


        key = StringDecoder.decode("");
        value = ad.getAdPlacementId();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        bundle.putString(key, this.webUrl);

        EventReporter.getInstance().report(84018037, bundle);
        isWebWechatStayTimeEvents = true;
    }

    public final void logWebAddFansEvents(SspAdOffer ad, String wechatStayTime, boolean wechatLoadStatus) {
        if (ad == null || isWebAddFansEvents) return;

        String installedFlag = PackageUtils.isPackageInstalled(AppInfoFacade.getContext(),  OpenWeChatAppUtil.Companion.getWECHAT_PACKGE_NAME()) ? StringDecoder.decode("") : StringDecoder.decode("");
        String  loadStatusFlag = wechatLoadStatus ? StringDecoder.decode("") : StringDecoder.decode("");


        webAddFansTime = SystemClock.elapsedRealtime();

        Bundle bundle = new Bundle();
        String key = StringDecoder.decode("");
        bundle.putString(key, StringDecoder.decode(""));

        key = StringDecoder.decode("");
        String value = ad.getUuid();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        long addFansTime = getWebAddFansTime();
        bundle.putLong(key, addFansTime);
        key = StringDecoder.decode("");
        bundle.putString(key, wechatStayTime);
        key = StringDecoder.decode("");
        bundle.putString(key, installedFlag);
        Context context = AppInfoFacade.getContext();
        value = getWechatVersionName(context);
        bundle.putString(StringDecoder.decode(""), value);
        value = OpenWeChatAppUtil.Companion.getWechatLoginStatus()+ "";
        bundle.putString(StringDecoder.decode(""), value);

        bundle.putString(StringDecoder.decode(""), loadStatusFlag);

        if (DEBUG) {
            Log.i(TAG, StringDecoder.decode("") +  bundle);
        }

        key = StringDecoder.decode("");
        value = ad.getAdPlacementId();
        bundle.putString(key, value);
        key = StringDecoder.decode("");
        bundle.putString(key,  this.webUrl);
        EventReporter.getInstance().report(84018037, bundle);
        isWebAddFansEvents = true;
    }

    public final String getWechatVersionName(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        Iterator<PackageInfo> iterator = packageManager.getInstalledPackages(0).iterator();
        while (iterator.hasNext()) {
            PackageInfo info = iterator.next();
            if (info.packageName.equals(OpenWeChatAppUtil.Companion.getWECHAT_PACKGE_NAME())) {
                String versionName = info.versionName;
                if (DEBUG) {
                    Log.i(TAG, StringDecoder.decode("") +  versionName);
                }

                return versionName;
            }
        }

        return "";
    }

    static {
        DEBUG = false;
        TAG = StringDecoder.decode("");
        Companion = new Companion();
    }

    public static  final class Companion {
        public Companion() {
        }

    }
}
