/*
 * Keeps the app's in-memory set of experiment records and moves their begin and finish state
 * between processes with broadcasts limited to the app's package. init registers a receiver for
 * the begin, reload and finish actions, registers getFinishedJson with LoaderRegistry and fills
 * the set from CacheManager on a background dispatcher. Most methods copy the set under its lock,
 * then change record flags outside the lock. mergeExperiments reconciles the set with a server
 * list, sends reload and finish broadcasts, then replaces the set. In the main process, the
 * receiver's begin and finish paths also persist the changes through CacheManager.
 */
package app.cache6

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import app.common.util.AppInfoFacade
import app.common.util.loader.LoaderRegistry
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object ExperimentCenter {
    // 全部实验（含未开始的）
    @JvmField
    val experiments = HashSet<UpdateRecord>()
    fun getExperiments() = experiments

    /**
     * Flags are cleared on the record object itself before the "finish" event and broadcast, so
     * any copy holding the same object sees running false at once; a failing sendBroadcast is
     * ignored.
     */
    fun broadcastFinish(rec: UpdateRecord) {
        rec.running = false
        rec.notified = false
        notifyExperimentEvent(rec.fid, rec.lid, rec.vid, "finish")
        Intent("action_experiment_finish").apply {
            `package` = AppInfoFacade.getContext().packageName
            putExtra("ext_fid", rec.fid)
            putExtra("ext_lid", rec.lid)
            putExtra("ext_vid", rec.vid)
        }.also {
            try {
                AppInfoFacade.getContext().sendBroadcast(it)
            } catch (e: Throwable) {
            }
        }
    }

    fun beginByTag(tag:String) {
        // Only records that are not running, carry the tag and have not timed out are picked;
        // running is not set here but by onExperimentStart when the broadcast arrives.
        val pendingNotifies = HashSet<UpdateRecord>().apply { synchronized(experiments) { addAll(experiments) } }
            .filter { !it.running && it.tags.contains(tag) && !it.isTimeout() }
            .apply { forEach { it.notified = false } }
        pendingNotifies.forEach {
            Intent("action_experiment_begin").apply {
                // 设置包名，仅发给app
                `package` = AppInfoFacade.getContext().packageName
                putExtra("ext_fid", it.fid)
                putExtra("ext_lid", it.lid)
                putExtra("ext_vid", it.vid)
            }.also {
                try {
                    AppInfoFacade.getContext().sendBroadcast(it)
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Running state is ignored: any record with the tag that has not timed out counts.
     */
    fun hasExperimentWithTag(tag: String): Boolean {
        return HashSet<UpdateRecord>().apply { synchronized(experiments) { addAll(experiments) } }.any {
            it.tags.contains(tag) && !it.isTimeout()
        }
    }

    fun notifyExperimentEvent(fid:String, lid:String?, vid:String?, action:String) {
        val bundle = Bundle()
        bundle.putString("action_s", action)
        bundle.putString("fid_s", fid)
        bundle.putString("lid_s", lid)
        bundle.putString("vid_s", vid)
        AppInfoFacade.dispatchMessage(StatsLogger.isEnabled(), 84017269, bundle)
    }

    fun init() {
        val ctx = AppInfoFacade.getContext()
        val receiver = ExperimentMainProcessReceiver()
        IntentFilter().apply {
            addAction("action_experiment_begin")
            addAction("act_exper_data_reload")
            addAction("action_experiment_finish")
        }.also {
            // On Tiramisu and later the receiver is registered as not exported, so it only gets
            // broadcasts from within the app; older versions register without that flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ctx.registerReceiver(receiver, it, Context.RECEIVER_NOT_EXPORTED)
            } else {
                ctx.registerReceiver(receiver, it)
            }
        }
        LoaderRegistry.registerProvider(ExperimentCenter::getFinishedJson)
        // 加载实验数据
        GlobalScope.launch(BackgroundContext.dispatcher()) { val loaded = CacheManager.loadAll(); synchronized(experiments) { experiments.addAll(loaded) } }
    }
    fun getFinishedJson(): String? {
        return buildFinishedJson()
    }

    /**
     *  结束已超时的实验，返回仍在试验中且未超时的实验（JSON）
     */
    fun buildFinishedJson(): String? {
        // 全部实验的副本
        val src = HashSet<UpdateRecord>().apply { synchronized (experiments) { addAll(experiments) } }
        // 在试验中但已超时的实验，仍要结束
        val timeOuts = src.filter { it.running && it.isTimeout() }
        // Building the JSON has a side effect: each running record that has timed out is finished
        // and broadcast here.
        timeOuts.forEach {
            broadcastFinish(it)
        }
        // Example: A running and in time, B running but timed out, C not running gives B a finish
        // broadcast and returns [{"fid":…,"lid":…,"vid":…}] for A alone; with only B and C the
        // result is null.
        val running = src.filter { it.running && !it.isTimeout() }
        if (running.isEmpty()) {
            return null
        }
        val jsonArray = JSONArray().apply {
            running.forEach {
                JSONObject().also { js ->
                    js.put("fid", it.fid)
                    js.put("lid", it.lid)
                    js.put("vid", it.vid)
                }.also { put(it) }
            }
        }
        return jsonArray.toString()
    }

    /**
     * Each process that calls init gets its own instance.
     */
    class ExperimentMainProcessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            if ("action_experiment_begin" == intent.action) {
                val fid = intent.getStringExtra("ext_fid")
                val lid = intent.getStringExtra("ext_lid")
                val vid = intent.getStringExtra("ext_vid")
                onExperimentStart(fid, lid, vid)
            } else if ("act_exper_data_reload" == intent.action) {
                reloadExperimentDataFromLocal()
            } else if ("action_experiment_finish" == intent.action) {
                val fid = intent.getStringExtra("ext_fid")
                val lid = intent.getStringExtra("ext_lid")
                val vid = intent.getStringExtra("ext_vid")
                val pendingNotifies = HashSet<UpdateRecord>().apply { synchronized(experiments) { addAll(experiments) } }
                // The first record matching all three ids is taken whatever its running state;
                // null extras match records whose ids are null.
                val changedRec = pendingNotifies.find { it.fid == fid && it.lid == lid && it.vid == vid }
                changedRec?.run {
                    notified = false
                    // 处理内存缓存清理
                    running = false
                    // Clears the in-memory cache keys for the record's tags in every process that
                    // receives the broadcast.
                    PropertyCache.removeKeys(tags)
                }

                // 处理持久化清理
                changedRec?.also {
                    // Only the main process persists the change, first applying the record with
                    // false, then cleaning its tags.
                    if (AppInfoFacade.isMainProcess()) {
                        GlobalScope.launch(BackgroundContext.dispatcher()) {
                            CacheManager.applyList(listOf(it), false)
                            // 持久化记录也清理
                            CacheManager.cleanTags(it.tags)
                        }
                    }
                }
            }
        }
    }
    /**
     * 实验开始时触发
     */
    fun onExperimentStart(fid: String?, lid: String?, vid: String?) {
        if (fid == null || lid == null || vid == null) return// 错误处理
        val pendingNotifies = HashSet<UpdateRecord>().apply { synchronized(experiments) { addAll(experiments) } }
        // Only a record that is not yet running is switched on; if it is already running, the
        // main-process path below still runs.
        val changedRec = pendingNotifies.find { !it.running && it.fid == fid && it.lid == lid && it.vid == vid }
        changedRec?.run {
            notified = false
            running = true
        }
        // 实验开始仅在主进程操作
        if (AppInfoFacade.isMainProcess()) {
            // Taken from the copy, so it includes the record just switched; notified is set only
            // when applyList returns true, which leaves failed records for the next start.
            val pendingApply = pendingNotifies.filter { it.running && !it.notified }
            GlobalScope.launch(BackgroundContext.dispatcher()) { if (CacheManager.applyList(pendingApply, true)) pendingApply.forEach { it.notified = true } }
            notifyExperimentEvent(fid, lid, vid, "begin")
        }
    }

    fun reloadExperimentDataFromLocal() {
        // Replaces the set with what CacheManager.loadAll returns; the main process keeps its own
        // set.
        if(!AppInfoFacade.isMainProcess()) {//仅非主进程重新加载
            GlobalScope.launch(BackgroundContext.dispatcher()) {
                synchronized(experiments) { experiments.apply { clear(); addAll(CacheManager.loadAll()) } }
            }
        }
    }

    /**
     * 合并云端下发的实验和本地实验
     */
    fun mergeExperiments(fromServer: ArrayList<UpdateRecord>) {
        val local = HashSet<UpdateRecord>()
        val src = HashSet<UpdateRecord>().apply { synchronized(experiments) { addAll(experiments); local.addAll(experiments) } }
        // 数量不同也视为有变化
        val diffCount = local.size != fromServer.size
        // 本地删除的实验结束
        val local_remove = src.subtract(fromServer)
        val need_notify = local_remove.filter { it.running }
        var cleanInfo = src.removeAll(local_remove) || diffCount

        // 以服务器端保持一致
        src.forEach {
            //以服务器端为准
            val ns = fromServer[fromServer.indexOf(it)]
            var changed = false
            if (it.version != ns.version) {
                it.version = ns.version
                changed = true
            }
            if (it.tags != ns.tags) {
                it.tags = ns.tags
                changed = true
            }
            cleanInfo = changed || cleanInfo
        }

        // 处理服务器新增的测试
        fromServer.removeAll(src)
        fromServer.forEach { e ->
            if (e.status == 1) {//此实验 云端实验需要处理
                e.running = true
                notifyExperimentEvent(e.fid, e.lid, e.vid, "begin")
            }
        }
        val update = src.addAll(fromServer)
        fromServer.clear()
        // The caller's list is changed in place and now holds the merged records.
        fromServer.addAll(src)

        val pendingApply = src
        // 需要刷新时标记为已通知
        if (CacheManager.shouldRefresh(fromServer)) {
            // If CacheManager asks for a refresh, every merged record is marked notified.
            fromServer.forEach { it.notified = true }
        }

        // 通知其他进程重新加载
        if (update || cleanInfo) {
            Intent("act_exper_data_reload")
                .apply {
                    `package` = AppInfoFacade.getContext().packageName
                }
                .also {
                    try {
                        AppInfoFacade.getContext().sendBroadcast(it)
                    } catch(e: Throwable) {
                    }
                }

            // 本地删除的状态结束
            need_notify.forEach {
                broadcastFinish(it)
            }
        }

        // Apply
        synchronized(experiments) {
            // Replaces the whole set, so any record another thread added since the copy above is
            // dropped.
            experiments.apply { clear(); addAll(pendingApply) }
        }
    }
}
