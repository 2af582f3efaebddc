/*
 * Downloads a pending file into its temporary path, making up to three attempts, then moves it to
 * the entry's target file only if its digest equals the entry id. Tasks sort by entry priority and
 * run as a Runnable; the atomic state can be set to cancel from another thread and is checked
 * before each attempt and after each buffer read. The scheme flags persist across retries, so one
 * attempt's failure picks the scheme of the next. When finished, the task logs a stats event and
 * removes its entry name from the shared task map under TaskExecutors.lock.
 */
package app.cache6

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import app.device.util.digest.FileDigest
import app.io.util.file.IoUtils
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class DownloadTask(
    val job: PendingFile,
    val listener: Listener2?
) : Comparable<DownloadTask>, Runnable {

    /**
     * One-shot flag: it is cleared as soon as a retry uses it to downgrade to HTTP.
     */
    var useHttp = false
    var useHttps = false

    val state: AtomicInteger = AtomicInteger(STATE_INIT)

    /**
     * Ordering is inverted so higher priority sorts first: priority 5 against 2 returns -1,
     * placing the 5 ahead in a priority queue.
     */
    override fun compareTo(other: DownloadTask): Int {
        val priority1 = job.entry.priority
        val priority2 = other.job.entry.priority
        return if (priority1 < priority2) {
            1
        } else if (priority1 > priority2) {
            -1
        } else {
            0
        }
    }

    override fun run() {

        val targetFile = job.file
        var result = 0
        var tryCount = 0
        val startTime = SystemClock.elapsedRealtime()
        while (true) {
            if (state.get() == STATE_CANCEL) {
                break
            }
            updateState(STATE_RUNNING)
            // A leftover file from an earlier attempt is deleted so each attempt writes from the
            // start; a missing parent ends the loop with result 0.
            if (targetFile.exists()) {
                targetFile.delete()
            } else {
                val parentFile = targetFile.parentFile
                if (parentFile == null) {
                    break
                }
                parentFile.mkdirs()
            }
            // The URL is used as given, path and query case preserved, before any scheme swap.
            var url = job.entry.url
            if (useHttps && url.contains("http://")) {
                url = url.replace("http://", "https://")
            } else if (useHttp && url.contains("https://")) {
                useHttp = false
                url = url.replace("https://", "http://")
            }

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val connection = URL(url).openConnection()
                connection.connectTimeout = 10000
                connection.readTimeout = 20000
                connection.connect()
                inputStream = connection.getInputStream()

                outputStream = FileOutputStream(targetFile)

                val inputStream2 = inputStream!!
                val buffer = ByteArray(1024)
                // A read of 0 or -1 ends the copy; a cancel seen mid-copy stops writing and leaves
                // a partial file.
                while (true) {
                    val read = inputStream2.read(buffer)
                    if (read > 0) {
                        if (state.get() == STATE_CANCEL) {
                            break
                        } else {
                            outputStream.write(buffer, 0, read)
                        }
                    } else {
                        break
                    }
                }

                // Success is recorded only if no cancel arrived during the copy, so a cancelled
                // download keeps result 0.
                if (state.get() == STATE_RUNNING) {
                    result = 1
                }
            } catch (e: Exception) {
                // Blocked cleartext switches the next try to HTTPS; a failed HTTPS try falls back to HTTP
                val message = e.message
                // Matching the platform's cleartext-refusal message is how the next attempt learns
                // to switch to HTTPS.
                if (message != null && message.contains("Cleartext HTTP traffic")
                        && message.contains("not permitted")
                ) {
                    useHttps = true
                } else if (!useHttps && url.contains("https://")) {
                    useHttp = true
                }
            } finally {
                IoUtils.closeQuietly(inputStream)
                IoUtils.closeQuietly(outputStream)
            }
            // Retry trace: failures set tryCount to 1 and 2, each followed by a 5 second sleep,
            // and the third failure sets FAIL and stops.
            if (result == 0) {
                tryCount++
                if (tryCount >= 3) {
                    updateState(STATE_FAIL)
                    break
                }
                SystemClock.sleep(5000)
                if (result != 0) {
                    break
                }
            } else {
                break
            }
        }
        val duration = SystemClock.elapsedRealtime() - startTime
        val bundle = Bundle()
        bundle.putString("action_s", "FD")
        bundle.putString("name_s", job.entry.name)
        // number_l is 1 when bytes were fully copied and 0 otherwise; count_l counts failed
        // attempts only.
        bundle.putInt("number_l", result)
        bundle.putString("id_s", job.entry.id)
        bundle.putInt("count_l", tryCount)
        bundle.putLong("duration_l", duration)
        StatsLogger.logEvent(bundle, true)
        if (result != 0) {
            var finalState = STATE_FAIL
            // The download only counts when its digest matches the expected one
            val digest = FileDigest.hashOf(targetFile)
            // The entry id serves as the expected digest; a mismatch leaves the state FAIL and the
            // temporary file deleted below.
            if (TextUtils.equals(job.entry.id, digest)) {
                val destFile = job.entry.targetFile()
                if (destFile.exists()) {
                    destFile.delete()
                }
                targetFile.renameTo(destFile)
                finalState = STATE_SUCCESS
            }
            updateState(finalState)
        }
        // Removes the temporary file whenever it is still at this path, such as after a failure, a
        // mismatch or a cancel.
        targetFile.delete()
        val instance = TaskExecutors.holder.instance
        synchronized(TaskExecutors.lock) {
            instance.tasks.remove(job.entry.name)
        }
    }

    /**
     * Acts only on a change of value; SUCCESS and FAIL update the entry and notify the listener,
     * other states are only stored.
     */
    fun updateState(state2: Int) {
        if (state2 != state.get()) {
            state.set(state2)
            when (state2) {
                STATE_SUCCESS -> {
                    job.entry.downloadState = STATE_SUCCESS
                    job.entry.filePath = job.entry.targetFile().absolutePath
                    listener?.onStart()
                }
                STATE_FAIL -> {
                    job.entry.downloadState = STATE_FAIL
                    listener?.onEnd()
                }
            }
        }
    }

    companion object {

        private const val STATE_INIT = 1
        private const val STATE_RUNNING = 2
        private const val STATE_CANCEL = 16
        private const val STATE_SUCCESS = 64
        private const val STATE_FAIL = 128
    }
}
