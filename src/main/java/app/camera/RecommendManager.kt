/*
 * Loads a promotion-banner configuration from gamely_play.json through SettingsFacade, keeps
 * per-placement frequency limits and the banner list in mutable fields of this singleton, and
 * decides which banners to offer. applyConfig fills the limit fields and passes the "data" array
 * to parseItems, which rebuilds recommendItems. The pick methods read that list together with the
 * already-recommended ids kept in shared preferences. shouldShow combines a per-type switch, a
 * shown-count cap, a minimum gap since the last show and the availability of banners. The counts
 * and times it reads live in the "gamely_play_sp" preference file and are written by
 * increaseShowCount and saveLastShowDate, next to reward counts and per-scene try counts.
 */
package app.camera

import android.content.Context
import app.config4.FeatureConfig
import app.settings2.SettingsFacade
import app.stats.bridge.EventReportKt
import app.ad.date.AdRecordStore
import com.filter.camera.common.pref.CommonSharedPrefs
import app.common.util.AppInfoFacade
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Random
import user.tag.TagManager

object RecommendManager {

    /**
     * Replaced by every parseItems call and null only before the first parse; the pick methods
     * read whatever list is current at call time.
     */
    @JvmField var recommendItems: ArrayList<PromotionBanner>? = null

    /**
     * Limits per placement, overwritten by applyConfig. The intervals are treated as seconds by
     * shouldShow, and getMaxCount and getIntervalSec replace out-of-range values, so a stored
     * value is not always the one used.
     */
    @JvmField var firstPageInterval = 3
    @JvmField var firstPageMaxCount = 3
    @JvmField var exitGrowOldInterval = 3
    @JvmField var exitGrowOldMaxCount = 3
    /**
     * Set from is_intercept_close_dialog: any nonzero number, or a missing key, yields true.
     */
    @JvmField var interceptCloseDialog = true
    @JvmField var exitCutoutInterval = 3
    @JvmField var exitCutoutMaxCount = 3

    init {
        // Runs on first access to the object, so the fields hold loaded values, or the defaults
        // above if loading fails, before any other member is used.
        loadConfig()
    }

    fun loadConfig() {
        val context = AppInfoFacade.getApplication()
        var input: InputStream? = null
        // Any failure in opening, reading or parsing is swallowed, leaving the fields as they were
        // before the call.
        try {
            // A null stream returns at once; the finally block still runs and skips the close
            // because input is null.
            input = SettingsFacade.openStream("gamely_play.json") ?: return
            val json = readStream(input)
            val obj = JSONObject(json)
            applyConfig(obj)
        } catch (_: Exception) {
        } finally {
            try {
                // Closing is attempted whether or not parsing succeeded, and a close failure is
                // ignored.
                input?.close()
            } catch (_: IOException) {
            }
        }
    }

    fun reloadIfConfig(fileName: String) {
        if (fileName.isEmpty()) {
            return
        }
        // Matches by substring, so a full path that contains the file name still triggers a
        // reload.
        if (fileName.contains("gamely_play.json")) {
            loadConfig()
        }
    }

    /**
     * A null object is ignored. Otherwise each placement block that is present overwrites its
     * interval and cap, absent blocks keep their earlier values, and the banner list is always
     * rebuilt.
     */
    fun applyConfig(obj: JSONObject?) {
        if (obj == null) {
            return
        }
        val arr = obj.optJSONArray("data")
        val homePage = obj.optJSONObject("home_page")
        val exitCutout = obj.optJSONObject("exit_cutout")
        val exitGrowOld = obj.optJSONObject("exit_grow_old")
        val exitApp = obj.optJSONObject("exit_app")
        interceptCloseDialog = obj.optInt("is_intercept_close_dialog", 1) != 0
        if (homePage != null) {
            homePage.optInt("enable")
            // A missing key gives optInt's 0. getMaxCount then falls back to 3, while
            // getIntervalSec accepts 0, so no wait between shows is applied.
            firstPageInterval = homePage.optInt("interval_date")
            firstPageMaxCount = homePage.optInt("max_count")
        }
        if (exitCutout != null) {
            exitCutout.optInt("enable")
            exitCutoutInterval = exitCutout.optInt("interval_date")
            exitCutoutMaxCount = exitCutout.optInt("max_count")
        }
        if (exitGrowOld != null) {
            exitGrowOld.optInt("enable")
            exitGrowOldInterval = exitGrowOld.optInt("interval_date")
            exitGrowOldMaxCount = exitGrowOld.optInt("max_count")
        }
        if (exitApp != null) {
            exitApp.optInt("enable")
        }
        // Called even when "data" is absent; parseItems then leaves recommendItems as an empty
        // list, clearing banners from an earlier load.
        parseItems(arr)
    }

    fun readStream(stream: InputStream): String {
        val sb = StringBuilder()
        // Decodes with the platform default charset; the reader is not closed here, and loadConfig
        // closes the underlying stream.
        val reader = BufferedReader(InputStreamReader(stream))
        // Reads to the end of the stream. readLine() drops line breaks, so lines are joined with
        // nothing between them, which JSON parsing tolerates.
        while (true) {
            sb.append(reader.readLine() ?: break)
        }
        return sb.toString()
    }

    fun parseItems(array: JSONArray?): List<PromotionBanner> {
        // Replaced before the null check, so every call starts from an empty list.
        recommendItems = ArrayList()
        if (array == null) {
            return recommendItems ?: emptyList()
        }
        return try {
            var i = 0
            val len = array.length()
            if (len > 0) {
                // The do-while, guarded by len > 0, visits indexes 0 to len-1. For len 3, idx
                // takes 1, 2 and 3, and the loop stops when idx equals 3.
                do {
                    val idx = i + 1
                    // getJSONObject throws for an entry that is not an object. The catch then
                    // returns an empty list, while recommendItems keeps the entries added before
                    // that entry.
                    val obj = array.getJSONObject(i)
                    // Missing fields become empty strings rather than null, so id comparisons
                    // elsewhere never meet null.
                    val id = obj.optString("id", "")
                    val dp = obj.optString("deepLink", "")
                    val title = obj.optString("title", "")
                    val percent = obj.optString("percent", "")
                    val img = obj.optString("imgUrl", "")
                    val cta = obj.optString("buttonContent", "")
                    // The constructor takes the image URL before percent, which differs from the
                    // order in which the fields are read.
                    val item = PromotionBanner(id, dp, title, img, percent, cta)
                    (recommendItems)?.add(item)
                    i = idx
                } while (idx < len)
            }
            recommendItems ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun shouldShow(context: Context, type: LockScreenType): Boolean {
        // The checks run in this order, and each one that fails returns false: type switch, count
        // cap, time gap, then banner availability.
        if (!isTypeEnabled(type)) {
            return false
        }
        val maxCount = getMaxCount(type)
        val shownCount = getShownCount(context, type)
        if (shownCount >= maxCount) {
            return false
        }
        val intervalSec = getIntervalSec(type)
        val lastTime = getLastShowTime(context, type)
        val now = System.currentTimeMillis()
        val diff = now - lastTime
        // This is Int multiplication. With intervalSec capped at 86400, the largest value is
        // 86,400,000 ms, within Int range. A lastTime of 0 (never saved) makes diff the whole
        // epoch time, so the gap check passes.
        val intervalMs = intervalSec * 1000
        if (diff < intervalMs) {
            return false
        }
        // Through selectItem, this can also report a scene_restore event when a scene id is set
        // and not yet recommended.
        val list = getUnshownItems(context)
        if (list.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * Returns the scene's own banner if selectItem finds one. Otherwise it returns up to 7 banners
     * starting at the first one whose id is not yet recommended, or null when all banners are
     * recommended or none exist. Example: ids [a, b, c] with a and b recommended give [c].
     */
    fun getUnshownItems(context: Context): List<PromotionBanner>? {
        val items = recommendItems
        val recommendIds = getRecommendIds(context)
        val selectedReported = selectItem(recommendIds)
        if (selectedReported != null) {
            return listOf(selectedReported)
        }
        var index = 0
        if (items != null) {
            for (item in items) {
                val id = item.id
                if (!recommendIds.contains(id)) {
                    return pickItemsFrom(index)
                }
                index++
            }
        }
        return null
    }

    /**
     * Same lookup as getUnshownItems, but when every banner is already recommended it still
     * returns up to 7 banners, starting at a random index and wrapping around.
     */
    fun pickRecommend(context: Context): List<PromotionBanner>? {
        val items = recommendItems
        val recommendIds = getRecommendIds(context)
        val selectedReported = selectItem(recommendIds)
        if (selectedReported != null) {
            return listOf(selectedReported)
        }
        var index = 0
        if (items != null) {
            for (item in items) {
                val id = item.id
                if (!recommendIds.contains(id)) {
                    return pickItemsFrom(index)
                }
                index++
            }
        }
        // Guards Random.nextInt, which throws for a bound of 0.
        if (items == null || items.size < 1) {
            return null
        }
        val rnd = Random().nextInt(items.size)
        return pickItemsCircular(rnd)
    }

    /**
     * Returns a banner only when the feature switch is on, TagManager reports a scene id, that id
     * is not yet recommended, and a banner with that id exists.
     */
    fun selectItem(recommendIds: ArrayList<String>?): PromotionBanner? {
        val enabled = FeatureConfig.isRecommendEnabled()
        if (!enabled) {
            return null
        }
        val scene = currentSceneId()
        if (scene.isNullOrEmpty()) {
            return null
        }
        val shown = recommendIds
        val isShown = !shown.isNullOrEmpty() && shown.contains(scene)
        if (isShown) {
            return null
        }
        val target = findItemById(scene)
        // The event carries the scene id and the strategy "impress" when a banner matched, or a
        // null id and "request" otherwise. The item count is sent as a string, which is "null" if
        // no list has been parsed.
        val fId = if (target != null) scene else null
        val strategy = if (target != null) "impress" else "request"
        val sceneReq = scene
        val items = recommendItems
        EventReportKt.reportPositionEvent("scene_restore", null, null, null, fId, null, null, null, null, strategy, null, null, sceneReq, items?.size.toString(), null)
        return target
    }

    fun currentSceneId(): String? {
        return TagManager.getSceneId()
    }

    fun findItemById(sceneId: String?): PromotionBanner? {
        // A linear scan that returns the first banner whose id equals the scene id, so later
        // banners with the same id are never returned.
        if (sceneId.isNullOrEmpty()) {
            return null
        }
        val items = recommendItems
        if (items == null) {
            return null
        }
        for (item in items) {
            if (item.id == sceneId) {
                return item
            }
        }
        return null
    }

    // Takes at most 7 items, starting at startIndex.
    fun pickItemsFrom(startIndex: Int): List<PromotionBanner>? {
        // Example: with 10 banners, startIndex 5 gives indexes 5 to 9, and startIndex 0 stops
        // after indexes 0 to 6. A startIndex at or past the end yields an empty list.
        var selected = recommendItems ?: return null
        val result = ArrayList<PromotionBanner>()
        var count = 0
        for (i in startIndex until selected.size) {
            result.add(selected[i])
            val nextCount = count + 1
            if (nextCount >= 7) {
                return result
            }
            count = nextCount
        }
        return result
    }

    // Takes at most 7 items from randomIndex onwards, wrapping around to the start of the list.
    fun pickItemsCircular(randomIndex: Int): List<PromotionBanner>? {
        var start = recommendItems ?: return null
        // Out-of-range indexes return null instead of throwing.
        if (randomIndex < 0 || randomIndex >= start.size) {
            return null
        }
        val result = ArrayList<PromotionBanner>()
        var count = 0
        var i = randomIndex
        while (i < start.size) {
            result.add(start[i])
            val nextCount = count + 1
            if (nextCount >= 7) {
                return result
            }
            count = nextCount
            i++
        }
        // This second pass covers the indexes before randomIndex. Example: with 10 banners and
        // randomIndex 6 it takes 6 to 9 (four items), then 0 to 2, and breaks at seven. With three
        // banners and randomIndex 1 it returns 1, 2, 0.
        if (randomIndex > 0) {
            var j = 0
            while (j < randomIndex) {
                result.add(start[j])
                val nextCount = count + 1
                if (nextCount >= 7) {
                    break
                }
                count = nextCount
                j++
            }
        }
        return result
    }

    fun isTypeEnabled(type: LockScreenType): Boolean {
        return false
    }

    fun getMaxCount(lockType: LockScreenType): Int {
        var raw = when (lockType) {
            LockScreenType.TYPE_FIRST_PAGE -> firstPageMaxCount
            LockScreenType.TYPE_EXIT_GROW_OLD -> exitGrowOldMaxCount
            LockScreenType.TYPE_EXIT_CUTOUT -> exitCutoutMaxCount
            else -> 3
        }
        // Counts outside 1 to 99 fall back to 3, so a configured 0 or 150 still allows three
        // shows.
        val valid = raw in 1..99
        return if (valid) raw else 3
    }

    fun getIntervalSec(lockType: LockScreenType): Int {
        val raw = when (lockType) {
            LockScreenType.TYPE_FIRST_PAGE -> firstPageInterval
            LockScreenType.TYPE_EXIT_GROW_OLD -> exitGrowOldInterval
            LockScreenType.TYPE_EXIT_CUTOUT -> exitCutoutInterval
            else -> 3
        }
        // Accepts 0 to 86400 seconds, one day; anything else, such as -1, becomes 3600. Types
        // without a field get 3 directly.
        val valid = raw >= 0 && raw <= 86400
        return if (valid) raw else 3600
    }

    fun getShownCount(context: Context, lockType: LockScreenType): Int {
        // These prefixes must match the ones in increaseShowCount, which writes the counts read
        // here through AdRecordStore. Unknown types share the first-page counter.
        val prefix = when (lockType) {
            LockScreenType.TYPE_FIRST_PAGE -> "key_sp_first_page_count_"
            LockScreenType.TYPE_EXIT_GROW_OLD -> "key_sp_exit_grow_old_count_"
            LockScreenType.TYPE_EXIT_CUTOUT -> "key_sp_exit_cutout_count_"
            else -> "key_sp_first_page_count_"
        }
        return AdRecordStore.getTimedCount(context, prefix)
    }

    fun getLastShowTime(context: Context, lockType: LockScreenType): Long {
        val key = when (lockType) {
            LockScreenType.TYPE_FIRST_PAGE -> "key_sp_first_page_last_date"
            LockScreenType.TYPE_EXIT_GROW_OLD -> "key_sp_exit_grow_old_last_date"
            LockScreenType.TYPE_EXIT_CUTOUT -> "key_sp_exit_cutout_last_date"
            else -> "key_sp_first_page_last_date"
        }
        // Returns 0 when nothing has been saved, which shouldShow treats as long enough ago.
        return CommonSharedPrefs.getLong("gamely_play_sp", context, key, 0L)
    }

    fun increaseShowCount(context: Context, type: LockScreenType) {
        val prefix = when (type) {
            LockScreenType.TYPE_FIRST_PAGE -> "key_sp_first_page_count_"
            LockScreenType.TYPE_EXIT_GROW_OLD -> "key_sp_exit_grow_old_count_"
            LockScreenType.TYPE_EXIT_CUTOUT -> "key_sp_exit_cutout_count_"
            else -> "key_sp_first_page_count_"
        }
        // Uses the same prefixes as getShownCount, so an increment here is what raises the count
        // that shouldShow compares with the cap.
        AdRecordStore.incrementTimedCount(context, prefix)
    }

    fun saveLastShowDate(context: Context, type: LockScreenType) {
        val key = when (type) {
            LockScreenType.TYPE_FIRST_PAGE -> "key_sp_first_page_last_date"
            LockScreenType.TYPE_EXIT_GROW_OLD -> "key_sp_exit_grow_old_last_date"
            LockScreenType.TYPE_EXIT_CUTOUT -> "key_sp_exit_cutout_last_date"
            else -> "key_sp_first_page_last_date"
        }
        // Stores wall-clock milliseconds, the same unit shouldShow subtracts from
        // System.currentTimeMillis().
        CommonSharedPrefs.putLong("gamely_play_sp", context, key, System.currentTimeMillis())
    }

    fun splitIds(str: String?): ArrayList<String> {
        if (str.isNullOrEmpty()) {
            return ArrayList()
        }
        return try {
            val result = ArrayList<String>()
            // Pieces are trimmed, so the ", " separator written by addRecommendId's joinToString
            // round-trips: "a, b" becomes [a, b]. Empty pieces from ",," are skipped, but a piece
            // of only spaces is trimmed and kept as an empty string.
            if (str.contains(",")) {
                val parts = str.split(",")
                for (part in parts) {
                    if (part.isNullOrEmpty()) continue
                    result.add(part.trim())
                }
            } else {
                // A string without commas is kept whole and untrimmed.
                result.add(str)
            }
            result
        } catch (_: NumberFormatException) {
            ArrayList()
        }
    }

    fun addRecommendId(context: Context, id: String?) {
        // Null ids and ids already present leave the stored string untouched, so the stored list
        // holds no duplicates.
        if (id == null) {
            return
        }
        val list = getRecommendIds(context)
        if (list.contains(id)) {
            return
        }
        list.add(id)
        // Writes only the string key. Once that key is non-empty, getRecommendIds stops reading
        // the string-set key.
        val joined = list.joinToString()
        CommonSharedPrefs.putString(
            "gamely_play_sp",
            context,
            "key_sp_gamely_play_recommend_id_string",
            joined
        )
    }

    fun getRecommendIds(context: Context): ArrayList<String> {
        val joined = CommonSharedPrefs.getString(
            "gamely_play_sp",
            context,
            "key_sp_gamely_play_recommend_id_string",
            ""
        )
        // Falls back to the string set stored under a separate key when the string key is empty or
        // unset.
        if (joined.isNullOrEmpty()) {
            val set = getRecommendIdSet(context)
            val list = ArrayList<String>()
            if (set != null) {
                for (s in set) {
                    list.add(s)
                }
            }
            return list
        }
        return splitIds(joined)
    }

    fun getRecommendIdSet(context: Context): Set<String>? {
        return CommonSharedPrefs.getStringSet(
            "gamely_play_sp",
            context,
            "key_sp_gamely_play_recommend_id"
        )
    }

    /**
     * Overwrites rather than adds; faceFusionRewardCount reads the same key.
     */
    fun saveFaceFusionRewardCount(count: Int) {
        CommonSharedPrefs.putInt(
            "gamely_play_sp",
            AppInfoFacade.getApplication(),
            "key_sp_face_fusion_reward_counts",
            count
        )
    }

    /**
     * Stores the flag as 1 or 0, which hasRewardCount turns back into a boolean by testing for a
     * value above 0.
     */
    fun saveGrowOldRewardCount(hasReward: Boolean) {
        CommonSharedPrefs.putInt(
            "gamely_play_sp",
            AppInfoFacade.getApplication(),
            "key_sp_grow_old_reward_counts",
            if (hasReward) 1 else 0
        )
    }

    /**
     * Read from preferences on every access, defaulting to 0.
     */
    val faceFusionRewardCount: Int
        get() {
            val context = AppInfoFacade.getApplication()
            return CommonSharedPrefs.getInt(
                "gamely_play_sp",
                context,
                "key_sp_face_fusion_reward_counts",
                0
            )
        }

    val growOldRewardCount: Int
        get() {
            val context = AppInfoFacade.getApplication()
            return CommonSharedPrefs.getInt(
                "gamely_play_sp",
                context,
                "key_sp_grow_old_reward_counts",
                0
            )
        }

    fun incrementTryCount(scene: String?) {
        val key = tryCountKey(scene)
        // Adds one to the value under the key that getTryCount reads, starting from 0 when unset.
        val current = getTryCount(scene) + 1
        val context = AppInfoFacade.getApplication()
        CommonSharedPrefs.putInt("gamely_play_sp", context, key, current)
    }

    fun getTryCount(scene: String?): Int {
        val key = tryCountKey(scene)
        val context = AppInfoFacade.getApplication()
        return CommonSharedPrefs.getInt("gamely_play_sp", context, key, 0)
    }

    fun isInterceptCloseDialog(): Boolean {
        return interceptCloseDialog
    }

    fun hasRewardCount(): Boolean {
        return growOldRewardCount > 0
    }

    // Intentionally does nothing.
    fun updateFlag(flag: Boolean) {
    }

    fun tryCountKey(scene: String?): String {
        // Null and unknown scenes share "key_sp_grow_old_try_counts", a key separate from the one
        // used for "grow_old".
        return when (scene) {
            "grow_old" -> "key_sp_grow_old_server_try_counts"
            "face_fusion" -> "key_sp_face_fusion_try_counts"
            "younger" -> "key_sp_change_young_try_counts"
            "cartoon_face" -> "key_sp_cartoon_face_try_counts"
            "photo_age" -> "key_sp_face_value_try_counts"
            "change_gender" -> "key_sp_change_sex_try_counts"
            else -> "key_sp_grow_old_try_counts"
        }
    }
}
