package com.bramerel.edit.gallery.presenter

import android.app.Activity
import android.util.Log
import bolts.Task
import app.config4.FeatureConfig
import app.ui.page.base.BasePresenter
import app.lazyload.common.toast.ToastUtils
import com.bramerel.edit.gallery.R
import app.gallery.ui.album.view.MediaTypeListener
import app.album.model.GalleryGuideInfo
import app.album.model.MediaType2
import app.album.model.Picture
import app.page.ui.PageHost
import app.gallery.media.AppConfigValues
import app.gallery.media.FileDialogUtils
import java.io.File

class AlbumBucketPresenter : BasePresenter(), MediaTypeListener {

    @JvmField
    val pictures: MutableList<Any> = ArrayList()
    @JvmField
    val allPictures: ArrayList<Picture> = ArrayList()
    @JvmField
    var targetPath = ""
    @JvmField
    var bucketId: Long = -1
    @JvmField
    var adShown = false

    /**
     * 记录需要在列表中定位的图片路径
     */
    fun setPath(path: String) {
        targetPath = path
    }

    fun onResumeFragment(type: Long) {
        if (DEBUG) {
            Log.d(TAG, "onResumeFragment() called , id = $bucketId")
        }

        // The presenter registers for data callbacks before loading, so the load result reaches
        // onDataChange.
        AppConfigValues.INSTANCE.lastLayer?.getDataContract()?.openAlbum(TAG, this)

        loadDataList(type)

        val adAdapter = AppConfigValues.INSTANCE.lastLayer?.options?.adConfig
        adAdapter?.onResume()
    }

    fun onPauseFragment() {
        if (DEBUG) {
            Log.d(TAG, "onPauseFragment() called , id = $bucketId")
        }

        // The unregister call uses the same TAG key as the register call in onResumeFragment.
        AppConfigValues.INSTANCE.lastLayer?.getDataContract()?.setFilter(TAG)

        val adAdapter = AppConfigValues.INSTANCE.lastLayer?.options?.adConfig
        adAdapter?.onPause()
    }

    /**
     * 删除数据源中的图片
     */
    fun removePicture(info: Int) {
        // Out-of-range indices are ignored; the ad adapter is told of the same index so that its
        // slots stay aligned with pictures.
        if (pictures.size > info) {
            pictures.removeAt(info)

            AppConfigValues.INSTANCE.lastLayer?.options?.adConfig?.onPageSelected(info)

            val holder = overlayListener
            if (holder is PageHost) {
                holder.showObjects(pictures)
            }
        }
    }

    /**
     * 页面所在的 Activity 不存在或已结束
     */
    val isActivityGone: Boolean
        get() {
            // A host context that is missing or is not an Activity counts as gone.
            val activity = overlayListener?.context as? Activity ?: return true
            return activity.isFinishing || activity.isDestroyed
        }

    /**
     * 列表数据项点击
     */
    fun onItemClick(info: Int) {
        if (isActivityGone) return
        val activity = overlayListener?.context as? Activity ?: return
        if (AppConfigValues.INSTANCE.lastLayer?.isCropEnabled == true) {
            val holder = overlayListener
            val pageHost = holder as? PageHost ?: return
            val path = when (val item = pictures.getOrNull(info)) {
                is Picture -> item.path
                is GalleryGuideInfo -> "guide"
                else -> ""
            }

            val child = path
            if (child.isEmpty()) return
            // Only Picture items are checked on disk; the guide item has the path "guide", which
            // is not a file.
            if (pictures.getOrNull(info) is Picture) {
                val file = File(path)
                // A missing file is also removed from the MediaStore, so that later queries stop
                // returning it.
                if (!file.exists()) {
                    ToastUtils.show(activity, activity.getString(R.string.photo_has_already_deleted))
                    FileDialogUtils.removeFile(activity, path)
                    if (DEBUG) {
                        Log.e(TAG, "delete picture")
                    }
                    return
                }
            }
            pageHost.showMessage(path)
        } else if (AppConfigValues.INSTANCE.lastLayer?.isOptionEnabled == true && AppConfigValues.INSTANCE.lastLayer?.isMultiSelect != true) {
            val item = pictures.getOrNull(info) ?: return
            if (item is Picture) { //图像数据项
                val picture = item as Picture
                val path = picture.path
                if (path.isNullOrBlank()) {
                    return
                } else {
                    val file = File(picture.path)
                    if (!file.exists()) {
                        ToastUtils.show(activity, activity.getString(R.string.photo_has_already_deleted))
                        FileDialogUtils.removeFile(activity, picture.path)
                        if (DEBUG) {
                            Log.e(TAG, "delete picture")
                        }
                        return
                    }

                    val mShareListPicture = ArrayList<Picture>()
                    mShareListPicture.add(picture)

                    val executorHolder = AppConfigValues.INSTANCE.lastLayer ?: return
                    executorHolder.returnResult(activity, mShareListPicture, false)
                    return
                }
            } else if (item is GalleryGuideInfo) { //引导项
                val executorHolder = AppConfigValues.INSTANCE.lastLayer ?: return
                executorHolder.sendPath(activity, "guide")
                return
            }
        } else {
            val item = pictures.getOrNull(info) as? Picture ?: return
            val holder = overlayListener
            val pageHost = holder as? PageHost ?: return
            val child = item.path
            if (child.isNullOrBlank()) return
            if (!File(item.path).exists()) {
                ToastUtils.show(activity, activity.getString(R.string.photo_has_already_deleted))
                FileDialogUtils.removeFile(activity, item.path)
                if (DEBUG) {
                    Log.e(TAG, "delete picture")
                }
                return
            }
            // The match is made by id in allPictures rather than by list index, because pictures
            // may also hold guide or ad items that shift the indices.
            allPictures.forEachIndexed { index, currPicture ->
                if (currPicture.id == item.id) {
                    pageHost.updateItems(allPictures, index)
                    return
                }
            }
        }
    }

    /**
     * 从数据源加载数据
     */
    fun loadDataList(type: Long) {
        if (DEBUG) {
            Log.d(TAG, "loadDataList() with bucketID: $type")
        }
        // finishLoading is called only when the requested bucket differs from the current one, so
        // reloading the same bucket keeps the existing list on screen.
        if (bucketId != type || (bucketId != type && pictures.isEmpty())) {
            (overlayListener as? PageHost)?.finishLoading()
        }
        bucketId = type

        // Bucket -1 loads recent photos and bucket -2 lists every file in the background; any
        // other value is passed on as an album bucket id.
        if (bucketId == -1L) {
            AppConfigValues.INSTANCE.lastLayer?.getDataContract()?.setMediaType(MediaType2.RECENTPHOTOS, 0)
        } else if (bucketId == -2L) {
            // 后台查询图片列表，回到主线程展示
            val holder = overlayListener
            val pageHost = holder as? PageHost ?: return
            val activity = pageHost.activity ?: return
            // The file listing runs off the main thread, and the result is delivered on the UI
            // thread so that setPictures touches views only there.
            Task.callInBackground {
                FileDialogUtils.queryAllPictures(activity)
            }.continueWith({ task ->
                if (task != null && task.result != null) {
                    // The activity may have finished while the query ran, so the result is dropped
                    // rather than pushed to a dead page.
                    if (isActivityGone) return@continueWith
                    val infos = task.result
                    allPictures.clear()
                    allPictures.addAll(infos.filterIsInstance<Picture>())
                    pictures.clear()
                    pictures.addAll(infos)
                    pageHost.showDataListToView(infos)
                }
            }, Task.UI_THREAD_EXECUTOR)
        } else {
            AppConfigValues.INSTANCE.lastLayer?.getDataContract()?.setMediaType(MediaType2.ALBUMEPICTURE, type)
        }
    }

    /**
     * 替换指定位置的图片
     */
    fun replacePicture(position: Int, picture: Picture) {
        val holder = overlayListener
        val pageHost = holder as? PageHost ?: return
        // An empty list or an index at or past the end is ignored; otherwise the item at that
        // position is swapped in place.
        if (pictures.isNotEmpty() && position < pictures.size) {
            pictures.removeAt(position)
            pictures.add(position, picture)
            pageHost.showObjects(pictures)
        }
    }

    /**
     * 数据源更新后的列表数据更新
     */
    override fun bind(type: MediaType2?) {
        if (DEBUG) {
            Log.d(TAG, "dataChange() called  with: type = [$type] , id = $bucketId")
        }
        val holder = overlayListener
        val pageHost = holder as? PageHost
        if (pageHost == null) {
            return
        } else {
            when (type) {
                MediaType2.RECENTPHOTOS -> {
                    val data = AppConfigValues.INSTANCE.lastLayer?.getDataContract()?.selectedPictures ?: return
                    // Recent-photo updates are applied only while this page shows bucket -1; other
                    // buckets ignore them.
                    if (bucketId == -1L) {
                        allPictures.clear()
                        if (data.size > 1) {
                            // 按时间从新到旧排序
                            data.sortWith(Comparator { o1, o2 -> compareValues(o2.date.time, o1.date.time) })
                        }
                        allPictures.addAll(data)
                        if (isActivityGone) return
                        showDataListToView(pageHost, true)
                    }
                }
                MediaType2.ALBUMEPICTURE -> {
                    val picData = AppConfigValues.INSTANCE.lastLayer?.getDataContract()?.pictures ?: return
                    allPictures.clear()
                    allPictures.addAll(picData)
                    if (isActivityGone) return
                    showDataListToView(pageHost, false)
                }
                else -> {}
            }
        }
    }

    /**
     * 刷新列表数据并展示到界面
     */
    fun showDataListToView(view: PageHost, isUninstall: Boolean) {
        val type = AppConfigValues.INSTANCE.lastLayer?.options?.adVisibility?.isVisible
        // While the ad is visible, the list is left untouched so its positions are not rebuilt
        // under it.
        if (type == true) return
        pictures.clear()
        pictures.addAll(allPictures)

        val bool = AppConfigValues.INSTANCE.lastLayer?.options?.adVisibility?.isEnabled
        // When the guide is shown it takes index 0, which shifts every picture position by one;
        // the ad item insertion is skipped in that case.
        val isShowGuide = bool == true

        if (isShowGuide) {
            pictures.add(0, GalleryGuideInfo(R.drawable.gallery_guide_sample_small_preview))
        } else {
            val activity = view.activity ?: return
            // For recent photos, the first pass only refreshes the ad slots in the list; after
            // loadAd has run once, later passes call showItems instead.
            if (isUninstall && FeatureConfig.isAlbumAdEnabled() && !adShown) {
                AppConfigValues.INSTANCE.lastLayer?.options?.adConfig?.refreshItems(pictures, activity)
            }
            if (isUninstall && adShown) {
                AppConfigValues.INSTANCE.lastLayer?.options?.adConfig?.loadItems(pictures, activity)
            }
            if (DEBUG) {
                pictures.forEachIndexed { pos, o ->
                    if ((o as? Picture)?.type == 1) {
                        Log.e(
                            "AlbumAdProxyImpl",
                            "showDataListToView -- " + pos + " -- " + o
                        )
                    }
                }
            }
        }
        view.showDataListToView(pictures)
        handleTargetPath(view)

        // adShown is set before loadAd, so the ad is requested at most once per presenter, and
        // only for the recent-photos list without the guide.
        if (!isShowGuide && isUninstall) {
            if (FeatureConfig.isAlbumAdEnabled()) {
                if (!adShown) {
                    adShown = true
                    AppConfigValues.INSTANCE.lastLayer?.options?.adConfig?.loadAd()
                }
            }
        }
    }

    fun handleTargetPath(view: PageHost) {
        // An empty targetPath means there is nothing to locate; the path is cleared once it has
        // been matched.
        if (targetPath.isNotEmpty()) {
            pictures.forEachIndexed { pos, item ->
                if (item is Picture && item.path == targetPath) {
                    view.onPictureClick(item, pos)
                    targetPath = ""
                    return
                }
            }

            // 列表中没有时，到最近一分钟新增的图片中查找
            val activity = overlayListener?.context as? Activity ?: return
            // The recent query covers files added in the last 60 seconds, taking the current time
            // in seconds minus 60, for example 1000 - 60 = 940.
            Task.callInBackground<Any> {
                val recents = FileDialogUtils.queryPicturesSince(
                    activity,
                    System.currentTimeMillis() / 1000 - 60,
                    false
                )
                if (recents.isNullOrEmpty()) return@callInBackground false
                for (recent in recents) {
                    if (recent.path == targetPath) return@callInBackground recent
                }
                Unit
            }.continueWith(
                { task ->
                    if (task != null && task.result != null) {
                        if (isActivityGone) return@continueWith
                        val item = task.result
                        if (item is Picture) {
                            // A picture found this way is not yet in the list, so it is reported
                            // at position 0.
                            view.onPictureClick(item, 0)
                            targetPath = ""
                        }
                    }
                },
                Task.UI_THREAD_EXECUTOR
            )
        }
    }

    fun insertPicture(position: Int, picture: Picture, refresh: Boolean) {
        // Nothing is inserted into an empty list; a position at or past the end appends to it.
        if (pictures.isNotEmpty()) {
            if (position < pictures.size) {
                pictures.add(position, picture)
            } else {
                pictures.add(picture)
            }

            val holder = overlayListener
            val pageHost = holder as? PageHost ?: return
            pageHost.showObjects(pictures)
        }
    }

    companion object {
        private const val TAG = "AlbumMediaPresenter"
        @JvmField
        var DEBUG = false
    }
}
