/*
 * A photo picker for a collage: it scans the device's photos in the background and then lets the
 * user choose some for the editor. PhotoAdapter reports each add or remove through the
 * EditDisplayListener callbacks. An add is posted to the Handler, which loads a small Glide
 * thumbnail and appends it to four parallel collections (bitmapCache, bitmaps, photos,
 * selectedPaths); these back the horizontal strip and the count. Removals, from either the adapter
 * or the strip's delete button, take entries out of all four, and removedPaths stops a late
 * thumbnail load from adding them back. The next-step button picks the first layer that fits the
 * selected count and starts PuzzleEditActivity with the paths.
 */
package app.share

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bolts.Continuation
import bolts.Task

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.lang.ref.WeakReference

import app.lazyload.fragment.DialogHostActivity
import app.ui.page.util.ThreadPool
import app.collage.ui.common.ToastUtils
import instance.InstanceHolder
import app.gallery.adapter.SelectedPhotoAdapter
import app.stats.bridge.EventLogger
import app.collage.ui.fragment.pager.ImageItem
import app.collage.ui.fragment.pager.MaterialTabListener
import app.collage.ui.fragment.pager.MediaScanner
import app.collage.ui.fragment.pager.PhotoAdapter
import app.collage.ui.fragment.pager.R
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer
import app.collage.ui.fragment.pager.orientation.vertical.AdapterMap
import app.collage.ui.fragment.pager.pager.LayoutItem
import app.collage.ui.fragment.pager.mask.MaskLayer
import app.permission.PermissionHelper

class PuzzleActivityV2 : DialogHostActivity(), PhotoAdapter.EditDisplayListener {

    companion object {
        /**
         * Compared in onActivityResult: when that request returns and storage access is no longer
         * denied, the gallery is scanned again.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 9000
        private const val MSG_ADD_SELECTED_PHOTO_THUMB = 120
    }

    // Loads the thumbnail of a newly added photo through a weak reference to the activity
    private class ActivityHandler constructor(activity: PuzzleActivityV2) : Handler() {
        /**
         * Held weakly so a queued message does not keep a destroyed activity alive; once it is
         * collected, get() returns null and the message is dropped.
         */
        private val activityRef = WeakReference<PuzzleActivityV2>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_ADD_SELECTED_PHOTO_THUMB) {
                activityRef.get()?.loadThumbnail(msg.obj as ImageItem)
            }
        }
    }

    private val TAG = "PuzzleActivityV2"
    //调试开关
    private val DEBUG = false

    private var editDisplayView: EditDisplayView? = null
    private var selectedCountView: TextView? = null
    private var selectedRecycler: RecyclerView? = null
    private var nextStepView: TextView? = null

    private var fromSource: String? = null
    private var fromLocker = false
    private var screenWidth = 0
    private var puzzleController: PhotoAdapter? = null
    /**
     * Maps each selected path to its thumbnail, so a removal can find the exact Bitmap object to
     * take out of bitmaps.
     */
    private val bitmapCache = ArrayMap<String, Bitmap>()
    /**
     * The same list instance is handed to SelectedPhotoAdapter, so changes here show in the strip
     * after notifyDataSetChanged; its size is the selected count.
     */
    private val bitmaps = ArrayList<Bitmap>()
    /**
     * Kept in the same order as photos, because the strip's delete listener removes from both
     * lists by one position.
     */
    private val selectedPaths = ArrayList<String>()
    /**
     * Paths deselected since they were last added; onPhotoAdded takes a path out again when it is
     * chosen anew.
     */
    private val removedPaths = HashSet<String>()
    private val photos = ArrayList<ImageItem>()
    private var selectedPhotoAdapter: SelectedPhotoAdapter? = null
    private val permissionHelper = PermissionHelper()
    private var selectPicLayout: RelativeLayout? = null

    /**
     * Set in onPause and cleared by loadData; onResume resumes the display view only while it is
     * set.
     */
    private var paused = false
    private var handler: ActivityHandler? = null

     public override fun onActivityResult(requestCode: Int, resultCode: Int,
                                           intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            //是否拒绝权限
            val isDenied = permissionHelper.isStorageDenied(this)
            if (!isDenied) {
                loadData()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = ActivityHandler(this)
        // Used as both sides of the square Glide preload in onPhotoAdded.
        screenWidth = resources.displayMetrics.widthPixels
        fromSource = intent.getStringExtra("form_source")
        // A lock-screen origin is forwarded as is_locker and makes startEdit finish this activity
        // after launching the editor.
        if ("lock_page" == fromSource) {
            fromLocker = true
        }
        if (DEBUG) {
            Log.d(TAG, "onCreate:fromSource = $fromSource , isFromLocker = $fromLocker")
        }

        initViews()
        setListeners()
        loadData()
        // Runs after loadData, so a deep-link URI overrides fromSource before onStart logs it.
        parseIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmapCache.clear()
        bitmaps.clear()
        photos.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_puzzle_v2
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // parseIntent reads the activity's intent, so the new one has to be stored first.
        setIntent(intent)
        parseIntent()
    }

    override fun onPause() {
        super.onPause()
        if (editDisplayView != null) {
            editDisplayView!!.pause()
        }
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            if (editDisplayView != null) {
                editDisplayView!!.resume()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        logPageView()
    }

    override fun onPhotoAdded(photo: ImageItem, position: Int) {
        // Without this, a photo picked again after being deselected would fail the removedPaths
        // check in loadThumbnail and never reach the strip.
        removedPaths.remove(photo.path)
        var msg = Message.obtain()
        msg.what = MSG_ADD_SELECTED_PHOTO_THUMB
        msg.obj = photo
        // The thumbnail load is deferred to the handler, which was created in onCreate and so
        // handles the message on the main thread.
        handler?.sendMessage(msg)
        updateEmptyState(false)
        // Warms Glide's cache with a screenWidth-by-screenWidth copy; the result is not stored
        // here.
        Glide.with(this).load(photo.path).preload(screenWidth, screenWidth)
    }

    override fun onPhotoRemoved(photo: ImageItem, position: Int) {
        // Recorded before anything else, so a thumbnail load still in flight for this path is
        // discarded.
        removedPaths.add(photo.path)
        val bitmap = bitmapCache.remove(photo.path)
        // If the thumbnail has not arrived yet, bitmapCache.remove returns null and removing null
        // from bitmaps changes nothing.
        bitmaps.remove(bitmap)
        photos.remove(photo)
        selectedPaths.remove(photo.path)
        updateEmptyState(bitmaps.size == 0)
        refreshSelection()
        onPhotosChanged()
    }

    override fun onReachLimit() {
        ToastUtils.show(this, R.string.already_reached_limit)
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        selectedRecycler?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        selectPicLayout?.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    fun loadThumbnail(photo: ImageItem) {
        // RGB_565 uses 2 bytes per pixel, so a 300×300 thumbnail takes 180,000 bytes instead of
        // 360,000.
        Glide.with(this).asBitmap().load(photo.path).override(300, 300)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(object : SimpleTarget<Bitmap>() {

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The path check makes a duplicate add a no-op: a photo already selected
                        // is not cached or listed a second time, so the four lists stay the same
                        // length. A photo deselected before its load completes is skipped.
                        if (!selectedPaths.contains(photo.path) && !removedPaths.contains(photo.path)) {
                            bitmapCache.put(photo.path, resource)
                            bitmaps.add(resource)
                            photos.add(photo)
                            selectedPaths.add(photo.path)
                            refreshSelection()
                            onPhotosChanged()
                        }
                    }
                })
    }

    private fun refreshSelection() {
        // The count is bitmaps.size, so it shows, for example, "3" once three thumbnails have
        // loaded, not when three photos were tapped.
        selectedCountView!!.text = bitmaps.size.toString()
        selectedPhotoAdapter!!.notifyDataSetChanged()
    }

    private fun onPhotosChanged() {
    }

    private fun loadData() {
        // Clearing this makes onResume skip resume() until the next pause.
        paused = false
        //do update permission
        if (permissionHelper.checkAndRequest(this, "collage_page", true)) {
            return
        }
        editDisplayView?.setEditDisplayStatus(EditDisplayView.DisplayStatus.LOADING)
        // The scan runs on the shared thread pool, and the continuation runs on the UI thread so
        // that it can touch views.
        Task.call<List<ImageItem>>({ MediaScanner.scanPhotos(this@PuzzleActivityV2) }, ThreadPool.getExecutor()).continueWith(Continuation<List<ImageItem>, Unit> { task ->
            if (isFinishing) return@Continuation
            if (task.isFaulted) {
                editDisplayView?.setEditDisplayStatus(EditDisplayView.DisplayStatus.ERROR)
                return@Continuation
            }
            val photos = task.result
            editDisplayView?.setFragmentManager(supportFragmentManager)
            // Each load builds a fresh PhotoAdapter that replaces the previous controller.
            puzzleController = PhotoAdapter().apply {
                setOrderChangedListener { photoIndex, from, to ->
                    this@apply.onOrderChanged(photoIndex, from, to)
                }

            }
            puzzleController?.attachTo(this@PuzzleActivityV2)
            puzzleController?.setPhotos(photos)
            puzzleController?.setMaxCount(resources.getInteger(R.integer.max_pictures_count))
            editDisplayView?.setEditDisplayAdapter(puzzleController!!)
            // Zero scanned photos shows EMPTY_NO_TRY; one or more shows DATA.
            if (photos.size == 0) {
                editDisplayView?.setEditDisplayStatus(EditDisplayView.DisplayStatus.EMPTY_NO_TRY)
            } else {
                editDisplayView?.setEditDisplayStatus(EditDisplayView.DisplayStatus.DATA)
            }
        }, Task.UI_THREAD_EXECUTOR)
    }

    private fun initAdapter() {
        selectedPhotoAdapter = SelectedPhotoAdapter(this, bitmaps)
        selectedRecycler?.apply {
            adapter = selectedPhotoAdapter
            layoutManager = LinearLayoutManager(this@PuzzleActivityV2, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
        }
        this.selectedPhotoAdapter?.apply {
            setOnDeleteListener { position ->
                var position = position
                // An out-of-range position falls back to the first item: with three selected,
                // position 5 becomes 0.
                if (position < 0 || position > selectedPaths.size - 1) {
                    position = 0
                }
                val path = selectedPaths[position]
                val bitmap = bitmapCache.remove(path)
                bitmaps.remove(bitmap)
                // Removing by index relies on photos and selectedPaths keeping the same order.
                val photo = photos.removeAt(position)
                selectedPaths.remove(path)
                // Tells PhotoAdapter to drop the photo from its own selection as well.
                puzzleController?.removePhoto(photo)
                updateEmptyState(bitmaps.size == 0)
                refreshSelection()
                onPhotosChanged()
            }
        }
    }

    private fun initViews() {
        editDisplayView = findViewById(R.id.photo_display)
        selectedRecycler = findViewById(R.id.rcv_selected_pictures)
        selectedCountView = findViewById(R.id.tv_selected_sheets)
        nextStepView = findViewById(R.id.tv_next_step)
        selectPicLayout = findViewById(R.id.rl_select_pic)

        updateEmptyState(true)
        initAdapter()
    }

    private fun setListeners() {

        editDisplayView?.setReloadOnclickListener {
            loadData()
        }
        nextStepView?.setOnClickListener {
            // With no thumbnails loaded, the button does nothing.
            if (bitmaps.size == 0) {
                return@setOnClickListener
            }
            var layer: PieceGroupRenderer? = null
            // Layers are built for the number of loaded thumbnails, and only the first is used; an
            // empty result cancels the step.
            var layers: List<PieceGroupRenderer> = MaterialTabListener.createLayers(bitmaps.size)
            if (layers.size == 0) return@setOnClickListener
            layer = layers[0]
            var themeId = 0
            // The theme id comes from LayoutItem.themeId or MaskLayer.maskId; any other layer type
            // sends 0.
            if (layer is LayoutItem) {
                themeId = layer.themeId
            } else if (layer is MaskLayer) {
                themeId = layer.maskId
            }
            startEdit(layer, themeId)
        }
    }

    fun parseIntent() {
        // Without a data URI, fromSource stays as read from the extras.
        val uri = intent?.data ?: return
        // TextUtils.equals accepts a null scheme, so a URI without a scheme just fails the
        // comparison.
        if (TextUtils.equals(uri.scheme, "xapplink")) {
            fromSource = "deeplink"
        }
    }

    protected fun startEdit(layer: PieceGroupRenderer, themeId: Int) {
        val intent = Intent(this, PuzzleEditActivity::class.java)
        intent.putExtra("form_source", "collage_page")
        intent.putStringArrayListExtra("photo_path", selectedPaths)
        // The editor receives type 0 for AdapterMap layers and 1 for every other layer.
        if (layer is AdapterMap) {
            intent.putExtra("type", 0)
        } else {
            intent.putExtra("type", 1)
        }
        intent.putExtra("piece_size", selectedPaths.size)
        intent.putExtra("theme_id", themeId)
        intent.putExtra("version", "v2")
        intent.putExtra("is_locker", fromLocker)
        startActivity(intent)
        if (fromLocker) {
            finish() //处理锁屏来源
        }
    }

    private fun logPageView() {
        val eventLogger = EventLogger.getInstance()
        if (eventLogger != null) {
            // The application's channel is sent in the vendor argument of the event.
            val vendor = InstanceHolder.get(getApplicationContext()).channel
            // A null source is logged as an empty string.
            eventLogger.logEvent("collage_page", fromSource ?: "", null, null, 0, vendor, null)
        }
    }
}
