package app.album.portrait

import android.app.Activity
import android.util.Log
import app.camera.PendingTaskQueue
import app.common.ui.fragment.base.core.AdapterMap
import app.common.ui.util.ToastUtils
import app.gallery.ui.album.R
import app.gallery.media.AlbumSelector
import app.gallery.media.AppConfigValues
import app.gallery.media.FileDialogUtils
import app.album.model.Picture
import app.page.ui.PageController
import app.page.ui.ToggleListener
import app.ads.rows.AdCallback
import app.gallery.ui.album.view.AlbumDataModel
import org.greenrobot.eventbus.Subscribe
import java.io.File

class AlbumPortraitPresenter : AdapterMap(), ToggleListener, AdCallback,
    PendingTaskQueue.Marker {

    companion object {
        @JvmField
        var debug = false
    }

    @JvmField
    var hasMore = false
    @JvmField
    var dataModel: AlbumDataModel? = AppConfigValues.appSelector()?.dataModel
    @JvmField
    var photoList = ArrayList<Picture>()

    init {
        // Registration is paired with unregister in onDestroy; the presenter stays reachable from
        // the queue until then.
        PendingTaskQueue.register(this)
        dataModel?.setCallback(this)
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
        // Only result code 2 is handled; its data must be a String key, or the cast throws.
        if (code == 2) {
            val cacheKey = event.data as String
            dataModel?.search(cacheKey)
        }
    }

    override fun onDestroy() {
        PendingTaskQueue.unregister(this)
    }

    override fun onDataChanged(hasMore: Boolean) {
        // Stored before the early returns below, so hasMoreData() reflects the latest value even
        // when no page is attached or the activity is gone.
        this.hasMore = hasMore
        if (debug) {
            Log.d("AlbumPortraitPresenter", "onDataChanged $hasMore")
        }
        // Without a PageController overlay there is nothing to update, so the data is not copied.
        val page: PageController = overlay() as? PageController ?: return
        if (isActivityGone()) {
            return
        }
        photoList.clear()
        // Copies the model's current items into photoList, so positions used by clicks match what
        // was last shown; a null model list leaves it empty.
        photoList.addAll(dataModel?.list ?: ArrayList())
        // An empty list shows the empty state only while more data may come; once hasMore is
        // false, an empty list is passed to showList instead.
        if (photoList.isEmpty() && this.hasMore) {
            page.showEmpty()
        } else {
            page.showList(photoList)
        }
    }

    override fun onPauseFragment() {
        if (debug) {
            Log.d("AlbumPortraitPresenter", "onPauseFragment")
        }
        dataModel?.pause()
    }

    fun isActivityGone(): Boolean {
        // Having no Activity context counts as gone, so every caller bails out.
        val activity = overlay()?.context as? Activity ?: return true
        return activity.isFinishing || activity.isDestroyed
    }

    override fun hasMoreData(): Boolean {
        return hasMore
    }

    override fun onItemClick(position: Int) {
        if (isActivityGone()) {
            return
        }
        val activity: Activity = overlay()?.context as? Activity ?: return
        if (AppConfigValues.appSelector()?.isPickMode == true) {
            val page: PageController = overlay() as? PageController ?: return
            // getOrNull ignores taps on positions past the current list, for example after a
            // refresh shrank it.
            val picture = photoList.getOrNull(position) ?: return
            val file = File(picture.path)
            if (file.exists()) {
                page.openPicture(picture.path)
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.photo_has_already_deleted))
                // A picture whose file is gone is reported and then removed through
                // FileDialogUtils.
                FileDialogUtils.deleteFile(activity, picture.path)
            }
            return
        }
        if (AppConfigValues.appSelector()?.isMultiSelect == true && AppConfigValues.appSelector()?.canSelect() != true) {
            // Multi-select: hand the tapped picture to the selector instead of opening the preview
            val picture = photoList.getOrNull(position) ?: return

            val file = File(picture.path)
            if (file.exists()) {
                val list = ArrayList<Picture>()
                list.add(picture)
                val selector: AlbumSelector = AppConfigValues.appSelector() ?: return
                selector.selectPictures(activity, list)
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.photo_has_already_deleted))
                FileDialogUtils.deleteFile(activity, picture.path)
            }
        } else {
            val page: PageController = overlay() as? PageController ?: return
            val picture = photoList.getOrNull(position) ?: return
            val file = File(picture.path)
            if (file.exists()) {
                // The preview gets the whole list plus the index, not just the tapped picture.
                page.openPreview(photoList, position)
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.photo_has_already_deleted))
                FileDialogUtils.deleteFile(activity, picture.path)
            }
        }
    }

    override fun onResumeFragment() {
        if (debug) {
            Log.d("AlbumPortraitPresenter", "onResumeFragment")
        }
        dataModel?.resume()
    }

    override fun loadDataList() {
        if (debug) {
            Log.d("AlbumPortraitPresenter", "loadDataList")
        }
        dataModel?.load()
    }
}
