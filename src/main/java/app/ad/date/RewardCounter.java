/*
 * Counts reward ads shown on the current calendar day and turns that count into a title string.
 * recordRewardShown and getShownCount share two values in the "show_reward_ad_count" preferences,
 * the day's first show time and the count, and the count only applies while that time formats to
 * today's yyyy-MM-dd in the default time zone. getRewardTitle reads the count through
 * getShownCount and picks a limited or no-limits title, so recordRewardShown has to run after each
 * show for the title to change.
 */
package app.ad.date;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.feature.base.ad.manager.R;

import kotlin.jvm.internal.Intrinsics;

import app.common.util.AppInfoFacade;
import app.lazyload.common.toast.ToastUtils;

public final class RewardCounter {

    public static final RewardCounter INSTANCE = new RewardCounter();

    public final String getRewardTitle() {
        int shownCount = getShownCount();
        // The toast appears on each call made while the count is exactly 9, so repeated title
        // lookups show it again.
        if (shownCount == 9) {
            // Toast once nine reward ads have been shown today
            ToastUtils.show(AppInfoFacade.getContext(), AppInfoFacade.getContext().getString(R.string.reward_count_ad_show_toast));
        }
        if (shownCount >= 9) {
            // Show no limits title
            return AppInfoFacade.getContext().getString(R.string.reward_count_title_no_limits);
        }
        // Show limits title
        String format = AppInfoFacade.getContext().getString(R.string.reward_count_title_limits);
        // Kotlin runtime check that throws if getString returned null.
        Intrinsics.checkNotNullExpressionValue(format, "getContext().getString(\n                    R.string.reward_count_title_limits\n                )");
        // Shows remaining out of 10, so 3 shown gives 7; any count below 9 leaves at least 2.
        String format2 = String.format(format, 10 - shownCount);
        return format2;
    }

    public final void recordRewardShown() {
        try {
            long lastShowTime = CommonSharedPrefs.getLong("show_reward_ad_count", AppInfoFacade.getContext(), "key_last_show_reward_time", 0L);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // A stored 0 formats to the epoch's day, which differs from today, so the first call
            // takes the reset branch.
            String lastShowDate = dateFormat.format(lastShowTime);
            String currentDate = dateFormat.format(new Date());

            if (Intrinsics.areEqual(lastShowDate, currentDate)) {
                int currentCount = CommonSharedPrefs.getInt("show_reward_ad_count", AppInfoFacade.getContext(), "key_show_reward_count", 0);
                CommonSharedPrefs.putInt("show_reward_ad_count", AppInfoFacade.getContext(), "key_show_reward_count", currentCount + 1);
            } else {
                // The timestamp is written only when a new day starts, so it marks the day's first
                // show rather than the latest one.
                CommonSharedPrefs.putLong("show_reward_ad_count", AppInfoFacade.getContext(), "key_last_show_reward_time", System.currentTimeMillis());
                CommonSharedPrefs.putInt("show_reward_ad_count", AppInfoFacade.getContext(), "key_show_reward_count", 1);
            }
        } catch (Exception e) {
            // In case of exception, just start fresh
            CommonSharedPrefs.putLong("show_reward_ad_count", AppInfoFacade.getContext(), "key_last_show_reward_time", System.currentTimeMillis());
            // Any failure resets the day with this show counted as 1.
            CommonSharedPrefs.putInt("show_reward_ad_count", AppInfoFacade.getContext(), "key_show_reward_count", 1);
        }
    }

    public final int getShownCount() {
        try {
            long lastShowTime = CommonSharedPrefs.getLong("show_reward_ad_count", AppInfoFacade.getContext(), "key_last_show_reward_time", 0L);
            
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String lastShowDate = dateFormat.format(lastShowTime);
            String currentDate = dateFormat.format(new Date());

            if (Intrinsics.areEqual(lastShowDate, currentDate)) {
                // A count from an earlier day reads as 0 but stays stored until the next
                // recordRewardShown overwrites it.
                return CommonSharedPrefs.getInt("show_reward_ad_count", AppInfoFacade.getContext(), "key_show_reward_count", 0);
            } else {
                // If it's a new day, start fresh
                return 0;
            }
        } catch (Exception e) {
            // In case of exception, return 0
            return 0;
        }
    }
}
