package app.camera2

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** A pool of [threads] worker threads. */
fun createExecutor(threads: Int): ExecutorService = Executors.newFixedThreadPool(threads)

/** Runs [action] on the main thread: at once when already there, else posted. */
fun runOnMain(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        mainHandler.post(action)
    }
}

/** The screen's width in pixels. */
fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
