/*
 * Lets the user pick album photos, previews collage layouts for them, and then opens
 * PuzzleEditActivity with the chosen layout. Album photos load on a background executor and fill a
 * PhotoAdapter shown in EditDisplayView, which reports selection changes back through
 * PhotoAdapter.EditDisplayListener. Each added photo is routed through UiHandler to loadBitmap,
 * whose Glide callback appends to bitmapCache, bitmaps and photoPaths and then asks UiHandler to
 * refresh the layout list. Removing a photo drops its entries from those collections and records
 * the path in removedPaths, so a load that finishes late is ignored.
 */
package app.share

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lazyload.fragment.DialogHostActivity
import app.ui.page.util.ThreadPool
import instance.InstanceHolder
import app.collage.ui.fragment.pager.AlbumMediaQuery
import app.collage.ui.fragment.pager.DimenIds
import app.collage.ui.fragment.pager.ImageItem
import app.collage.ui.fragment.pager.ImageItemFactory
import app.collage.ui.fragment.pager.LayoutIds
import app.collage.ui.fragment.pager.PhotoAdapter
import app.collage.ui.fragment.pager.PuzzleAdapter
import app.collage.ui.fragment.pager.PuzzleRegistry
import app.collage.ui.fragment.pager.SpaceItemDecoration
import app.collage.ui.fragment.pager.StringIds
import app.collage.ui.fragment.pager.ViewIds
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer
import app.collage.ui.fragment.pager.shape.grid.GridRenderer
import app.permission.PermissionHelper
import app.collage.ui.util.ToastUtils
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

class CollagePageActivity :
    DialogHostActivity(),
    PhotoAdapter.EditDisplayListener {

    private var formSource: String? = null
    private var emptyContainer: View? = null
    private var photoAdapter: PhotoAdapter? = null
    private var handler: UiHandler? = null
    private var editDisplayView: EditDisplayView? = null
    private var puzzleAdapter: PuzzleAdapter? = null
    private var screenWidth: Int = 0
    private var puzzleList: RecyclerView? = null
    /**
     * Decoded thumbnails in load order, kept in step with photoPaths by loadBitmap, with one entry
     * in each per loaded path; this same list object is handed to PuzzleAdapter.
     */
    private var bitmaps = ArrayList<Bitmap>()
    /**
     * Lets onPhotoRemoved find which element of bitmaps belongs to a path; a path whose load has
     * not finished has no entry here.
     */
    private var bitmapCache = ArrayMap<String, Bitmap?>()
    private val photoPaths = ArrayList<String>()
    /**
     * Paths the user deselected. loadBitmap's callback skips them, and onPhotoAdded removes a path
     * again when it is reselected.
     */
    private val removedPaths = HashSet<String>()
    private var permissionHelper = PermissionHelper()

    private class UiHandler(activity: CollagePageActivity) :
        Handler() {

        // Holding the activity weakly keeps a queued message from keeping a destroyed activity
        // reachable; once the reference is cleared, the message does nothing.
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Sent by loadBitmap after a bitmap is stored, to rebuild the layout previews.
                119 -> {
                    activityRef.get()?.refreshPuzzle()
                }
                // Sent by onPhotoAdded, with the photo path in obj.
                120 -> {
                    activityRef.get()?.loadBitmap(msg.obj as String)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_puzzle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-argument Handler binds to the current thread's Looper, which is the main thread
        // here, so both messages run on the UI thread.
        handler = UiHandler(this)
        screenWidth = resources.displayMetrics.widthPixels
        formSource = intent.getStringExtra("form_source")
        initViews()
        setupListeners()
        loadPhotos()
        // Runs after form_source is read, so a link with the xapplink scheme overrides it before
        // onStart logs the page view.
        parseDeepLink()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // 深度链接再次进入时，需要重新解析启动上下文。
        parseDeepLink()
    }

    override fun onStart() {
        super.onStart()
        logPageView()
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmapCache.clear()
        // photoPaths and removedPaths are not cleared here.
        bitmaps.clear()
    }

    private fun initViews() {
        editDisplayView = findViewById(ViewIds.photo_display)
        puzzleList = findViewById(ViewIds.puzzle_list)
        emptyContainer = findViewById(ViewIds.fl_empty_container)
        val emptyDesc = findViewById<TextView>(ViewIds.tv_empty_desc)
        emptyDesc.text = getString(StringIds.select_tip)
        val adapter = PuzzleAdapter()
        puzzleAdapter = adapter
        puzzleList?.let { list ->
            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            list.addItemDecoration(SpaceItemDecoration(this))
            list.setHasFixedSize(true)
        }
        // The layout list stays hidden behind the empty tip until onPhotoAdded shows it.
        setEmptyState(true)
    }

    private fun logPageView() {
        PuzzleRegistry.getEventLogger()?.logEventDetailed(
            "collage_page",
            formSource ?: "",
            null,
            null,
            0,
            InstanceHolder.get(applicationContext).sessionId,
            null
        )
    }

    /**
     * 启动拼图编辑页，把当前已选照片和布局上下文一起带入编辑链路。
     *
     * @param renderer 当前选中的拼图布局渲染器。
     * @param themeId 当前选中的拼图主题标识。
     */
    private fun launchEditor(renderer: PieceGroupRenderer, themeId: Int) {
        val intent = Intent(this, PuzzleEditActivity::class.java).apply {
            putExtra("form_source", "collage_page")
            // Paths go in the order their bitmaps finished loading, not the order they were
            // selected.
            putStringArrayListExtra("photo_path", photoPaths)
            // The value sent as type is 0 for a GridRenderer and 1 for any other renderer.
            val pieceSize = if (renderer is GridRenderer) {
                0
            } else {
                1
            }
            putExtra("type", pieceSize)
            // Carries the number of loaded photos; for example, three loaded photos send 3.
            putExtra("piece_size", photoPaths.size)
            putExtra("theme_id", themeId)
            putExtra("version", "v1")
        }
        startActivity(intent)
    }

    private fun parseDeepLink() {
        val uri = intent?.data ?: return
        if (TextUtils.equals(uri.scheme, "xapplink")) {
            formSource = "deeplink"
        }
    }

    private fun setupListeners() {
        puzzleAdapter?.setOnItemSelectedListener { renderer, themeId ->
            launchEditor(renderer, themeId)
        }
        editDisplayView?.setReloadOnclickListener {
            loadPhotos()
        }
    }

    private fun loadPhotos() {
        val permissionChecked = permissionHelper.checkPermission(
            this,
            "collage_page",
            true
        )
        // A true result returns without loading. Loading is retried from onActivityResult or from
        // the reload listener.
        if (permissionChecked) {
            return
        }
        editDisplayView?.setEditDisplayStatus(EditDisplayView.DisplayStatus.LOADING)
        // The album query runs on the background executor, and the continuation runs on the UI
        // thread, so handleLoadResult may touch views.
        Task.call<List<ImageItem>>(
            {
                AlbumMediaQuery.loadAllPhotos(this@CollagePageActivity)
            },
            ThreadPool.backgroundExecutor
        ).continueWith<Unit>(
            {
                handleLoadResult(it)
            },
            Task.UI_THREAD_EXECUTOR
        )
    }

    private fun handleLoadResult(task: Task<List<ImageItem>>) {
        // Drops a result that arrives after the activity has started finishing.
        if (isFinishing) {
            return
        }
        // A query that threw an exception shows the error state, from which the reload listener
        // can call loadPhotos again.
        if (task.isFaulted) {
            editDisplayView?.setEditDisplayStatus(EditDisplayView.DisplayStatus.ERROR)
            return
        }
        val photos = task.result
        editDisplayView?.setFragmentManager(supportFragmentManager)
        photoAdapter = PhotoAdapter()
        photoAdapter?.setEditListener(this)
        photoAdapter?.setPhotos(photos)
        photoAdapter?.setMaxCount(
            resources.getInteger(DimenIds.max_pictures_count)
        )
        editDisplayView?.setEditDisplayAdapter(photoAdapter!!)
        // An album with no photos shows the EMPTY status instead of an empty grid.
        if (photos.isEmpty()) {
            editDisplayView?.setEditDisplayStatus(EditDisplayView.DisplayStatus.EMPTY)
        } else {
            editDisplayView?.setEditDisplayStatus(EditDisplayView.DisplayStatus.DATA)
        }
    }

    private fun refreshPuzzle() {
        // Posting defers the update to the list's next message pass. The adapter gets one
        // generated item per bitmap plus the shared bitmaps list.
        puzzleList?.post {
            puzzleAdapter?.setData(
                ImageItemFactory.createItems(bitmaps.size),
                bitmaps
            )
        }
    }

    private fun setEmptyState(empty: Boolean) {
        emptyContainer?.visibility = if (empty) {
            View.VISIBLE
        } else {
            View.GONE
        }
        puzzleList?.visibility = if (empty) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun onPhotoAdded(imageItem: ImageItem, currentSize: Int) {
        // Clears an earlier removal so the new load for this path is not skipped.
        removedPaths.remove(imageItem.path)
        // Loading is queued as a message rather than called directly, so it starts on a later
        // main-loop pass.
        val message = Message.obtain()
        message.what = 120
        message.obj = imageItem.path
        handler?.sendMessage(message)
        // Shows the layout list before the bitmap exists. Previews appear once message 119
        // arrives.
        setEmptyState(false)
        // Warms Glide's cache with a screen-width square copy of the photo.
        Glide.with(this)
            .load(imageItem.path)
            .preload(screenWidth, screenWidth)
    }

    override fun onPhotoRemoved(imageItem: ImageItem, currentSize: Int) {
        removedPaths.add(imageItem.path)
        // Returns null when the load has not finished yet. bitmaps.remove(null) then finds
        // nothing, and the skip in loadBitmap handles the late result. Example: with A and B
        // loaded, removing A leaves bitmaps as [B] and photoPaths as [B].
        val bitmap = bitmapCache.remove(imageItem.path)
        bitmaps.remove(bitmap)
        photoPaths.remove(imageItem.path)
        // Goes back to the empty tip when the last loaded bitmap is removed.
        setEmptyState(bitmaps.size == 0)
        refreshPuzzle()
    }

    override fun showLimitReached() {
        ToastUtils.showToast(this, StringIds.already_reached_limit)
    }

    fun loadBitmap(path: String) {
        val target = object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap?>?
            ) {
                // The cache, bitmaps and photoPaths are all updated in the same callback, so each
                // loaded path adds one entry to each list, in load order. onPhotoRemoved depends
                // on this to remove the same bitmap and path together. A path deselected before
                // its load completes is skipped.
                if (removedPaths.contains(path)) {
                    return
                }
                bitmapCache[path] = resource
                bitmaps.add(resource)
                photoPaths.add(path)
                handler?.sendEmptyMessage(119)
            }
        }
        // Decodes at a 300x300 override and prefers RGB_565, which uses two bytes per pixel
        // instead of four for ARGB_8888, to keep thumbnail memory small.
        Glide.with(this)
            .asBitmap()
            .load(path)
            .override(300, 300)
            .format(DecodeFormat.PREFER_RGB_565)
            .into(target)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the result for request code 9000, photos load again unless the helper reports that
        // storage is denied.
        if (requestCode == 9000) {
            if (!permissionHelper.isStorageDenied(this)) {
                loadPhotos()
            }
        }
    }
}
