/*
 * Shows captured photos in a swipeable preview and lets the user save, edit, share or delete them,
 * then either returns a result to the calling activity or opens the editor. Arguments from the
 * Factory are read in onCreate, and the view is built in onViewCreated from the photo list and the
 * comeFrom value. The photo list, the adapter and the keepNoMakerImage flag are shared across the
 * click handlers, the editor result and cleanup. Saving copies files on an IO thread inside the
 * fragment's own coroutine scope. When the fragment is destroyed, the scope is cancelled and the
 * items' temporary files are deleted.
 */
package app.camera.page2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.lazyload.fragment.BaseFragment
import app.ui.dialog2.DeleteCommentDialog
import app.score.market.EditActivityLauncher
import app.camera.core.Analytics.reportPageEvent
import app.camera.core.Analytics.reportStandardEvent
import app.camera.ClickGuard
import app.ui.page.camera.storage.StorageUtils
import app.lazyload.common.toast.ToastUtils
import app.data.model.entity.notice.NoticeParams
import app.model2.Article
import app.gallery.media.FileDialogUtils
import com.filter.camera.lite.R
import app.common.util.AppInfoFacade
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.share.CameraEditActivity
import app.share.LoopingJsonAnimationView
import share.Share

class PhotoCompleteFragment : BaseFragment() {
    /**
     * Set in onCreate when the argument list holds more than one item; it turns on the delete
     * button and page indicator and changes how edit and save behave.
     */
    private var hasMultiplePhotos: Boolean = false
    private var adapter: PhotoPreviewAdapter? = null
    private var photoList: ArrayList<Article>? = null
    private var scope: CoroutineScope? = MainScope()
    /**
     * Read from arguments in onCreate. Values 1, 2 and 3 hide edit and share and make saving
     * return a result; any other value takes the multi-photo or editor path.
     */
    private var comeFrom: Int = -1

    /**
     * Request code 1001 is the one clickEdit passes when several photos are shown, so only that
     * multi-photo edit round trip updates the list here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val originalPath =
                    data.getStringExtra("origin_image_path")
                val editedPath =
                    data.getStringExtra("image_path")
                val noMakerPath =
                    data.getStringExtra("no_maker_image_path")
                updatePhotoPaths(originalPath, editedPath, noMakerPath)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setContentView(com.lanvorio.mmcameracts.R.layout.yv)
    }

    /**
     * Returns false only while the saving overlay is visible, meaning a save is still in progress;
     * it returns true if the overlay or view is missing.
     */
    fun onBackPressed(): Boolean {
        val layoutSavingLoading = view?.findViewById<ConstraintLayout>(R.id.layout_saving_loading)
        if (layoutSavingLoading?.visibility != android.view.View.VISIBLE) return true
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match those written by Factory.newInstance; a missing list leaves photoList null
        // and hasMultiplePhotos false.
        arguments?.let { bundle ->
            comeFrom = bundle.getInt("key_is_come_from")
            bundle.getInt("key_photo_ratio")
            photoList = bundle.getParcelableArrayList("key_photo_list")
            val tune = photoList?.size ?: 0
            if (tune > 1) {
                hasMultiplePhotos = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs before the scope is cancelled and deletes each item's originPath file; editPath
        // files are also deleted unless a single-photo save handed one to the editor.
        deleteCache(photoList.orEmpty())
        scope?.cancel()
        scope = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val viewPager = view?.findViewById<ViewPager2>(R.id.vp_image)
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Keeps the indicator in sync with swipes, for example position 0 of 3 photos shows "1/3".
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val tvIndicator = view?.findViewById<TextView>(R.id.tv_indicator)
            tvIndicator?.text = "${position + 1}/${photoList?.size}"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reportStandardEvent("camera_preview_page")
        if (hasMultiplePhotos) {
            this.view?.findViewById<ImageView>(R.id.iv_delete)?.visibility = android.view.View.VISIBLE
            this.view?.findViewById<TextView>(R.id.tv_indicator)?.visibility = android.view.View.VISIBLE
            this.view?.findViewById<TextView>(R.id.tv_indicator)?.text = "1/" + photoList?.size
        }
        this.view?.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            if (!ClickGuard.isAllowed()) return@setOnClickListener

            reportPageEvent("camera_preview_page",
                act = "back")
            activity?.onBackPressed()
        }

        this.view?.findViewById<ImageView>(R.id.iv_delete)?.setOnClickListener {
            deletePhoto()
        }

        this.view?.findViewById<ImageView>(R.id.ivDownload)?.setImageResource(com.lanvorio.mmcameracts.R.drawable.aef)
        this.view?.findViewById<ImageView>(R.id.ivDownload)?.setOnClickListener {
            clickDownloadOrPublish()
        }

        this.view?.findViewById<TextView>(R.id.tvEdit)?.setOnClickListener {
            clickEdit()
        }

        this.view?.findViewById<TextView>(R.id.tvShare)?.setOnClickListener {
            clickShare()
        }

        // Callers 1 to 3 receive a file back from saving, so edit and share are hidden for them.
        if (comeFrom == 2 || comeFrom == 1 || comeFrom == 3) {
            this.view?.findViewById<TextView>(R.id.tvEdit)?.visibility = android.view.View.GONE
            this.view?.findViewById<TextView>(R.id.tvShare)?.visibility = android.view.View.GONE
        }
        adapter = PhotoPreviewAdapter()
        adapter?.setItems(photoList ?: listOf())
        this.view?.findViewById<ViewPager2>(R.id.vp_image)?.adapter = adapter
        this.view?.findViewById<ViewPager2>(R.id.vp_image)?.registerOnPageChangeCallback(pageChangeCallback)
        this.view?.findViewById<LoopingJsonAnimationView>(R.id.lottie_view_saving)?.apply {
            setImageAssetsFolder("anim")
            setAnimation(com.lanvorio.mmcameracts.R.raw.p)
        }
    }

    /**
     * Called on the IO dispatcher; copies each item's originPath into a new cache .jpg and returns
     * the new paths in list order, so index 0 matches photoList[0].
     */
    private fun copyPhotosToCache(): ArrayList<String> {
        val cacheList = ArrayList<String>()
        photoList?.forEachIndexed { index, fileItem ->
            val path = StorageUtils.createCacheImagePath(context, ".jpg")
            StorageUtils.copyEntry(context, fileItem.originPath, path)
            cacheList.add(path)
        }
        return cacheList
    }

    // When false, the next cleanup keeps each item's edit path file.
    private var keepNoMakerImage: Boolean = true
    /**
     * After deleting, the flag is reset to true so that a skip applies to only one cleanup.
     */
    fun deleteCache(src: List<Article>) {
        src.forEachIndexed { index, fileItem ->
            fileItem.originPath?.let {
                FileDialogUtils.deleteMediaFile(context, it)
            }

            if (!keepNoMakerImage) return@forEachIndexed

            fileItem.editPath?.let {
                FileDialogUtils.deleteMediaFile(context, it)
            }
        }
        keepNoMakerImage = true
    }

    private fun clickDownloadOrPublish() {
        photoList ?: return
        if (!ClickGuard.isAllowed()) return

        // The overlay and animation are shown on Main before the copy, which makes onBackPressed
        // report false while the copy runs.
        scope?.launch(Dispatchers.Main) {
            view?.findViewById<ConstraintLayout>(R.id.layout_saving_loading)?.visibility =
                android.view.View.VISIBLE
            view?.findViewById<LoopingJsonAnimationView>(R.id.lottie_view_saving)
                ?.playAnimation()
            reportPageEvent("camera_preview_page",
                act = "save")

            val deferred = withContext(Dispatchers.IO) {
                copyPhotosToCache()
            }

            // The copy can finish after the fragment is no longer usable; the UI and navigation
            // steps below run only when isUsable() is true.
            if (isUsable()) {
                view?.findViewById<ConstraintLayout>(R.id.layout_saving_loading)?.visibility =
                    android.view.View.GONE
                view?.findViewById<LoopingJsonAnimationView>(R.id.lottie_view_saving)
                    ?.cancelAnimation()
                ToastUtils.show(context?:AppInfoFacade.getApplication(),
                    getString(com.lanvorio.mmcameracts.R.string.air))

                // comeFrom 1 returns a file Uri with RESULT_OK, while 2 or 3 return a Uri parsed
                // from the path with code 3003; an empty copy list sends an empty path.
                if (comeFrom == 1) {
                    returnFile(deferred.firstOrNull() ?: "")
                }  else if (comeFrom == 2 || comeFrom == 3) {
                    returnUri(deferred.firstOrNull() ?: "")
                } else if (hasMultiplePhotos) {
                    activity?.onBackPressed()
                } else {
                    val ctx = context ?: return@launch
                    val noticeParams = NoticeParams().apply {
                        source = "camera_preview_page"
                        type = 2
                    }
                    val photoItem = photoList?.firstOrNull() ?: return@launch
                    val filePath = deferred.firstOrNull() ?: return@launch
                    // The editPath is passed to the editor below, so this keeps onDestroy from
                    // deleting that file when finish() tears the fragment down.
                    keepNoMakerImage = false
                    EditActivityLauncher.launch(ctx,
                        filePath,
                        photoItem.editPath, noticeParams, null)
                    activity?.finish()
                }
            }
        }
    }

    /**
     * The editor returns the edited item's former editPath as originalPath, which is used to find
     * the item. For example, an item with editPath "a" and a result of ("a", "b", "c") becomes
     * originPath "b" and editPath "c" once its old files are deleted.
     */
    private fun updatePhotoPaths(
        originalPath: String?, editedPath: String?, noMakerPath: String?
    ) {
        val targetPosition = photoList?.indexOfFirst {
            it.editPath == originalPath
        } ?: -1
        // No matching item, or a null list, leaves everything unchanged.
        if (targetPosition == -1) return

        photoList?.getOrNull(targetPosition)?.let {
            deleteCache(listOf(it))
            it.originPath = editedPath
            it.editPath = noMakerPath
        }

        // The adapter gets the updated list and only the changed page is redrawn.
        adapter?.replaceItems(photoList ?: listOf())
        adapter?.notifyItemChanged(targetPosition)
    }

    private fun returnUri(filePath: String) {
        activity?.let {
            val resultIntent = Intent()
            val uri = Uri.parse(filePath)
            resultIntent.data = uri
            // Uses result code 3003 rather than RESULT_OK and sets the raw path parsed as a Uri.
            it.setResult(3003, resultIntent)
            it.finish()
        }
    }

    fun clickEdit() {
        if (!ClickGuard.isAllowed()) return

        val currentItem = view?.findViewById<ViewPager2>(R.id.vp_image)
        // Edits the editPath of the page being shown, falling back to page 0 when the pager is
        // missing; the click is ignored when there is no such item or path.
        val filePath = photoList?.getOrNull(currentItem?.currentItem ?: 0)?.editPath ?: return
        // Only the multi-photo case starts for result, so onActivityResult can swap the edited
        // files into the list; a single photo opens the editor without a return path.
        if (hasMultiplePhotos) {
            CameraEditActivity.startForResult(requireActivity(),
                1001,
                1,
                filePath,
                "camera_preview_page")
        } else {
            CameraEditActivity.start(context,
                filePath, "camera_preview_page")
        }
        reportPageEvent("camera_preview_page",
            act = "edit",)
    }

    @SuppressLint("SetTextI18n")
    fun deletePhoto() {
        DeleteCommentDialog().apply {
            onConfirm = {
                if (photoList?.size != 1) {
                    val currentItem = this@PhotoCompleteFragment.view?.findViewById<ViewPager2>(R.id.vp_image)
                    val currentPosition = currentItem?.currentItem ?: 0
                    photoList?.let { list ->
                        val removedItem = list.removeAt(currentPosition)
                        adapter?.setItems(list)
                        this@PhotoCompleteFragment.view?.findViewById<TextView>(R.id.tv_indicator)?.text =
                            "${(currentItem?.currentItem ?: 0) + 1}/${photoList?.size}"
                        // Both files of the removed item are deleted right away, because onDestroy
                        // cleans up only items still in the list.
                        removedItem.originPath?.let {
                            FileDialogUtils.deleteMediaFile(context, it)
                        }
                        removedItem.editPath?.let {
                            FileDialogUtils.deleteMediaFile(context, it)
                        }
                    }
                } else {
                    activity?.onBackPressed()
                }
            }
            desc = this@PhotoCompleteFragment.getString(com.lanvorio.mmcameracts.R.string.qz)
        }.showIn(requireActivity())
    }

    fun clickShare() {
        if (!ClickGuard.isAllowed()) return

        val currentItem = view?.findViewById<ViewPager2>(R.id.vp_image)
        // Shares the originPath file of the current page, not the editPath used for editing.
        val filePath = photoList?.getOrNull(currentItem?.currentItem ?: 0)?.originPath ?: return
        Share
            .ShareBuilder
            .create("camera_preview_page")
            .setType(1)
            .setChannel(4)
            .setAddWatermark(false)
            .setStyle(1)
            .setLogMessage("")
            .setRequestCode(4)
            .setStatistic(null)
            .setFilePath(filePath)
            .startActivity(activity)

    }

    private fun returnFile(filePath: String) {
        val fileUri = File(filePath)
        activity?.let {
            val resultIntent = Intent()
            // The path is wrapped in a File and turned into a Uri through StorageUtils before
            // being set as the result data with RESULT_OK.
            resultIntent.data = StorageUtils.getFileUri(it, fileUri)
            it.setResult(Activity.RESULT_OK, resultIntent)
            it.finish()
        }
    }

    companion object Factory {
        /**
         * The template value is stored under key_photo_ratio; onCreate reads that key and discards
         * the value, while the list and comeFrom are kept.
         */
        fun newInstance(
            list: ArrayList<Article>,
            template: Int,
            comeFrom: Int,
        ) = PhotoCompleteFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("key_photo_list", list)
                putInt("key_photo_ratio", template)
                putInt("key_is_come_from", comeFrom)
            }
        }
    }
}
