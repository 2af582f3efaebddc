/*
 * Keeps a per-day tally in shared preferences and decides whether an ad may be shown after a cut
 * save. shouldShowCutSaveAd checks JuheConfig, a configured daily cap and a configured minimum gap
 * since the last recorded time. When it returns true it calls recordCutSaveTime, which bumps the
 * day's count and stores the current time.
 */
package app.camera.core

import android.content.Context
import android.text.TextUtils

import com.filter.camera.common.pref.CommonSharedPrefs

import app.model3.JuheConfig

import app.ad.lib.sdk.core.date.CalendarUtils as DateUtil
import app.settings2.SettingsFacade
import kotlin.math.abs

object CutSaveCounter {

    // The count is stored as "<timestamp>,<count>" and only counts for the day of the timestamp
    fun getCutSaveCount(context: Context): Int {
        val data = CommonSharedPrefs.getString("cut_save_sp", context, "cut_save_count", null)
        if (TextUtils.isEmpty(data)) return 0
        val split = data!!.split(",").toTypedArray()
        // A stored value without exactly one comma reads as zero.
        if (split.size != 2) return 0
        val time = split[0].toLong()
        // A count stored on an earlier day reads as 0, so the cap starts over each day.
        val isToday = DateUtil.isSameDay(time, System.currentTimeMillis())
        if (isToday) {
            try {
                return split[1].toInt()
            } catch (ignore: NumberFormatException) {
            }
        }
        return 0
    }

    fun incrementCutSaveCount(context: Context) {
        val now = System.currentTimeMillis()
        val data = CommonSharedPrefs.getString("cut_save_sp", context, "cut_save_count", null)
        var count = 0
        if (!TextUtils.isEmpty(data)) {
            val split = data!!.split(",").toTypedArray()
            var time: Long = 0
            if (split.size == 2) {
                try {
                    time = split[0].toLong()
                } catch (ignore: NumberFormatException) {
                }

                val isToday = DateUtil.isSameDay(now, time)
                if (isToday) {
                    count = split[1].toInt()
                }
            }
        }
        // Writing the current time also restarts the day, so "yesterday,5" becomes "now,1".
        CommonSharedPrefs.putString("cut_save_sp", context, "cut_save_count", "$now,${count + 1}")
    }

    fun recordCutSaveTime(context: Context) {
        val now = System.currentTimeMillis()
        incrementCutSaveCount(context)
        CommonSharedPrefs.putLong("cut_save_sp", context, "cut_save_lasttime", now)
    }

    fun shouldShowCutSaveAd(context: Context): Boolean {
        if (!JuheConfig.isEnabled()) {
            return false
        }
        // A configured cap of 0 turns the ad off entirely.
        val showCount = SettingsFacade.getInt("mHNgzn8", 2)
        if (showCount == 0) {
            return false
        }
        // With the default cap of 2, a third request on the same day returns false.
        if (getCutSaveCount(context) >= showCount) {
            return false
        }
        val lastTime = CommonSharedPrefs.getLong("cut_save_sp", context, "cut_save_lasttime", 0L)
        // Configured interval is in minutes
        val intervalMs = SettingsFacade.getInt("zGi2dkz", 10) * 60 * 1000
        val timeDiff = abs(System.currentTimeMillis() - lastTime)
        if (timeDiff < intervalMs) {
            return false
        }
        // Recording happens only on a true result, so the count tracks ads allowed rather than
        // every save.
        recordCutSaveTime(context)
        return true
    }


}
