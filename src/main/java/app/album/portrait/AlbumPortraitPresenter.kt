/*
 * Shows the album's portrait photo grid. Pictures come from the AlbumDataModel held by
 * AppConfigValues' lastLayer, are copied into photoList, and are pushed to overlayListener when it
 * is a PageController. loadDataList starts a load whose result comes back through onLoaded;
 * fragment resume refreshes the model and pause releases it. onItemClick checks that the tapped
 * file still exists, then crops it, returns it as a selection, or opens the preview. The presenter
 * joins PendingTaskQueue when built and leaves it in release.
 */
package app.album.portrait

import android.app.Activity
import android.util.Log
import app.camera.PendingTaskQueue
import app.ui.page.base.BasePresenter
import app.lazyload.common.toast.ToastUtils
import app.gallery.ui.album.R
import app.gallery.media.AlbumSelector
import app.gallery.media.AppConfigValues
import app.gallery.media.FileDialogUtils
import app.album.model.Picture
import app.page.ui.PageController
import app.page.ui.ToggleListener
import app.gallery.ui.album.view.LoadCallback
import app.gallery.ui.album.view.AlbumDataModel
import org.greenrobot.eventbus.Subscribe
import java.io.File

class AlbumPortraitPresenter : BasePresenter(), ToggleListener, LoadCallback,
    PendingTaskQueue.Marker {

    companion object {
        @JvmField
        var debug = false
    }

    /**
     * Holds the last flag passed to onLoaded; hasMoreData returns it unchanged.
     */
    @JvmField
    var hasMore = false
    @JvmField
    var dataModel: AlbumDataModel? = AppConfigValues.INSTANCE.lastLayer?.albumDataModel
    @JvmField
    var photoList = ArrayList<Picture>()

    init {
        // Paired with the removal in release; a presenter that is never released stays in the
        // queue.
        PendingTaskQueue.addIfAbsent(this)
    }

    @Subscribe
    fun onEventMainThread(event: PendingTaskQueue.Result<*>?) {
        if (debug) {
            Log.d("AlbumPortraitPresenter", "onEventMainThread")
        }
        var code: Int? = null
        if (event != null) {
            code = event.code
        } else {
            return
        }
        // Only code 2 is handled, and its data must be a String or the cast throws
        // ClassCastException.
        if (code == 2) {
            val cacheKey = event.data as String
            dataModel?.contains(cacheKey)
        }
    }

    override fun release() {
        super.release()
        PendingTaskQueue.remove(this)
    }

    override fun onLoaded(hasMore: Boolean) {
        this.hasMore = hasMore
        if (debug) {
            Log.d("AlbumPortraitPresenter", "onDataChanged $hasMore")
        }
        // Returns before photoList is touched, so a non-PageController listener or a gone Activity
        // leaves the previous list in place.
        val page: PageController = overlayListener as? PageController ?: return
        if (isActivityGone()) {
            return
        }
        photoList.clear()
        // A null model or null picture list yields an empty photoList.
        photoList.addAll(dataModel?.pictures ?: ArrayList())
        // Empty with hasMore true shows the no-photo view; empty with hasMore false still goes
        // through onDataChanged.
        if (photoList.isEmpty() && this.hasMore) {
            page.showNoPhotoView()
        } else {
            page.onDataChanged(photoList)
        }
    }

    override fun onPauseFragment() {
        if (debug) {
            Log.d("AlbumPortraitPresenter", "onPauseFragment")
        }
        dataModel?.release()
    }

    fun isActivityGone(): Boolean {
        // A listener without an Activity context counts as gone, which stops all UI work in
        // onLoaded and onItemClick.
        val activity = overlayListener?.context as? Activity ?: return true
        return activity.isFinishing || activity.isDestroyed
    }

    override fun hasMoreData(): Boolean {
        return hasMore
    }

    override fun onItemClick(position: Int) {
        if (isActivityGone()) {
            return
        }
        val activity: Activity = overlayListener?.context as? Activity ?: return
        // Crop mode is checked first and returns, so it wins over both selection and preview.
        if (AppConfigValues.INSTANCE.lastLayer?.isCropEnabled() == true) {
            val page: PageController = overlayListener as? PageController ?: return
            // An out-of-range position is ignored rather than throwing.
            val picture = photoList.getOrNull(position) ?: return
            val file = File(picture.path)
            if (file.exists()) {
                page.startCrop(picture.path)
            } else {
                ToastUtils.show(activity, activity.getString(R.string.photo_has_already_deleted))
                FileDialogUtils.deleteFileByPath(activity, picture.path)
            }
            return
        }
        // The preview branch runs when lastLayer is null, multi-select is off, or canSelect
        // returns true.
        if (AppConfigValues.INSTANCE.lastLayer?.isMultiSelect() == true && AppConfigValues.INSTANCE.lastLayer?.canSelect() != true) {
            // Multi-select: hand the tapped picture to the selector instead of opening the preview
            val picture = photoList.getOrNull(position) ?: return

            val file = File(picture.path)
            if (file.exists()) {
                val list = ArrayList<Picture>()
                list.add(picture)
                val selector: AlbumSelector = AppConfigValues.INSTANCE.lastLayer ?: return
                selector.returnResult(activity, list, false)
            } else {
                ToastUtils.show(activity, activity.getString(R.string.photo_has_already_deleted))
                FileDialogUtils.deleteFileByPath(activity, picture.path)
            }
        } else {
            val page: PageController = overlayListener as? PageController ?: return
            val picture = photoList.getOrNull(position) ?: return
            val file = File(picture.path)
            if (file.exists()) {
                // The page receives every loaded picture plus the tapped index, not just the one
                // picture.
                page.addAlbums(photoList, position)
            } else {
                ToastUtils.show(activity, activity.getString(R.string.photo_has_already_deleted))
                FileDialogUtils.deleteFileByPath(activity, picture.path)
            }
        }
    }

    override fun onResumeFragment() {
        if (debug) {
            Log.d("AlbumPortraitPresenter", "onResumeFragment")
        }
        dataModel?.refresh()
    }

    override fun loadDataList() {
        if (debug) {
            Log.d("AlbumPortraitPresenter", "loadDataList")
        }
        // Passes this presenter as the LoadCallback, so results arrive in onLoaded.
        dataModel?.load(this)
    }
}
