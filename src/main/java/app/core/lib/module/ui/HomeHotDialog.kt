/*
 * A DialogFragment whose whole view is one Button built in code; a tap dismisses it and then runs
 * the listener set through setOnWatchVideo. createDialog only constructs it, so the caller sets
 * the listener and shows it.
 */
package app.core.lib.module.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.lanvorio.mmcameracts.R

/** The promotion dialog of the result page: its button runs the watch callback and closes it. */
class HomeHotDialog : DialogFragment() {

    /**
     * Held only in memory, so if the system recreates the dialog, the new instance has no listener
     * and its button only closes it.
     */
    private var onWatchVideo: (() -> Unit)? = null

    fun setOnWatchVideo(listener: () -> Unit) {
        onWatchVideo = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return Button(inflater.context).apply {
            setText(R.string.save_home_hot_try)
            setOnClickListener {
                // The dialog is dismissed first, so the callback runs after the dialog has started
                // closing.
                dismiss()
                onWatchVideo?.invoke()
            }
        }
    }

    companion object {
        @JvmStatic
        fun createDialog(): HomeHotDialog = HomeHotDialog()
    }
}
