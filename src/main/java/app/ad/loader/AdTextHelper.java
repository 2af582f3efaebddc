/*
 * Decides whether to put a short label on a TextView, and which label to use, based on values from
 * ConfigLoader. showLabel is the entry point. It checks the config flag, then requires the keyword
 * to appear in config value C, then requires the source tag to match config value B. It then
 * writes either config value D or config value A, each cut to at most four characters, and leaves
 * the view unchanged when the chosen text is empty.
 */
package app.ad.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.adblock.config.ConfigLoader;

import app.camera.core.StringDecoder;

public class AdTextHelper {


	private static final String TAG = StringDecoder.decode("KR9VPkMvC008GwQpbRQ5BBJN");

	/**
	 * Returns at most the first four characters of config value A, for example "ABCDEFG" gives
	 * "ABCD" and "AB" stays "AB". The config is read up to twice.
	 */
	public static String getLabelPrefix(Context context) {
		if (ConfigLoader.getConfigValueA(context).length() > 4) {
			return ConfigLoader.getConfigValueA(context).substring(0, 4);
		}
		return ConfigLoader.getConfigValueA(context);
	}

	/**
	 * An empty source config matches every source. Otherwise this is a plain substring test, so
	 * with config "xyz" the source "y" also matches.
	 */
	public static boolean matchesSource(Context context, String source) {
		String sourceKeys = ConfigLoader.getConfigValueB(context);

		if (TextUtils.isEmpty(sourceKeys))
			return true;

		return sourceKeys.contains(source);
	}

	/**
	 * Also a substring test, but with no empty-config shortcut: an empty config matches only an
	 * empty value.
	 */
	public static boolean hasKeyword(Context context, String value) {
		String keywords = ConfigLoader.getConfigValueC(context);
		return keywords.contains(value);
	}


	/**
	 * Same four-character cut as getLabelPrefix, applied to config value D.
	 */
	public static String getDisplayText(Context context) {
		if (ConfigLoader.getConfigValueD(context).length() > 4) {
			return ConfigLoader.getConfigValueD(context).substring(0, 4);
		}
		return ConfigLoader.getConfigValueD(context);
	}

	/**
	 * @param desText 要设置文本的视图
	 * @param keyword 需包含在关键字配置中的值
	 * @param sourceTag 需包含在来源配置中的标识（来源配置为空时不限制）
	 * @param isSetLeft 为 true 时显示展示文本，否则显示标签前缀
	 */
	public static void showLabel(Context context, TextView desText, String keyword, String sourceTag, boolean isSetLeft) {
		// Missing context or view throws instead of returning silently, unlike every other failed
		// check in this method.
		if (context == null || desText == null) {
			throw new RuntimeException(StringDecoder.decode("AgVXIQgZHt/d+4nqvCEMEw1cITkEEk0DBAQd3e3giemEsdXbjZDv"));
		}
		if (!ConfigLoader.getConfigFlag(context)) {
			return;
		} else {
			// The keyword gate runs before the source gate, so the source config is read only for
			// matching keywords.
			boolean findKey = hasKeyword(context, keyword);
			if (findKey) {
				if (!matchesSource(context, sourceTag)) {
					return;
				} else {
					String dis = getDisplayText(context);
					if (isSetLeft) {
						// Empty text returns early, which keeps any text the view already shows.
						if (TextUtils.isEmpty(dis)) {
							return;
						}
						desText.setText(dis);
					} else {
						String pre = getLabelPrefix(context);
						if (TextUtils.isEmpty(pre)) {
							return;
						}
						desText.setText(pre);
					}
				}
			} else {
				return;
			}

		}
	}
}
