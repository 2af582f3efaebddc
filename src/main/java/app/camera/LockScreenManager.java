/*
 * Loads two JSON settings files through SettingsFacade into three shared static config objects: a
 * period config holding timing rules, a single button and a list of banner items. The static
 * initializer builds the three objects with their defaults, then loads both files once, and
 * onAssetUpdated reloads whichever file was replaced. loadConfig opens the stream, reads it whole
 * with readStream, and passes the parsed JSONObject to parsePeriodConfig or
 * parseButtonAndBannerConfig, which write through setters on the shared objects. Read and parse
 * failures are swallowed, so callers keep the last values that were set.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.settings2.SettingsFacade;

public final class LockScreenManager {
	/**
	 * Mask 7 takes every default of the mask constructor, so this starts as enable false, delay
	 * 10, periods null; the 0 passed here is ignored.
	 */
	public static final LockScreenPeriodConfig periodConfig = new LockScreenPeriodConfig(false, 0, null, 7, null);

	/**
	 * Mask 15 replaces every argument, so the button starts enabled despite the false passed, with
	 * null icon, title and deeplink.
	 */
	public static final ButtonConfig buttonConfig = new ButtonConfig(false, null, null, null, 15, null);

	/**
	 * Mask 3 gives enable true and items null until part_two of the button file is parsed.
	 */
	public static final BannerConfig bannerConfig = new BannerConfig(false, null, 3, null);

	/**
	 * The three config fields precede this and the static block in textual order, so they exist
	 * before the block below parses into them.
	 */
	public static final LockScreenManager INSTANCE = new LockScreenManager();

	static {
		LazyKt.lazy(CleanOrCameraLink.INSTANCE);
		new Handler(Looper.getMainLooper());
		// The button-and-banner file loads first, then the period file; a failure in one does not
		// stop the other, because loadConfig catches its own exceptions.
		INSTANCE.loadConfig(false);
		INSTANCE.loadConfig(true);
	}

	/**
	 * Matching is a case-sensitive substring test, so a path ending in either name matches, and an
	 * empty name matches neither. The two checks are independent. Note the pairing: the button
	 * file reloads with false and the banner file with true.
	 */
	public final void onAssetUpdated(String fileName) {
		Intrinsics.checkNotNullParameter(fileName, "fileName");
		if (!TextUtils.isEmpty(fileName) && StringsKt.contains(fileName, "lock_screen_button.json", false)) {
			loadConfig(false);
		}
		if (!TextUtils.isEmpty(fileName) && StringsKt.contains(fileName, "lock_screen_banner.json", false)) {
			loadConfig(true);
		}
	}

	/**
	 * isPeriod true reads lock_screen_banner.json into periodConfig; false reads
	 * lock_screen_button.json into buttonConfig and bannerConfig.
	 */
	public final void loadConfig(boolean isPeriod) {
		CameraApp.Companion.init();
		InputStream stream = null;
		try {
			InputStream input;
			if (isPeriod) {
				input = SettingsFacade.openStream("lock_screen_banner.json");
			} else {
				input = SettingsFacade.openStream("lock_screen_button.json");
			}
			stream = input;
			// A missing file leaves the current config untouched; the finally block still runs but
			// has nothing to close.
			if (stream == null) {
				return;
			}
			String assetString = readStream(stream);
			if (assetString == null) {
				return;
			}
			// A JSONException here, or a NullPointerException inside either parser, falls to the
			// catch below, leaving every field the parser had not yet set at its previous value.
			JSONObject config = new JSONObject(assetString);
			if (isPeriod) {
				parsePeriodConfig(config);
			} else {
				parseButtonAndBannerConfig(config);
			}
		} catch (Exception e) {
			// an unreadable or malformed config is ignored
		} finally {
			// Closing in finally covers the early returns and exceptions alike; a failed close is
			// ignored.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e2) {
				}
			}
		}
	}

	/**
	 * Lines are joined with no separator, which is harmless for JSON. The loop reads until
	 * readLine() returns null, so the whole stream is read even if it is not yet fully buffered.
	 */
	public final String readStream(InputStream stream) throws IOException {
		StringBuilder sb = new StringBuilder();
		// The reader is left open; loadConfig closes the underlying stream in its finally block.
		// Bytes are decoded with the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(stream));
		String line;
		while ((line = br.readLine()) != null) {
			sb.append(line);
		}
		return sb.toString();
	}

	/**
	 * Fields reach periodConfig only after the whole period array has parsed, so a bad entry
	 * leaves enable, delay and periods all as they were. Example:
	 * {"enable":1,"delay":5,"period":[{"start":8,"end":12,"ids":[{"id":4}]}]} gives enable true,
	 * delay 5 and one rule with start 8, end 12, maxCount 3, interval 0, ids [4].
	 */
	public final void parsePeriodConfig(JSONObject config) {
		if (config == null) {
			return;
		}
		int enable = config.optInt("enable", 0);
		// Only exactly 1 enables; 2 or -1 count as disabled. The button parser differs and treats
		// any non-zero value as on.
		boolean allEnable = enable == 1;
		int delay = config.optInt("delay", 10);
		JSONArray periods = config.optJSONArray("period");
		ArrayList<PeriodRule> ruleList = new ArrayList<>();
		// Without a period array nothing is written, not even the enable and delay already read
		// above.
		if (periods == null) {
			return;
		}
		int periodsIndex = 0;
		int periodsLength = periods.length();
		if (0 < periodsLength) {
			do {
				int i = periodsIndex;
				periodsIndex++;
				// optJSONObject returns null for a non-object entry, so the next call throws and
				// the whole parse is abandoned.
				JSONObject period = periods.optJSONObject(i);
				int start = period.optInt("start");
				int end = period.optInt("end");
				// Missing start, end and interval read as 0, a missing max_count as 3.
				int maxCount = period.optInt("max_count", 3);
				int interval = period.optInt("interval");
				JSONArray ids = period.optJSONArray("ids");
				ArrayList<Integer> idsList = new ArrayList<>();
				if (ids != null) {

					int idsIndex = 0;
					int idsLength = ids.length();
					if (0 < idsLength) {
						do {
							int j = idsIndex;
							idsIndex++;
							JSONObject id = ids.optJSONObject(j);
							// Each ids entry must be an object; its id defaults to 0, and
							// duplicates are kept in order.
							int idInt = id.optInt("id", 0);
							idsList.add(idInt);
						} while (idsIndex < idsLength);
					}
				}
				PeriodRule rule = new PeriodRule(start, end, maxCount, interval, idsList);
				ruleList.add(rule);
			} while (periodsIndex < periodsLength);
		}
		periodConfig.setEnable(allEnable);
		periodConfig.setDelay(delay);
		periodConfig.setPeriods(ruleList);
	}

	/**
	 * part_one goes to buttonConfig and part_two to bannerConfig. The button is written before
	 * part_two is read, so a failure in part_two keeps the new button with the old banner. A
	 * missing part leaves its config unchanged.
	 */
	public final void parseButtonAndBannerConfig(JSONObject config) {
		if (config == null) {
			return;
		}
		JSONObject jsonObject1 = config.optJSONObject("part_one");
		JSONObject partTwo = config.optJSONObject("part_two");
		int partTwoIndex;
		if (jsonObject1 != null) {
			// enable defaults to 1, so an absent key means on, as does any non-zero value.
			// optString yields an empty string for absent keys, so the three strings are not null
			// here.
			boolean enable = jsonObject1.optInt("enable", 1) != 0;
			String partOneIcon = jsonObject1.optString("icon");
			String partOneTitle = jsonObject1.optString("title");
			String partOneDeepLink = jsonObject1.optString("deeplink");
			// Titles over five characters keep only the first five: "Scan now" becomes "Scan ".
			// Length counts UTF-16 char units.
			if (partOneTitle.length() > 5) {
				Intrinsics.checkNotNullExpressionValue(partOneTitle, "partOneTitle");
				int startIndex = 0;
				String substring = partOneTitle.substring(startIndex, 5);
				Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
				partOneTitle = substring;
			}
			buttonConfig.setEnable(enable);
			buttonConfig.setIcon(partOneIcon);
			buttonConfig.setTitle(partOneTitle);
			buttonConfig.setDeeplink(partOneDeepLink);
		}
		if (partTwo == null) {
			return;
		}
		boolean enable2 = partTwo.optInt("enable", 1) != 0;
		JSONArray partTwoContent = partTwo.optJSONArray("content");
		ArrayList<BannerItem> contents = new ArrayList<>();
		// A missing content array still sets the enable flag and an empty item list.
		if (partTwoContent != null) {
			partTwoIndex = 0;
			int length2 = partTwoContent.length();
			if (0 < length2) {
				do {
					int i2 = partTwoIndex;
					partTwoIndex++;
					// A non-object entry makes partTwoItem null and aborts the banner update
					// through loadConfig's catch.
					JSONObject partTwoItem = partTwoContent.optJSONObject(i2);
					String icon = partTwoItem.optString("icon");
					String deeplink = partTwoItem.optString("deeplink");
					String title = partTwoItem.optString("title");
					// Arguments go as icon, title, deeplink to match the constructor, not the
					// order the keys were read.
					BannerItem bannerItem = new BannerItem(icon, title, deeplink);
					contents.add(bannerItem);
				} while (partTwoIndex < length2);
			}
		}
		bannerConfig.setEnable(enable2);
		bannerConfig.setItems(contents);
	}

	/**
	 * Mutable holder for the banner flag and item list; equals and hashCode compare by value, with
	 * null lists equal to each other.
	 */
	public static final class BannerConfig {
		public boolean enable;
		public List<BannerItem> items;

		public BannerConfig(boolean enable, List<BannerItem> items) {
			this.enable = enable;
			this.items = items;
		}

		public final void setEnable(boolean z) {
			this.enable = z;
		}

		public final void setItems(List<BannerItem> list) {
			this.items = list;
		}

		public BannerConfig() {
			this(false, null, 3, null);
		}

		/**
		 * Bit 1 makes enable true and bit 2 makes items null, so the no-arg constructor yields an
		 * enabled config with no items.
		 */
		public BannerConfig(boolean enable, List items, int mask, DefaultConstructorMarker marker) {
			this((mask & 1) != 0 ? true : enable, (mask & 2) != 0 ? null : items);
		}

		@Override
		public String toString() {
			return "enable = " + this.enable + " -- contents = " + this.items;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof BannerConfig)) {
				return false;
			}
			BannerConfig bannerConfig = (BannerConfig) o;
			if (enable != bannerConfig.enable) {
				return false;
			}
			if (!Intrinsics.areEqual(items, bannerConfig.items)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			boolean z = enable;
			if (z) {
				z = true;
			}
			// A true flag contributes 31 before the list hash is added; an enabled config with
			// null items hashes to 31.
			int hashCode = (z ? 1 : 0) * 31;
			List<BannerItem> list = items;
			return hashCode + (list == null ? 0 : list.hashCode());
		}
	}

	/**
	 * Title is final while icon and deeplink can be reassigned; equality compares all three,
	 * treating two nulls as equal.
	 */
	public final static class BannerItem {

		public String icon;
		public final String title;
		public String deeplink;

		public BannerItem(String icon, String title, String deeplink) {
			this.icon = icon;
			this.title = title;
			this.deeplink = deeplink;
		}

		public BannerItem(String icon, String title, String deeplink, int mask, DefaultConstructorMarker marker) {
			// Bits 1, 2 and 4 null out icon, title and deeplink; mask 7 nulls all three.
			this((mask & 1) != 0 ? null : icon, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : deeplink);
		}

		public BannerItem() {
			this(null, null, null, 7, null);
		}

		@Override
		public String toString() {
			return "icon = " + this.icon + ", title = " + this.title + " , deeplink = " + this.deeplink;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof BannerItem)) {
				return false;
			}
			BannerItem bannerItem = (BannerItem) o;

			if (!Intrinsics.areEqual(icon, bannerItem.icon)) {
				return false;
			}
			if (!Intrinsics.areEqual(title, bannerItem.title)) {
				return false;
			}
			if (!Intrinsics.areEqual(deeplink, bannerItem.deeplink)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			int result = icon == null ? 0 : icon.hashCode();
			result = result * 31 + (title == null ? 0 : title.hashCode());
			result = result * 31 + (deeplink == null ? 0 : deeplink.hashCode());
			return result;
		}
	}

	/**
	 * Single-button settings, written by parseButtonAndBannerConfig from part_one.
	 */
	public static final class ButtonConfig {
		public boolean enable;
		public String icon;
		public String title;
		public String deeplink;

		public ButtonConfig(boolean enable, String icon, String title, String deeplink) {
			this.enable = enable;
			this.icon = icon;
			this.title = title;
			this.deeplink = deeplink;
		}

		public ButtonConfig(boolean enable, String icon, String title, String deeplink, int mask, DefaultConstructorMarker marker) {
			// Bit 1 forces enable true, and bits 2, 4 and 8 null the icon, title and deeplink.
			this((mask & 1) != 0 ? true : enable, (mask & 2) != 0 ? null : icon, (mask & 4) != 0 ? null : title,
					(mask & 8) != 0 ? null : deeplink);
		}

		public ButtonConfig() {
			this(false, null, null, null, 15, null);
		}

		public final void setEnable(boolean enled) {
			enable = enled;
		}


		public final void setIcon(String iconn) {
			icon = iconn;
		}

		public final void setTitle(String titlee) {
			title = titlee;
		}

		public final void setDeeplink(String deeplinkk) {
			deeplink = deeplinkk;
		}

		@Override
		public String toString() {
			return "enable = " + enable + " -- icon = " + icon + " -- title = " + title + " -- deeplink = " + deeplink;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof ButtonConfig)) {
				return false;
			}
			ButtonConfig buttonConfig = (ButtonConfig) o;
			if (enable != buttonConfig.enable) {
				return false;
			}
			if (!Intrinsics.areEqual(icon, buttonConfig.icon)) {
				return false;
			}
			if (!Intrinsics.areEqual(title, buttonConfig.title)) {
				return false;
			}
			if (!Intrinsics.areEqual(deeplink, buttonConfig.deeplink)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			boolean z = enable;
			if (z) {
				z = true;
			}
			// With enable true and all strings null, result steps through 1, 31, 961 and ends at
			// 29791.
			int result = z ? 1 : 0;
			result = result * 31 + (icon == null ? 0 : icon.hashCode());
			result = result * 31 + (title == null ? 0 : title.hashCode());
			result = result * 31 + (deeplink == null ? 0 : deeplink.hashCode());
			return result;
		}
	}

	/**
	 * One entry of the period array: start, end, max_count, interval and its list of ids.
	 */
	public static final class PeriodRule {
		public int start;
		public int end;
		public int maxCount;
		public int intervalMinutes;
		public List<Integer> ids;

		public PeriodRule(int start, int end, int maxCount, int intervalMinutes, List<Integer> ids) {
			this.start = start;
			this.end = end;
			this.maxCount = maxCount;
			this.intervalMinutes = intervalMinutes;
			this.ids = ids;
		}

		public PeriodRule(int start, int end, int maxCount, int intervalMinutes, List ids, int mask, DefaultConstructorMarker marker) {
			// Mask defaults are 0, 0, 3, 3 and null. parsePeriodConfig uses the plain constructor
			// with its own fallbacks, where interval becomes 0 rather than 3.
			this((mask & 1) != 0 ? 0 : start, (mask & 2) != 0 ? 0 : end, (mask & 4) != 0 ? 3 : maxCount,
					(mask & 8) != 0 ? 3 : intervalMinutes, (mask & 16) != 0 ? null : ids);
		}

		public PeriodRule() {
			this(0, 0, 0, 0, null, 31, null);
		}

		@Override
		public String toString() {
			return "start = " + this.start + " , end = " + this.end + " , maxCount = " + this.maxCount + " , intervalMinutes = " + this.intervalMinutes + " , ids = " + this.ids;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof PeriodRule)) {
				return false;
			}
			PeriodRule periodRule = (PeriodRule) o;
			if (start != periodRule.start) {
				return false;
			}
			if (end != periodRule.end) {
				return false;
			}
			if (maxCount != periodRule.maxCount) {
				return false;
			}
			if (intervalMinutes != periodRule.intervalMinutes) {
				return false;
			}
			if (!Intrinsics.areEqual(ids, periodRule.ids)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// Combines the four ints by multiplying by 31 at each step, then adds the ids list
			// hash, or 0 for null.
			int result = start;
			result = result * 31 + end;
			result = result * 31 + maxCount;
			result = result * 31 + intervalMinutes;
			result = result * 31 + (ids == null ? 0 : ids.hashCode());
			return result;
		}
	}

	/**
	 * Holds the parsed enable flag, delay and rule list; parsePeriodConfig replaces all three
	 * through the setters.
	 */
	public static final class LockScreenPeriodConfig {

		public boolean enable;
		public int delay;
		public List<PeriodRule> periods;


		public LockScreenPeriodConfig(boolean enable, int delay, List<PeriodRule> periods) {
			this.enable = enable;
			this.delay = delay;
			this.periods = periods;
		}

		public LockScreenPeriodConfig(boolean enable, int delay, List periods, int mask, DefaultConstructorMarker marker) {
			// Bit 1 gives false, bit 2 gives delay 10 and bit 4 null periods; the default delay
			// matches the parser's fallback of 10.
			this((mask & 1) != 0 ? false : enable, (mask & 2) != 0 ? 10 : delay, (mask & 4) != 0 ? null : periods);
		}

		public LockScreenPeriodConfig() {
			this(false, 0, null, 7, null);
		}

		public final void setEnable(boolean enableed) {
			enable = enableed;
		}


		public final void setPeriods(List<PeriodRule> periodss) {
			this.periods = periodss;
		}

		public final void setDelay(int del) {
			this.delay = del;
		}

		@Override
		public String toString() {
			return "enable = " + this.enable + " --  delay = " + this.delay + " --  periods = " + this.periods;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof LockScreenPeriodConfig)) {
				return false;
			}
			LockScreenPeriodConfig lockScreenPeriodConfig = (LockScreenPeriodConfig) o;
			if (enable != lockScreenPeriodConfig.enable) {
				return false;
			}
			if (delay != lockScreenPeriodConfig.delay) {
				return false;
			}
			if (!Intrinsics.areEqual(periods, lockScreenPeriodConfig.periods)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			boolean z = enable;
			if (z) {
				z = true;
			}
			int result = z ? 1 : 0;
			result = result * 31 + delay;
			result = result * 31 + (periods == null ? 0 : periods.hashCode());
			return result;
		}
	}
}
