/*
 * Reads ad cloud-control settings through the inherited getInt lookup, building each key from an
 * ad code or page name plus a fixed suffix. It turns the raw integers into on/off switches, counts
 * and millisecond durations. getInstance provides one shared instance. Each getter supplies its
 * own default for each code and replaces out-of-range values, so callers get a bounded result.
 */
package app.sdk.ads.core.ad.loader;

import android.text.TextUtils;

import com.bramerel.edit.free.pid.PickCloudAdProp;

import app.config4.FeatureConfig;
import app.ad.date.PropertyReader;

public class StringDecoder extends PropertyReader {

	public static volatile StringDecoder instance;

	public StringDecoder() {
		// The property class and key prefix passed here set up the inherited getInt lookup that
		// every getter below uses.
		super(PickCloudAdProp.class, "PICK_U_NAD_");
	}

	/**
	 * instance is volatile, so this double-checked lock publishes a fully constructed instance
	 * across threads.
	 */
	public static StringDecoder getInstance() {
		if (instance == null) {
			synchronized (StringDecoder.class) {
				if (instance == null) {
					instance = new StringDecoder();
				}
			}
		}
		return instance;
	}

	/* 云控控制*/

	// 云控控制开关 1开 0 关
	public boolean isAdEnabled(int ad){
		//是否是vip用户
		if (FeatureConfig.isVip()){
			return false;
		}

		// Only these five codes can return true; any other code, and VIP users above, get false
		// before any lookup.
		if (ad != 107
				&& ad != 108
				&& ad != 109
				&& ad != 110
				&& ad != 103){
			return false;
		}

		//默认值
		int defaultEnable = 1;
		switch (ad) {
			case 38:
			case 65:
			case 74:
			case 93:
			case 100:
			case 101:
				defaultEnable = 0;
				break;
		}

		String key = ad == 74 ? ad + "_NEW_ENABLE" : ad + "_ENABLE";
		int enable = getInt(key,
				defaultEnable);
		// Values outside 0..1 become 1, so a malformed setting enables the slot instead of falling
		// back to the default.
		if (enable < 0 || enable > 1) {
			enable = 1;
		}
		return enable == 1;
	}

	//预加载广告云控 1开 0 关
	public boolean isPreloadEnabled(String activityName) {
		if (TextUtils.isEmpty(activityName)) {
			return false;
		}
		int defaultValue = 0;
		// The page name is uppercased for the key, e.g. "main" reads PRELOAD_MAIN; out-of-range
		// values fall back to 0, disabled.
		int enable = getInt("PRELOAD_" + activityName.toUpperCase(), defaultValue);
		if (enable < 0 || enable > 1) {
			enable = defaultValue;
		}
		return enable == 1;
	}

	public boolean isNativePlaceHolderEnabled(int adCode) {
		int defaultEnable = 1;
		switch (adCode) {
			case 74:
			case 94:
			case 95:
			case 96:
			case 97:
			case 99:
				defaultEnable = 0;
				break;
		}
		int enable = getInt(adCode + "_NATIVE_PLACE_HOLDER_ENABLE",
				defaultEnable);
		if (enable < 0 || enable > 1) {
			enable = 1;
		}
		return enable == 1;
	}

	//单位 : 秒
	public long getRequestIntervalMs(int adCode){
		int defaultInterval = 180;
		int interval = getInt(adCode + "_REQUEST_INTERVAL",defaultInterval);
		if (interval < 0) {
			interval = defaultInterval;
		}
		// Converts seconds to milliseconds in long arithmetic; the default 180 gives 180000.
		return interval * 1000L;
	}

	public boolean isMainPagePreloadRewardEnabled() {
		int defaultEnable = 0;
		int enable = getInt("MAIN_PAGE_PRELOAD_REWARD_AD_ENABLE",defaultEnable);
		if (enable < 0 || enable > 1) {
			enable = 0;
		}
		return enable == 1;
	}
	//展示信息流广告间隔 次/
	public int getNativeIntervalParam(int bannerDetailsTop) {
		int defaultInterval = 4;
		switch (bannerDetailsTop) {
			case 68:
				defaultInterval = 2;
				break;
			case 65:
				defaultInterval = 25;
				break;
		}
		int param = getInt(bannerDetailsTop + "_NATIVE_INTERVAL_PARAM",
				defaultInterval);
		// Accepts only 1..999; e.g. 0 or 1000 for code 68 falls back to 2.
		if (param > 999 || param < 1) {
			param = defaultInterval;
		}
		return param;
	}

	//加载等待时间 毫秒
	public long getLoadingWaitingTime(int string) {
		long interval = getInt(string + "_LOADING_WAITING_TIME",
				2000);
		// The value is already in milliseconds and must lie in 1000..10000, otherwise it is
		// replaced, e.g. 500 becomes 2000.
		if (interval < 1000 || interval > 10000) {
			interval = 2000;
		}
		return interval;
	}

	//信息流广告开始媒体第几个条目开始展示
	public int getNativeStartParam(int bannerDetailsTop) {
		int defaultInterval = 4;
		switch (bannerDetailsTop) {
			case 31:
			case 65:
				defaultInterval = 15;
				break;
		}
		int start = getInt(bannerDetailsTop + "_NATIVE_START_PARAM",
				defaultInterval);
		if (start > 999 || start < 1) {
			start = defaultInterval;
		}
		return start;
	}

	//单位 : 秒
	public long getInterstitialGlobalIntervalMs() {
		int defaultInterval = 60;
		int interval = getInt("INTERSTITIAL_GLOBAL_INTERVAL",
				defaultInterval);
		if (interval < 0) {
			interval = defaultInterval;
		}
		// Multiplies in long, so large second values do not overflow.
		return interval * 1000L;
	}

	//单位 : 秒
	public long getNewMinDisplayIntervalMs(int adCode) {
		// The default is four hours, 14400 seconds, returned as 14400000 ms.
		int defaultInterval = 4 * 60 * 60;
		int interval = getInt(adCode + "_NEW_MIN_DISPLAY_INTERVAL",
				defaultInterval);
		if (interval < 0) {
			interval = defaultInterval;
		}

		return interval * 1000L;
	}

	public int getNativeBannerClickType(int key, int defaultClickType ) {
		int type = getInt(key + "_NATIVE_BANNER_CLICK_TYPE", defaultClickType);
		// Negative types fall back to the caller's default; any non-negative value is passed
		// through unchecked.
		if (type < 0) {
			type =  defaultClickType;
		}

		return type;
	}


	//原生Banner刷新间隔 秒
	public long getNativeBannerRefreshMs(int bannerDetailsTop) {
		int defaultInterval = 0;
		if (bannerDetailsTop == 31) {
			defaultInterval = 10;
		}
		long interval = getInt(bannerDetailsTop + "_NATIVE_BANNER_REFRESH_INTERVAL",
				defaultInterval);
		// Zero means refresh is off and returns before the minimum check; values 1..8 are replaced
		// by the default, so code 31 with 5 yields 10000 ms and other codes yield 0.
		if (interval == 0) {
			return 0;
		}
		if (interval < 9) {
			interval = defaultInterval;
		}
		if (interval >= Integer.MAX_VALUE) {
			interval = defaultInterval;
		}

		return interval * 1000L;
	}



}
