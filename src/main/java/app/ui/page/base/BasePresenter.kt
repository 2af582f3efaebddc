/*
 * Keeps one overlay view by weak reference and runs work in a shared main-thread coroutine scope;
 * release cancels every coroutine launched through it.
 */
package app.ui.page.base

import app.lazyload.fragment.overlay.OverlayListener
import app.lazyload.fragment.overlay.OverlayManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BasePresenter : OverlayManager {
    /**
     * Weak, so a detached view can be collected; get() then returns null.
     */
    @JvmField
    var viewRef: WeakReference<OverlayListener>? = null

    @JvmField
    val scope: CoroutineScope = MainScope()

    fun runOnUI(block: suspend CoroutineScope.() -> Unit) {
        scope.launch(Dispatchers.Main) { block() }
    }

    fun runOnIO(block: suspend CoroutineScope.() -> Unit){
        scope.launch(Dispatchers.IO) { block() }
    }

    override fun addListener(view: OverlayListener){
        // Replaces any earlier view.
        viewRef = WeakReference(view)
    }

    open fun currentView() : OverlayListener?{
        return viewRef?.get()
    }

    /** The attached view, as currentView() gives it. */
    val overlayListener: OverlayListener?
        get() = currentView()

    /** Runs the block on the main thread, as runOnUI does. */
    fun callback(block: suspend CoroutineScope.() -> Unit) = runOnUI(block)

    override fun removeListener(view: OverlayListener) {
        // Drops the held view even if it differs from the argument.
        viewRef?.clear()
        viewRef = null
    }

    override fun release() {
        // Once cancelled, later runOnUI or runOnIO calls launch nothing that runs.
        scope.cancel()
    }
}
