/*
 * Loads promotion lists from a remote JSON endpoint or from a local cache file, filters each item,
 * and stores the results by banner type in promotionMap, which getPromotions reads.
 * loadPromotionsForTypes first parses the cached file, then uses shouldRefresh to decide whether
 * to also request the network. loadPromotions handles both paths and uses the loading flag to skip
 * overlapping non-forced network loads. promotionMap, typeCache and loading are public mutable
 * state shared by every entry point, and several of those entry points lock on this object.
 */
package app.promotion

import android.content.Context
import android.util.SparseArray
import app.net.http.client.codec.ApiRequestKt
import app.ui.page.camera.storage.StorageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.util.AppInfoFacade
import app.device.util.DeviceChecks
import org.json.JSONArray
import kotlin.math.abs

/**
 * 推广数据管理器
 * 负责广告数据的加载、缓存和管理
 */
object PromotionManager {

    // 广告数据缓存 - 按类型ID存储
    @JvmField
    val promotionMap = SparseArray<List<PromotionInfo>>()
    
    // 当前支持的广告类型列表
    @JvmField
    val typeCache = arrayListOf<Int>()
    
    // 加载状态标志
    @JvmField
    var loading = false

    // 协程作用域
    private val scope = MainScope()

    /**
     * 判断是否应该刷新缓存
     */
    private fun shouldRefresh(timeDiff: Long, refreshInterval: Int): Boolean {
        // When the timestamp exceeds the cache duration, only a change of timestamp against the
        // stored lastVersion triggers a refresh, and that value is recorded, so a repeat call with
        // the same timestamp returns false. Otherwise a refresh is due once timeDiff minutes reach
        // the interval, e.g. 30 >= 30 is true.
        return if (AppInfoFacade.getTimestamp() > AppInfoFacade.getCacheDuration()) {
            if (PromotionPrefs.INSTANCE.lastVersion.toLong() != AppInfoFacade.getTimestamp()) {
                PromotionPrefs.INSTANCE.lastVersion = AppInfoFacade.getTimestamp().toInt()
                true
            } else {
                false
            }
        } else {
            timeDiff >= refreshInterval
        }
    }

    /**
     * 解析推广数据
     */
    private fun parsePromotions(response: Any) {
        // A non-array response leaves promotionMap untouched.
        if (response !is JSONArray) return
        
        // An exception midway keeps the types already stored before it.
        try {
            val isRestricted = AppInfoFacade.isRestricted()
            val length = response.length()
            if (length <= 0) return
            
            for (index in 0 until length) {
                val jsonObject = response.optJSONObject(index)
                // Entries without a "list" array are skipped, so their type keeps its earlier
                // list.
                val items = jsonObject?.optJSONArray("list") ?: continue
                
                // optInt yields 0 when bannerType is missing, so such entries are stored under
                // type 0.
                val bannerType = jsonObject.optInt("bannerType")
                val configList = arrayListOf<PromotionInfo>()
                val itemLength = items.length()
                
                if (itemLength > 0) {
                    for (i in 0 until itemLength) {
                        val itemObject = items.optJSONObject(i) ?: continue
                        val config = PromotionInfo(itemObject)
                        
                        // Unavailable items are dropped. In non-restricted mode, links containing
                        // grow_old, function_play or music_album are skipped here.
                        if (config.isAvailable) {
                            // 非限制模式下过滤部分广告
                            if (!isRestricted && (
                                config.link?.contains("grow_old") == true ||
                                config.link?.contains("function_play") == true ||
                                config.link?.contains("music_album") == true
                            )) {
                                continue
                            }
                            
                            // 过滤播放相关广告（根据应用配置）
                            if (config.link?.contains("music_album") != true &&
                                (if (DeviceChecks.shouldFilterPlay()) config.link?.contains("function_play") != true else true)
                            ) {
                                // Regardless of mode, music_album links are never added, and
                                // function_play links are dropped when shouldFilterPlay() is true.
                                // An item with a null link passes both checks.
                                configList.add(config)
                            }
                        }
                    }
                }
                // The whole list for the type is replaced, even with an empty one. Types absent
                // from the response keep their old data.
                promotionMap.put(bannerType, configList)
            }
        } catch (_: Exception) {
            // 忽略解析异常
        }
    }

    /**
     * 加载推广数据
     * @param typeList 需要加载的广告类型列表
     * @param useCache 是否使用缓存
     * @param forceLoad 是否强制加载
     * @param callback 加载完成回调
     */
    @Synchronized
    fun loadPromotions(context: Context, typeList: List<Int>, useCache: Boolean = false, forceLoad: Boolean = false, callback: Callback2? = null) {
        // 尝试从缓存加载
        if (useCache) {
            val cacheData = StorageUtils.readInternalFile(
                context,
                "promotion_cache_file.json",
                10 * 1024 * 1024L
            )
            
            // Blank or unparseable cache content falls through to the network path instead of
            // failing.
            val cacheArray = if (cacheData.isNullOrBlank()) null else try { JSONArray(cacheData) } catch (_: Exception) { null }
            if (cacheArray != null) {
                parsePromotions(cacheArray)
                // A usable cache ends this call: loading is cleared, the callback fires, and no
                // request is made.
                loading = false
                callback?.onComplete()
                return
            }
        }
        
        // 非强制加载且正在加载中，则跳过
        if (!forceLoad) {
            // Without forceLoad, a call made while loading is true returns without invoking its
            // callback. A forced call neither checks nor sets the flag.
            if (loading) return
            loading = true
        }
        
        try {
            // The body gets bannerTypeList built from joinToString's ", " separator, e.g. [0, 3,
            // 4]. The last lambda handles the parsed response.
            ApiRequestKt.requestJson(
                PromotionConfigKt.getRequestUrl(),
                { json -> json.put("bannerTypeList", JSONArray("[${typeList.joinToString()}]")) },
                {
                    parsePromotions(it)
                    // The cache file and the save time happen only when the map holds at least
                    // one type; an answer without usable data still ends the load.
                    if (promotionMap.size() != 0) {
                        StorageUtils.writeInternalFile(
                            context,
                            it.toString(),
                            "promotion_cache_file.json"
                        )
                        // The key joins types with underscores plus a suffix, e.g. [0, 3] gives
                        // "0_3cache_key_all", the same key loadPromotionsForTypes reads.
                        PromotionPrefs.INSTANCE.putLastTime(typeList.joinToString("_") + "cache_key_all", System.currentTimeMillis())
                    }
                    callback?.onComplete()
                    loading = false
                }
            )
        } catch (_: Exception) {
            // 忽略网络异常
            if (!forceLoad) loading = false
        }
    }

    /**
     * 尝试加载推广数据
     */
    fun tryLoadPromotionData(context: Context, callback: Callback2? = null) {
        // Fire-and-forget on the Default dispatcher, with a fixed list of eleven types.
        GlobalScope.launch(Dispatchers.Default) {
            loadPromotionsForTypes(
                context,
                arrayListOf(0, 3, 4, 5, 6, 7, 8, 9, 10, 12, 11),
                callback
            )
        }
    }

    /**
     * 根据类型加载推广数据
     */
    @Synchronized
    fun loadPromotionsForTypes(context: Context, typeList: List<Int>, callback: Callback2?) {
        if (typeList.isEmpty()) return
        
        // typeCache is replaced with the latest list, and forceLoadPromotions reuses it.
        typeCache.clear()
        typeCache.addAll(typeList)
        
        val cacheKey = typeList.joinToString("_") + "cache_key_all"
        val lastTime = PromotionPrefs.INSTANCE.getLastTime(cacheKey)
        val refreshInterval = PromotionConfigKt.getRequestIntervalTime()
        
        // Whole minutes since the last save, e.g. 90 000 ms gives 1. abs keeps a backward clock
        // change positive. A never-saved key (lastTime 0) gives a very large value.
        val timeDiff = abs((System.currentTimeMillis() - lastTime) / (60 * 1000))
        
        // 首先从缓存加载
        loadPromotions(context, typeList, true, false, callback)
        
        // 如果需要刷新，则从网络加载
        if (shouldRefresh(timeDiff, refreshInterval) && lastTime != 0L) {
            try {
                loadPromotions(context, typeList, false, false, callback)
            } catch (_: Exception) {
                // 加载异常时重置加载状态
                loading = false
            }
        }
    }

    /**
     * 强制加载推广数据
     */
    fun forceLoadPromotions(context: Context, callback: ((Boolean) -> Unit)?) {
        // The load runs on IO while holding this object's lock, and the callback runs on Main.
        // true only means no exception was thrown, not that data arrived.
        scope.launch(Dispatchers.Main) {
                val result = withContext(Dispatchers.IO) {
                    try {
                        synchronized(this@PromotionManager) {
                        // 确保typeCache不为空
                        if (typeCache.isEmpty()) {
                            // Defaults apply when loadPromotionsForTypes has never filled
                            // typeCache.
                            typeCache.addAll(listOf(0, 3, 4, 5, 6, 7, 8, 9, 10, 12, 11))
                        }
                        
                        // 强制从网络重新加载所有类型的数据
                        loadPromotions(context, typeCache, false, true, null)
                        }
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
                callback?.invoke(result)
        }
    }
    
    /**
     * 从网络加载指定类型的推广数据
     * @param type 广告类型
     * @return 该类型的广告列表，失败或无数据时为空列表
     */
    fun fetchPromotions(context: Context, type: Int): List<PromotionInfo> {
        val typeList = arrayListOf(type)
        
        return try {
            // Parses into the shared promotionMap, so other readers see the update too. The
            // loading flag and the cache file are not touched.
            ApiRequestKt.requestJson(
                PromotionConfigKt.getRequestUrl(),
                { json -> json.put("bannerTypeList", JSONArray("[${typeList.joinToString()}]")) },
                {
                    parsePromotions(it)
                    // The check is on the whole map, not this type, so getPromotions may still
                    // return an empty list.
                    if (promotionMap.size() == 0) emptyList<PromotionInfo>() else getPromotions(type)
                }
            )
        } catch (_: Exception) {
            null
        }.let { 
            // Null from an exception and empty results both become a fresh empty list.
            if (it == null || it.isEmpty()) emptyList() else it
        }
    }
    
    /**
     * 获取指定类型的广告
     */
    fun getPromotions(promotionType: Int): List<PromotionInfo> {
        return try {
            // A type never stored returns the supplied empty list.
            promotionMap.get(promotionType, emptyList())
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * 加载完成回调
     */
    interface Callback2 {
        /**
         * Called after cached or network data has been parsed. In the network path it runs just
         * before loading is cleared.
         */
        fun onComplete()
    }
}
