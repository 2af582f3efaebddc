/*
 * Builds the album list for an AlbumView overlay by combining the selector ad config's items with
 * a synthetic "recent" album made from the newest pictures. The object registers itself with the
 * selector's adConfig under the key "MediaSelectPresenter" on resume and removes itself on pause
 * and release. An ALBUMSET change runs updateAlbumSet, which filters on the IO dispatcher and then
 * refreshes and binds the view. currentIndex is shared by onSelectAlbum and updateAlbumSet so that
 * the chosen album survives a refresh. Background Task results come back on the UI thread and are
 * dropped once the host activity is finishing or destroyed.
 */
package app.album.main.gallery.portrait

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.util.Log
import app.gallery.media.AppConfigValues
import app.album.main.gallery.data.AdConfigProxy
import app.gallery.ui.AppHolder
import app.gallery.media.FileDialogUtils
import app.album.model.MediaType2
import app.album.model.SortableItem
import app.album.main.gallery.view.AlbumView
import app.page.ui.LifecycleListener
import app.config4.FeatureConfig
import app.common.main.config.stats.reportPositionEvent
import app.common.main.ui.page.base.AdapterMap
import bolts.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdLoader : AdapterMap(), LifecycleListener, AdConfigProxy {

    /**
     * Cleared at the start of each updateAlbumSet and then refilled inside the coroutine, so it is
     * empty until the filtering finishes.
     */
    val albumItems = ArrayList<SortableItem>()
    val maxPhotoCount: Int = FeatureConfig.getItemsPerPage()
    /**
     * Index of the selected album, kept across refreshes; it falls back to 0 when the new list is
     * shorter.
     */
    var currentIndex: Int = 0

    // region Album loading

    fun updateAlbumSet() {
        if (debug) Log.d(TAG, "dataChange -> type = DataType.ALBUMSET")
        // These early returns happen before the clear, so the previous list stays in place when
        // there is no context, selector or item list.
        val context = overlay?.context ?: return
        // Reading the selector can throw here; an exception is treated the same as an absent
        // selector.
        val selector = (try { AppHolder.selector } catch (e: Exception) { null }) ?: return
        val supplement = selector.adConfig?.getItems() ?: run {
            return
        }
        albumItems.clear()
        val selectable = selector.isSelectable

        launchCoroutine {
            val supplementItems = withContext(Dispatchers.IO) {
                // Keeps only items whose path and displayName are both non-null. DCIM/Sticker
                // paths are dropped only when the selector is selectable, and names containing
                // img_cache or picku_ are always dropped.
                supplement.filter { ad ->
                    ad.path?.let { p -> !(selectable && p.contains("${Environment.DIRECTORY_DCIM}/Sticker/")) } ?: false &&
                            ad.displayName?.let { p -> !p.contains("img_cache") && !p.contains("picku_") } ?: false
                }
            }
            if (supplementItems.isNotEmpty()) albumItems.addAll(supplementItems)

            val pictures = withContext(Dispatchers.IO) {
                // Unlike the filter above, this one drops Sticker paths unconditionally. Sorting
                // newest first makes firstOrNull the latest picture, which is used as the cover.
                FileDialogUtils.fetchRecentByCount(context, maxPhotoCount)
                    .filter { ad ->
                        ad.path?.let { p -> !p.contains("${Environment.DIRECTORY_DCIM}/Sticker/") } ?: false &&
                                ad.displayName?.let { p -> !p.contains("img_cache") && !p.contains("picku_") } ?: false
                    }.sortedByDescending { it.date.time }
            }

            // Id -1 is the recent album. It is inserted only if no supplied item already uses that
            // id, which prevents duplicates.
            val hasRecent = albumItems.any { ad ->
                when (ad.id) { -1L -> true; else -> false }
            }
            if (!hasRecent) {
                // Id -1 marks the synthetic "recent" album built from the latest pictures
                albumItems.add(0, SortableItem().apply {
                    id = -1L
                    title = overlay?.context?.getString(AppConfigValues.album_recent)
                    coverPath = pictures.firstOrNull()?.thumbPath
                    count = pictures.size
                    type = 274
                })
            }

            (overlay as? AlbumView)?.let { ov ->
                if (debug) Log.d(TAG, "dataChange -> ${albumItems.size}")
                ov.refresh(albumItems)
                if (albumItems.isNotEmpty()) {
                    // Example: if currentIndex is 5 and the list holds 3 items, currentIndex is
                    // reset to 0 and the first album is bound.
                    val index = when {
                        albumItems.size > currentIndex -> currentIndex
                        else -> { currentIndex = 0; 0 }
                    }
                    ov.bindAlbum(albumItems[index])
                }
                ov.finish()
                if (AppHolder.selector?.options?.isSelectionAllowed == true) ov.show()
            }
        }
    }

    override fun onPause() {
        // This key must match the one used in onResume and release, or the registration is never
        // removed.
        AppHolder.selector?.adConfig?.remove("MediaSelectPresenter")
    }

    override fun onResume() {
        AppHolder.selector?.adConfig?.add("MediaSelectPresenter", this)
    }

    override fun release() {
        super.release()
        AppHolder.selector?.adConfig?.remove("MediaSelectPresenter")
    }

    fun loadAlbums() {
        val view = overlay as? AlbumView ?: return
        val context = view.context ?: return
        Task.callInBackground { fetchRecentAlbums(context) }
            .continueWith({ task ->
                if (isHostFinished()) return@continueWith
                // The view is notified only when the album query returns a non-empty result.
                if (!task?.result.isNullOrEmpty()) view.onAlbumsAvailable()
            }, Task.UI_THREAD_EXECUTOR)
    }

    // endregion

    // region View callbacks

    override fun onSelectAlbum(index: Int) {
        if (debug) Log.d(TAG, "changeBucket -> ($index, ${albumItems.size})")
        when {
            // An out-of-range index is ignored and leaves currentIndex unchanged; for example,
            // index 3 on a list of 3 items is rejected.
            index < 0 || index > albumItems.size - 1 -> return
            else -> (overlay as? AlbumView)?.let {
                currentIndex = index
                it.selectItem(albumItems[index])
            }
        }
    }

    override fun onHide() {
        if (AppHolder.selector?.isSelectable == true) loadAlbums()
    }

    override fun requestAlbumSet() {
        AppHolder.selector?.adConfig?.requestData(MediaType2.ALBUMSET, 0L)
    }

    override fun onAlbumSetChanged(type: MediaType2) {
        when (type) {
            // Every other media type is ignored.
            MediaType2.ALBUMSET -> updateAlbumSet()
            else -> return
        }
    }

    // endregion

    // region Initialization

    fun isHostFinished(): Boolean = ((overlay as? AlbumView)?.context as? Activity).let {
        // True when the overlay is not an AlbumView, its context is not an Activity, or that
        // activity is finishing or destroyed.
        activity ->
        activity == null || activity.isFinishing || activity.isDestroyed
    }

    override fun onInitWithConfigure() {
        val options = AppHolder.selector?.options ?: return
        if (debug) Log.e(TAG, "initWithConfigure -- $options")
        // The notification click is reported only for the "newphoto" source, with remaining used
        // as showId.
        if (options.source == "newphoto") {
            reportPositionEvent(
                "notification_notice",
                act = "click",
                showId = options.remaining,
                rank = "newphoto"
            )
        }
        showAlbum()
    }

    fun showAlbum() {
        if (debug) Log.d(TAG, "showAlbum")
        val ov = overlay as? AlbumView ?: return
        ov.prepare()
        ov.clear()
        ov.reset()
        // Preselection runs only when isSelectionAllowed is exactly false; a null options or flag
        // skips it.
        if (AppHolder.selector?.options?.isSelectionAllowed == false) loadSelection()
        // Shows the empty state whenever isReady is null or false.
        if (AppHolder.selector?.isReady != true) ov.showEmpty()
    }

    fun loadSelection() {
        val activity = (overlay as? AlbumView)?.context as? Activity ?: return
        val paths = AppHolder.selector?.options?.paths
        if (paths.isNullOrEmpty()) return
        Task.callInBackground { selectPaths(activity, paths) }
            .continueWith({
                if (isHostFinished()) return@continueWith
                (overlay as? AlbumView)?.refreshSelection()
            }, Task.UI_THREAD_EXECUTOR)
    }

    // endregion

    // region Companion

    companion object {

        private const val TAG = "MediaSelectPresenter"

        /**
         * This flag is private and only read here, so the debug logging in this class stays off.
         */
        private var debug = false

        fun isDebug() = debug

        fun fetchRecentAlbums(context: Context) = FileDialogUtils.queryAlbums(context)

        fun selectPaths(activity: Activity, selectPaths: List<String>): Boolean {
            val pictures = FileDialogUtils.queryPictures(activity)
            // For each path, the first picture with an equal path is selected and the inner loop
            // stops. A missing selector also ends only the inner loop, and the outer loop goes on
            // to the next path.
            for (selectPath in selectPaths) for (ad in pictures) {
                if (ad.path == selectPath) { val selector = AppHolder.selector ?: break; selector.selectPicture(ad, activity); break }
            }
            // Always returns true, whether or not any picture matched.
            return true
        }
    }

    // endregion
}
