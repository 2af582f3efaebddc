/*
 * Lists music picture templates from SpiralCache and, when one is chosen, picks it if it is
 * already extracted, extracts its 7z archive if that is on disk, or downloads the archive first. A
 * selection moves through setData, downloadBean, onCompleted, unzip and parserConfig. Each step
 * reports to the overlay listener only when it is a PhotoListListener. The steps share
 * downloadTaskArray, which marks beans in flight so a repeated tap starts no second download, and
 * currentBean, which decides whether a finished bean is picked. Beans built by loadTemplateData
 * carry the zipPath that setData checks.
 */
package app.music

import android.content.Context
import android.util.SparseArray
import app.common.util.AppInfoFacade
import com.liulishuo.filedownloader.BaseDownloadTask
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import app.cache.listener.Downloader
import com.app.sticker.ad.material.download.MaterialDownloadPaths
import app.material.adapter.EffectType
import app.material.adapter.SpiralCache
import app.material.adapter.EffectMaterial
import app.lazyload.fragment.overlay.OverlayManager
import app.ui.page.base.BasePresenter
import com.lanvorio.mmcameracts.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MusicPhotoEditPresenter : BasePresenter(), OverlayManager {
    /**
     * Keys are fileName.hashCode(), so a bean is found again by name alone. Two names with the
     * same hash share one slot.
     */
    private val downloadTaskArray = SparseArray<MusicBean>()
    /**
     * Holds the last bean passed to setData. parserConfig picks a finished bean only when its
     * fileName matches this one, so an earlier tap that finishes later is not picked.
     */
    private var currentBean: MusicBean? = null

    fun setData(data: MusicBean) {
        currentBean = data
        // currentBean is already set before this return, so a missing context skips all other work
        // but still changes which bean counts as current.
        val context = overlayListener?.getContext() ?: return
        val zipPath = data.zipPath
        if (!zipPath.isNullOrEmpty() && File(zipPath).exists()) {
            // The extraction folder sits next to the archive and is named by fileName, the same
            // folder unzip writes to. For example, /d/abc.7z with fileName abc gives /d/abc.
            val dirPath = File(zipPath).parent?.plus(File.separator) + data.fileName
            val configFile = File(dirPath, "config.json")
            // An extraction folder that exists but has no config.json is reported as
            // unsupported instead of being unzipped again.
            if (File(dirPath).exists() && !configFile.exists()) {
                val message = context.getString(R.string.music_picture_unsupport_template)
                (overlayListener as? PhotoListListener)?.showToast(message)
                return
            }
            // Both theme and album files present means the template was already extracted; a
            // config without a version asks for the market's update instead.
            if (data.theme != null && !data.theme!!.isEmpty() && data.album != null && !data.album!!.isEmpty() && File(data.theme).exists() && File(data.album).exists()) {
                if (data.version < 1) {
                    (overlayListener as? PhotoListListener)?.showMarketDialog()
                    return
                }
                (overlayListener as? PhotoListListener)?.onItemPicked(data)
                return
            }
            (overlayListener as? PhotoListListener)?.onItemChanged(data, 0)
            unzip(data)
            return
        }
        // Reached when zipPath is null, empty or names no existing file.
        downloadBean(context, data)
    }

    fun loadTemplateData() {
        scope.launch {
            (overlayListener as? PhotoListListener)?.onLoading()
            try {
                // Only the cache read runs on IO. The listener calls before and after it run on
                // scope's own dispatcher.
                val templates = withContext(Dispatchers.IO) {
                    SpiralCache.INSTANCE.loadClassifyMap(EffectType.MUSIC_PICTURE)
                }
                if (templates.isNullOrEmpty()) {
                    (overlayListener as? PhotoListListener)?.apply {
                        onLoaded()
                        onError()
                    }
                    return@launch
                }
                // 将第一个非空分组中的 EffectMaterial 转换为 MusicBean
                val musicBeans = ArrayList<MusicBean>()
                // Only the first group with items is used, because of the break below. If every
                // item in that group fails to build, musicBeans stays empty and the error path
                // runs, even when later groups hold items.
                for (key in templates.keys) {
                    val group = templates[key]
                    if (group.isNullOrEmpty()) {
                        continue
                    }
                    group.forEach { template ->
                        try {
                            val bean = buildBean(
                                template = template
                            )
                            musicBeans.add(bean)
                        } catch (e: Exception) {

                        }
                    }
                    break
                }
                if (musicBeans.isEmpty()) {
                    (overlayListener as? PhotoListListener)?.apply {
                        onLoaded()
                        onError()
                    }
                    return@launch
                }
                // The list path reports loaded and the list, without the error state of the empty and error
                // paths.
                val listListener = overlayListener as? PhotoListListener ?: return@launch
                listListener.apply {
                    onLoaded()
                    onListChanged(musicBeans)
                }
            } catch (e: Exception) {
                (overlayListener as? PhotoListListener)?.apply {
                    // Any exception from the cache read or the loop ends in the same
                    // loaded-and-error state as an empty result.
                    onLoaded()
                    onError()
                }
            }
        }
    }

    private fun buildBean(
        template: EffectMaterial,
    ): MusicBean {
        // The archive's name is the base name of its url, as SpiralCache names its downloads.
        val zipName = SpiralCache.INSTANCE.getFileBaseName(template.downloadUrl)
        // For example, zipName abc gives <download dir>/abc.7z.
        val targetFileName = File(archivePath(zipName))
        val bean = MusicBean()
        bean.title = template.title
        bean.coverUrl = template.thumbnailUrl
        bean.setFileName(zipName)
        bean.url = template.downloadUrl
        bean.zipPath = targetFileName.path
        // Each bean goes through MusicBeanPreparer.readConfig here, when it is listed, and again
        // in parserConfig after extraction.
        saveBean(bean)
        return bean
    }

    private fun archivePath(zipName: String): String {
        return MaterialDownloadPaths.getDownloadFilePath(AppInfoFacade.getContext(), 1640000) + File.separator + zipName + ".7z"
    }

    private fun saveBean(bean: MusicBean): MusicBean {
        // Returns the same instance it was given.
        MusicBeanPreparer.INSTANCE.readConfig(bean, bean.fileName, null)
        return bean
    }

    override fun release() {
        super.release()
        // Clearing SpiralCache's maps after the base release means the next loadTemplateData reads
        // the templates again.
        SpiralCache.INSTANCE.clearAllMaps()
    }

    private fun downloadBean(context: Context, data: MusicBean) {
        try {
            // Stops a second download of the same name while one is still registered.
            if (downloadTaskArray[data.fileName.hashCode()] != null) {
                return
            }
            val url = data.url
            // A blank url returns before registering, so no listener call is made for it.
            if (url.isBlank()) {
                return
            }
            // Registered before the download starts so callbacks can look the bean up, and removed
            // in onError, in extraction errors, in parserConfig or in the catch below.
            downloadTaskArray.put(data.fileName.hashCode(), data)
            val file = File(data.fileName)
            if (file.exists()) {
                file.delete()
            }
            // 1640000 与 archivePath 中使用的目录类型一致
            Downloader(context).download(
                url, data.fileName, 1640000,
                object : MusicBeanItem(data) {
                    override fun onProgress(percent: Int) {
                        super.onProgress(percent)
                        // Clamps the percent. For example, -5 becomes 0, 100 becomes 99 and 42
                        // stays 42. Full progress is never shown here; the item's end is reported
                        // only by the finish, delete or pick callbacks.
                        var percent = percent
                        if (percent < 0) {
                            percent = 0
                        } else if (percent >= 100) {
                            percent = 99
                        }
                        (overlayListener as? PhotoListListener)?.onItemChanged(
                            downloadTaskArray[bean.fileName.hashCode()], percent
                        )
                    }

                    override fun onStarted(task: BaseDownloadTask?) {
                        super.onStarted(task)
                        (overlayListener as? PhotoListListener)?.onItemChanged(bean, 0)
                    }

                    override fun onError(task: BaseDownloadTask?) {
                        super.onError(task)
                        (overlayListener as? PhotoListListener)?.onItemFinished(downloadTaskArray[bean.fileName.hashCode()])
                        downloadTaskArray.remove(data.fileName.hashCode())
                    }

                    override fun onCompleted(task: BaseDownloadTask?) {
                        super.onCompleted(task)
                        val tempPath = task?.targetFilePath
                        // A null or empty target path is handled as a download error. It goes
                        // through onError above, which reports and unregisters.
                        if (tempPath.isNullOrEmpty()) {
                            onError(task)
                        } else {
                            // zipPath is replaced by the real downloaded path, so unzip extracts
                            // next to the file that was written.
                            bean.zipPath = tempPath
                            unzip(bean)
                        }
                    }
                }
            )
        } catch (e: Exception) {
            downloadTaskArray.remove(data.fileName.hashCode())
        }
    }

    private fun unzip(bean: MusicBean) {
        // Extraction runs on IO. Every listener call made from here is launched again in scope,
        // not made on this thread.
        scope.launch(Dispatchers.IO) {
            try {
                val parentPath = File(bean.zipPath).parent
                val targetDir = parentPath?.plus(File.separator) + bean.fileName
                Z7Extractor.extract7z(bean.zipPath, targetDir, object : IExtractCallback {
                    override fun onError(errorCode: Int, message: String?) {
                        // The callback may arrive off scope's dispatcher, so the reporting is
                        // launched back into scope.
                        scope.launch {
                            (overlayListener as? PhotoListListener)?.onItemFinished(bean)
                            downloadTaskArray.remove(bean.fileName.hashCode())
                        }
                    }

                    override fun onSucceed() {
                        // parserConfig runs on the extractor's callback thread. It launches its
                        // own listener work.
                        parserConfig(bean)
                    }
                }, false, true)
            } catch (e: Exception) {
                scope.launch {
                    (overlayListener as? PhotoListListener)?.onItemFinished(bean)
                    downloadTaskArray.remove(bean.fileName.hashCode())
                }
            }
        }
    }

    private fun parserConfig(bean: MusicBean) {
        try {
            // Reads the config of the newly extracted folder. If this throws, the catch reports
            // the bean as finished, not deleted.
            saveBean(bean)
            scope.launch {
                downloadTaskArray.remove(bean.fileName.hashCode())
                (overlayListener as? PhotoListListener)?.onItemDeleted(bean)
                if (currentBean?.fileName == bean.fileName) {
                    (overlayListener as? PhotoListListener)?.onItemPicked(bean)
                }
            }
        } catch (e: Exception) {
            scope.launch {
                downloadTaskArray.remove(bean.fileName.hashCode())
                (overlayListener as? PhotoListListener)?.onItemFinished(bean)
            }
        }
    }
}
