/*
 * Builds a flat, grouped list of filters for a picker, tracks the selection in it and drives
 * per-filter downloads. buildItems fills filters in group order, puts each group's name in
 * groupNames and its inclusive position span in ranges under the same index, and re-finds the
 * selection by targetId. getFilterGroup, getGroupStart and inSelectedRange then read those spans.
 * The grouped data in the shared companion groupMap comes from loadData, so whether loadData ran
 * before buildItems decides which layout is built. loadFilter checks storage permission, starts a
 * download through FilterManager and reports progress, readiness or failure to a
 * FilterLoadListener.
 */
package app.anim2

import android.app.Activity
import android.content.Context
import app.cartoon.filter.CategoryItem
import app.cartoon.filter.Filter
import app.cartoon.filter.FilterDownloadCallback
import app.cartoon.filter.FilterManager
import app.core.PermissionRequest2
import app.core.PermissionResult
import app.internal.io.file.FileOps
import app.pager.adapter.StringDecoder
import app.download.task.DownloadTask
import java.io.File
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FilterViewHelper : StringDecoder {
    companion object {
        /**
         * Held in the companion, so every instance shares it; loadData writes it, and buildItems
         * and adjustIntensity read it.
         */
        private var groupMap: Map<String, List<Filter>>? = null
    }

    /**
     * Set only by the grouped branch of buildItems and never cleared afterwards.
     */
    private var originalOnly = false
    val groupNames: MutableList<String> = ArrayList()
    val filters: MutableList<Filter> = ArrayList()
    /**
     * Key is a group index into groupNames, value the inclusive first and last positions of that
     * group in filters; insertion order follows group order.
     */
    private val ranges: MutableMap<Int, Pair<Int, Int>> = LinkedHashMap()
    /**
     * -1 means nothing is selected, and getSelected then returns null.
     */
    private var selectedIndex: Int = -1
    private var targetId: Int = -1
    /**
     * Becomes null after cancelLoading, so loadData no longer launches work from then on.
     */
    private var scope: CoroutineScope? = MainScope()

    /**
     * Returns true when either list is empty, for example when names exist but no filters do.
     */
    fun isEmptyData(): Boolean {
        if (groupNames.size == 0 || filters.size == 0) {
            return true
        }
        return false
    }

    // True when grouped data is loaded but the items were built without it.
    fun hasPendingGroups(): Boolean {
        return !originalOnly && !groupMap.isNullOrEmpty()
    }

    override fun getCount(): Int {
        return filters.size
    }

    override fun getItem(position: Int): Filter? {
        return filters.getOrNull(position)
    }

    /**
     * True only when index is a group key whose span contains selectedIndex; with ranges
     * {0:(0,2),1:(3,4)} and selectedIndex 3, index 1 gives true and index 0 gives false.
     */
    fun inSelectedRange(index: Int): Boolean {
        val iter: Iterator<Int> = ranges.keys.iterator()
        while (iter.hasNext()) {
            val key = iter.next().toInt()
            val range = ranges.get(key)
            if (range == null || (selectedIndex < range.first || selectedIndex > range.second) || index != key) {
                continue
            } else {
                return true
            }
        }
        return false
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setTargetId(source: Int) {
        targetId = source
    }

    fun getSelected(): Filter? {
        return filters.getOrNull(selectedIndex)
    }

    /**
     * percent is on a 0 to 100 scale, so 75 becomes 0.75; the selected item is updated, then the
     * grouped entry whose id equals targetId in the category named by groupNames[groupStart], if
     * there is one.
     */
    fun adjustIntensity(percent: Float, groupStart: Int) {
        val sel = getSelected()
        if (sel != null) {
            sel.intensity = percent / 100.0f
        }
        val category = groupNames.getOrNull(groupStart)
        if (category == null) {
            return
        }
        val grouped = groupMap?.get(category).orEmpty()
        for (filter in grouped) {
            if (filter.id == targetId) {
                filter.intensity = percent / 100.0f
                break
            }
        }
    }

    fun cancelLoading() {
        // Cancelling stops any running warm-up, and nulling the field keeps the cancelled scope
        // from being reused.
        scope?.cancel()
        scope = null
    }

    fun loadData() {
        // Assigned synchronously, so a buildItems call right after this already sees the result.
        groupMap = FilterManager.classifyMap()
        val viewModel = scope
        if (viewModel != null) {
            viewModel.launch(Dispatchers.Main) {
                try {
                    // When classification already returned data, warmUp still runs but its result
                    // is discarded; only a null or empty map is replaced by it.
                    if (groupMap != null && groupMap!!.isNotEmpty()) {
                        withContext(Dispatchers.IO) {
                            FilterManager.warmUp(16)
                        }
                    } else {
                        groupMap = withContext(Dispatchers.IO) {
                            FilterManager.warmUp(16)
                        }
                    }
                } catch (e: java.lang.Exception) {}
            }
        }
    }

    fun loadFilter(context: Context, selected: Filter, callback: FilterLoadListener?) {
        // Without an Activity the method returns and no callback is made.
        val activity = context as? Activity
        if (activity != null) {
            val request = PermissionRequest2.create(activity)
            // When permission is not granted, the filter is marked and onFailed is called before
            // any download starts.
            if (request.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PermissionResult.GRANTED) {
                selected.state = 4
                callback?.onFailed(selected)
                return
            }
        } else {
            return
        }
        FilterManager.prepare(selected)
        val internal = object : FilterDownloadCallback() {
            override fun onProgress(percent: Int) {
                // Each callback looks the filter up again by id, so it changes the instance
                // FilterManager holds, and that lookup may return null.
                val filter = FilterManager.findFilter(getFilterId())
                if (filter != null) {
                    filter.enabled = true
                    filter.progress = percent
                    filter.state = 1
                    callback?.onUpdated(filter)
                }
            }

            override fun onComplete(task: DownloadTask) {
                recordTime(System.currentTimeMillis())
                val filter = FilterManager.findFilter(getFilterId())
                if (filter != null) {
                    filter.enabled = true
                    // Progress goes back to 0 here while state stays at 1; readiness is reported
                    // only from onConfig.
                    filter.progress = 0
                    filter.state = 1
                    callback?.onUpdated(filter)
                }
            }

            override fun onFailure(task: DownloadTask) {
                val filter = FilterManager.findFilter(getFilterId())
                // The looked-up filter may be null and is passed to onFailed as it is.
                callback?.onFailed(filter)
            }

            override fun onFinished() {
                val filter = FilterManager.findFilter(getFilterId())
                callback?.onFailed(filter)
            }

            // Succeeds only when both files exist, the config parses and its protocol is 2 or
            // lower; every other path, including a thrown exception, ends in onFinished and so in
            // onFailed.
            override fun onConfig(configFile: File, filterFile: File) {
                val filter = FilterManager.findFilter(getFilterId())
                if (filter != null) {
                    try {
                        filter.enabled = false
                        FilterManager.markBusy(getFilterId())
                        if (configFile.exists() && filterFile.exists()) {
                            val json = JSONObject(FileOps.readText(configFile, StandardCharsets.UTF_8))
                            if (json.optInt("protocol") > 2) {
                                onFinished()
                                return
                            }
                            filter.enabled = false
                            filter.progress = 100
                            filter.type = json.optInt("type")
                            // This default stays when percent is missing, because getInt then
                            // throws and the catch keeps 0.75; percent 40 gives 0.4, while 150 or
                            // -5 falls back to 75 and gives 0.75.
                            filter.intensity = 0.75f
                            try {
                                val percent = json.getInt("percent")
                                filter.intensity =
                                    (if (percent < 0 || percent > 100) 75 else percent) / 100.0f
                            } catch (ignore: java.lang.Exception) {
                            }
                            filter.onLineFilterPath = filterFile.absolutePath
                            filter.state = 2
                            callback?.onReady(filter)
                            return
                        }
                        onFinished()
                    } catch (e: java.lang.Exception) {
                        onFinished()
                    }
                    return
                }
                onFinished()
            }
        }
        internal.setFilter(selected)
        FilterManager.download(context, selected, internal)
    }

    fun getCurrentIndex(): Int {
        // With no selection the caller gets position 1, not -1.
        return if (selectedIndex < 0) {
            1
        } else selectedIndex
    }

    /**
     * Returns the first position of the group at index, or -1 when there is no such group.
     */
    fun getGroupStart(index: Int): Int {
        val range = ranges.get(index)
        if (range == null) {
            return -1
        }
        return range.first.toInt()
    }

    fun buildItems() {
        val resultMap = FilterManager.groupedFilters()
        groupNames.clear()
        filters.clear()
        ranges.clear()
        // Flat layout: "Original" comes first, then the groups from groupedFilters in map order;
        // mutableMapOf keeps insertion order, and a key equal to "Original" would replace that
        // first value in place.
        if (groupMap == null || groupMap!!.isEmpty()) {
            val data = mutableMapOf<String, List<Filter>>()
            data.put("Original", FilterManager.allFilters().toList())
            data.putAll(resultMap)
            var cursor = 0
            data.entries.forEach {
                val start = cursor
                val end = cursor + it.value.size - 1
                // Empty groups get no name or span, and cursor grows by zero, so later spans stay
                // correct; Original with 3 items and A with 2 give {0:(0,2),1:(3,4)}.
                if (it.value.isNotEmpty()) {
                    ranges[groupNames.size] = (start to end)
                    groupNames.add(it.key)
                    filters.addAll(it.value)
                }
                cursor += it.value.size
            }
        } else {
            originalOnly = true
            var cursor = 0
            val mainStart = cursor
            val originals = FilterManager.allFilters().toList()
            val mainEnd = cursor + originals.size - 1
            // The "Original" range covers every one of its items, starting at position 0.
            ranges[groupNames.size] = (mainStart to mainEnd)
            groupNames.add("Original")
            filters.addAll(originals)
            cursor = filters.size
            // Each category puts its local filters first and its grouped ones after them; with
            // cursor 3, two local filters and one grouped filter, the span is (3,5) and cursor
            // ends at 6.
            FilterManager.categoryMap().entries.forEach {
                val category: CategoryItem = it.value
                var localFilters: List<Filter>? = resultMap.get(category.name)
                if (localFilters == null) {
                    localFilters = ArrayList()
                }
                var data: List<Filter>? = groupMap?.get(category.name)
                if (data == null) {
                    data = ArrayList()
                }
                val total = localFilters.size + data.size
                if (total > 0) {
                    var start = cursor
                    cursor += localFilters.size + data.size - 1
                    ranges[groupNames.size] = (start to cursor)
                    groupNames.add(category.name)
                    cursor++
                    if (localFilters.isNotEmpty()) {
                        filters.addAll(localFilters)
                    }
                    if (data.isNotEmpty()) {
                        filters.addAll(data)
                    }
                }
            }
        }
        // If no filter has targetId, selectedIndex keeps its earlier value across the rebuild.
        if (targetId > -1 && filters.size > 0) {
            for (index in 0..filters.size - 1) {
                if (filters[index].id == targetId) {
                    selectedIndex = index
                    break
                }
            }
        }
    }

    /**
     * Matches by id, not by identity, and returns the first match or -1.
     */
    fun getSelectedIndex(filter: Filter): Int {
        if (filters.size > 0) {
            for (index in 0..filters.size - 1) {
                if (filters[index].id == filter.id) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Scans every span and keeps the last key whose span contains position; returns -1 when
     * position lies outside all spans.
     */
    fun getFilterGroup(position: Int): Int {
        var input = -1
        val iter = ranges.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            if (entry.value.first <= position && entry.value.second >= position) {
                input = entry.key
            }
        }
        return input
    }

}
