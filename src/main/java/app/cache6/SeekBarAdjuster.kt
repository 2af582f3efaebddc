/*
 * Runs sync work for five ThrottledTask instances on the given looper, chosen by message code.
 * Building it queues message 0, whose startup pass may schedule a delayed flush through
 * TimerHandler, resets tasks after a version change, runs an INIT sync and does a once-per-day
 * count and directory cleanup. Message 1 carries a SyncTrigger to triggerSync, messages 2, 3 and 5
 * hand their payload to FilterGroup, and message 4 runs a manual update check whose result is
 * broadcast and logged. enqueueSync keeps at most one pending message 1.
 */
package app.cache6

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.cache.loader2.CacheLoader
import app.cloud.broadcast.CloudManager
import app.cloud.broadcast.ThrottledTask
import app.common.util.AppInfoFacade
import app.device.util.DelayUtils
import app.network.HttpNetworkLayer
import app.network.LoadCallback
import app.network.Result
import app.settings2.BroadcastHelper
import app.storage.util.files.FileOps
import app.task.ui.TaskRecord
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Tasks keep insertion order, and resetAll, flushTasks and triggerSync all walk them in that
 * order.
 */
class SeekBarAdjuster(looper: Looper, val context: Context) : Handler(looper) {
    val tasks = ArrayList<ThrottledTask>()

    init {
        tasks.add(NetworkChecker(context))
        tasks.add(TaskRecord(context))
        tasks.add(DeviceChecker(context))
        tasks.add(CacheLoader(context))
        tasks.add(DnsCleanupJob(context))
        // The message is only queued here, so the startup pass runs later on the looper thread,
        // after the list is filled.
        sendEmptyMessage(0)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> { // INIT
                // The flush is allowed when there is no listener, or when it reports ready.
                var allowPostInit = false
                if (CloudManager.listener() != null) {
                    val actual = CloudManager.listener()
                    if (actual == null || !actual.isReady) {
                        // listener not ready: skip the startup flush
                    } else allowPostInit = true
                } else allowPostInit = true

                if (allowPostInit) {
                    val nowMillis = System.currentTimeMillis()
                    val delta = nowMillis - AppInfoFacade.lastRecordTime()
                    // Example: a record 3000 ms ago gives delta 3000, inside [1, 15000), so a
                    // flush is scheduled; a delta of 0, a negative delta or 20000 skips it.
                    if (1L <= delta && delta < 15000L) {
                        flushTasks(15000L)
                    }
                }

                val versionCode = AppInfoFacade.versionCode()
                val prevVersionCode = Prefs.loadInt(context, "samv")
                // A higher version is always saved, but tasks are reset only when the stored code
                // was above 0, so a stored 0 just records the version and a negative one does
                // nothing.
                if (prevVersionCode >= 0 && versionCode > prevVersionCode) {
                    Prefs.saveInt(context, "samv", versionCode)
                    if (prevVersionCode > 0) {
                        FilterGroup.applyKey1()
                        resetAll()
                        Prefs.saveBoolean(context, "vld", true)
                    }
                }

                // The INIT sync runs on every startup pass, whatever the branches above decided.
                triggerSync(SyncTrigger.INIT)

                val lastDayClear = Prefs.loadLong(context, "lcod", 0L)
                val nowMs = System.currentTimeMillis()
                // Runs when over 24 hours have passed or the stored time is in the future; with
                // the default 0 it runs on the first pass.
                if (!(nowMs >= lastDayClear && nowMs - lastDayClear <= TimeUnit.HOURS.toMillis(24))) {
                    Prefs.saveLong(context, "lcod", nowMs)
                    val cnt = FilterGroup.getCount()
                    // The limit comes from CloudManager, with 4000 when it gives no value.
                    if (cnt > CloudManager.getInt("uaTEv22", 4000)) {
                        FilterGroup.resetCount()
                    }
                    val dir = File(context.filesDir, "ccf")
                    if (dir.exists()) FileOps.deleteFile(dir)
                }
            }

            1 -> {
                // Any other payload type is ignored.
                val trigger = msg.obj as? SyncTrigger ?: return
                triggerSync(trigger)
            }
            2 -> {
                val m = msg.obj as HashMap<String, Int>
                FilterGroup.applyKey_p(m)
            }
            3 -> {
                val m = msg.obj as HashMap<String, Int>
                FilterGroup.storeMap(m)
            }
            4 -> { // MANUAL_CHECK
                // On error the broadcast carries Result(-2) and -1 is logged; on success the
                // result is broadcast and its value is logged, or 0 when it is null.
                val net1 = object : LoadCallback<Int>() {
                    override fun onError(e: Exception) {
                        BroadcastHelper.send(
                            context,
                            Result(-2)
                        )
                        StatsLogger.logCheck(ThrottledTask.Request2(SyncTrigger.MANUAL_CHECK_APP_UPDATE), -1)
                    }

                    override fun onSuccess(result: Result<Int>) {
                        BroadcastHelper.send(context, result)
                        val rq = ThrottledTask.Request2(SyncTrigger.MANUAL_CHECK_APP_UPDATE)
                        val code = result.value ?: 0
                        StatsLogger.logCheck(rq, code)
                    }
                }

                // The same request object is shared by the upload body and the update-check
                // loader.
                val baseUrl = ThrottledTask.Request2(SyncTrigger.MANUAL_CHECK_APP_UPDATE)
                val loader = CacheLoader(context)
                val body = UploadRequest(context, loader, baseUrl)
                val req = UpdateCheckLoader(context, baseUrl)
                val net2 = HttpNetworkLayer(context, body, req)
                net2.execute(net1)
            }
            5 -> {
                val s = msg.obj as String
                FilterGroup.handleString(s)
            }
        }
    }

    fun resetAll() {
        for (task in tasks) task.reset()
    }

    fun flushTasks(stabilityMillis: Long) {
        // TaskRecord is queued alone with 202, the other three together with 2002; the
        // elapsedRealtime suffix keeps names from separate calls apart.
        val checker = tasks.firstOrNull { it is TaskRecord }
        if (checker != null) {
            TimerHandler.enqueue(
                "CHFA${SystemClock.elapsedRealtime()}",
                arrayOf(checker),
                stabilityMillis,
                202L
            )
        }

        // Only the cache, DNS cleanup and device tasks
        val eligible = ArrayList<ThrottledTask>()
        for (t in tasks) {
            if (t is CacheLoader || t is DnsCleanupJob || t is DeviceChecker) {
                eligible.add(t)
            }
        }

        TimerHandler.enqueue(
            "CHFF${SystemClock.elapsedRealtime()}",
            eligible.toTypedArray(),
            stabilityMillis,
            2002L
        )
    }

    // Logs the trigger and submits it to every task that may run now.
    fun triggerSync(trigger: SyncTrigger) {
        StatsLogger.log(Bundle().apply {
            putString("action_s", "C_SY")
            putString("flag_s", trigger.toString())
        })

        // When clearFirst is set, every task is reset before any submission.
        if (trigger.clearFirst) resetAll()

        // Some triggers bypass the per-task enabled check
        val includeAll = trigger.includeAll

        for (task in tasks) {
            // Tasks that cannot run or are already running are skipped; each other task gets its
            // own Request2.
            if (!task.canRun()) continue
            if (task.running) continue
            if (includeAll || task.isEnabledFor()) {
                task.submit(ThrottledTask.Request2(trigger))
            }
        }
    }

    companion object {
        // Schedules a delayed sync on the given handler.
        @JvmStatic
        fun scheduleSync(
            adjuster: SeekBarAdjuster,
            trigger: SyncTrigger
        ) {
            // This path always takes the delayed branch.
            adjuster.enqueueSync(trigger, true)
        }
    }

    fun enqueueSync(trigger: SyncTrigger, delayed: Boolean) {
        removeMessages(1) // drop any pending sync request
        if (delayed) {
            val now = DelayUtils.currentMillis()
            // A call within 5000 ms of the previous one replaces it, so only the last trigger in a
            // burst is handled.
            val delay = 5000L
            sendMessageDelayed(obtainMessage(1, trigger), delay)
            return
        }
        sendMessage(obtainMessage(1, trigger))
    }
}
