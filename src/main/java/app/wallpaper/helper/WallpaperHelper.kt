/*
 * Loads an image file, or takes a given bitmap, and scales it to cover the screen before setting
 * it as the home, lock or both wallpapers through WallpaperManager. showWallpaperSettingMenu shows
 * SetWallpaperDialog. Each of its three callbacks launches on the main scope, shows a loading
 * dialog, and runs loadScaledBitmap and then a setter on the IO dispatcher. It then dismisses the
 * dialog and shows a toast. The loader writes the shared bitmap and cropRect fields and the
 * setters read them, so loading must come first. After cancelScope, launches are skipped.
 */
package app.wallpaper.helper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import app.common.util.AppInfoFacade
import com.lanvorio.mmcameracts.R
import java.io.File
import java.util.concurrent.ExecutionException
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.dialog.list.DialogUtils
import app.camera.dialog.SetWallpaperDialog
import app.lazyload.common.toast.ToastUtils
import app.ui.dialog2.WallpaperCompat
import app.score.market.reportStandardEvent
import app.score.market.reportPageEvent
import app.ad.util.DisplayUtils
import app.score.market.WallpaperVersions

class WallpaperHelper {
    /**
     * Nullable so that every scope?.launch becomes a no-op once cancelScope has run; nothing
     * recreates it.
     */
    private var scope: CoroutineScope? = MainScope()
    /**
     * Latest prepared bitmap. It is written by getCropData, loadScaledBitmap and
     * setLockScreenWallpaper, and read by both setters.
     */
    private var bitmap: Bitmap? = null
    /**
     * Visible-area hint passed to setBitmap on N and above. It is nulled whenever scaleToScreen or
     * cropToDesiredSize actually crops.
     */
    private var cropRect: Rect? = null
    private var screenSize: Point? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Together with a live bitmap, lets getCropData skip decoding the same path twice.
     */
    private var lastPath: String? = null
    /**
     * Reused across calls; its three callbacks are reassigned on every showWallpaperSettingMenu.
     */
    private var bitmapLoaderDialog: SetWallpaperDialog? = null

    fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun getCropData(context: Context, path: String?) {
        var point = screenSize
        if (point == null) {
            point = getScreenSize(context).also { screenSize = it }
        }
        // Cache hit keeps the current bitmap and cropRect untouched.
        if (path == lastPath && bitmap != null && !bitmap!!.isRecycled) {
            return
        }
        lastPath = path
        this.bitmap = null
        this.cropRect = null
        // Returns early when the file size cannot be read, leaving no bitmap or cropRect behind.
        val fileSize = DisplayUtils.getImageSize(context, path) ?: return
        val width = point.x * 1f / fileSize.width
        val height = point.y * 1f / fileSize.height
        // Cover scale: on a 1080x2340 screen, a 2160x3000 image gives ratios 0.5 and 0.78. The
        // larger one, 0.78, wins, so the image becomes about 1685x2340 and fills both dimensions.
        val scale = max(width, height)
        // Decode failures surface as ExecutionException and are caught in loadScaledBitmap.
        var bitmap = Glide.with(context).asBitmap().load(path).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
        if (scale != 1f) {
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            val bitmap1 =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // Only the scaled copy is kept, so the full-size decode is released at once.
            bitmap.recycle()
            bitmap = bitmap1
        }
        // Screen-sized area centred inside the scaled bitmap
        val leftOffset = (bitmap.width - point.x) / 2
        val topOffset = (bitmap.height - point.y) / 2
        // With 1685 width and a 1080 screen, leftOffset is 302 and topOffset is 0. The rect
        // becomes 302..1383 by 0..2340; integer division makes it 1081 wide.
        this.cropRect = Rect(leftOffset, topOffset, bitmap.width - leftOffset, bitmap.height - topOffset)
        this.bitmap = bitmap
    }

    /**
     * With no caller bitmap, it decodes the path via getCropData, then passes the result through
     * cropToDesiredSize. Any exception leaves this.bitmap null, which makes setHomeScreenWallpaper
     * return false.
     */
    private fun loadScaledBitmap(context: Context, path: String?, bitmap: Bitmap?) {
        var bitmap = bitmap
        try {
            if (bitmap == null) {
                getCropData(context, path)
                bitmap = cropToDesiredSize(context, this.bitmap)
            } else {
                bitmap = cropToDesiredSize(context, bitmap)
            }
            this.bitmap = bitmap
        } catch (ex: Exception) {
            // no usable bitmap
            this.bitmap = null
        }
    }

    private fun getScreenSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenSize = Point()
        // Real size includes areas taken by system bars.
        windowManager.defaultDisplay.getRealSize(screenSize)
        return screenSize
    }

    fun isLargeEnough(path: String): Boolean {
        val size = DisplayUtils.getImageSize(AppInfoFacade.getApplication(), path) ?: return false

        // Portrait-only check: 720x1280 passes, 1280x720 fails. An unreadable size also returns
        // false.
        return size.width >= 720 && size.height >= 1280
    }

    /**
     * Uses only this.bitmap and cropRect; the path and bitmap parameters are ignored. FLAG_SYSTEM
     * limits the change to the home screen on N and above. Any exception yields false.
     */
    private fun setHomeScreenWallpaper(context: Context, path: String?, bitmap: Bitmap?): Boolean {
        if (this.bitmap == null) return false
        return try {
            val wallpaperManager = WallpaperManager.getInstance(context)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(this.bitmap, cropRect, true, WallpaperManager.FLAG_SYSTEM)
            } else {
                wallpaperManager.setBitmap(this.bitmap)
            }
            true
        } catch (ex: Exception) {
            false
        }
    }

    fun setLockScreenWallpaper(context: Context, path: String?, bitmap: Bitmap?): Boolean {
        try {
            val wallpaperManager = WallpaperManager.getInstance(context)
            // When the WallpaperVersions check passes, a caller bitmap is redrawn to exact screen
            // size. This replaces this.bitmap and clears cropRect.
            if (WallpaperVersions.basePath() && bitmap != null) {
                this.bitmap = scaleToScreen(context, bitmap)
            }
            if (this.bitmap == null) return false
            // Below N there is no lock-screen call, so the method falls through to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(this.bitmap, cropRect, true, WallpaperManager.FLAG_LOCK)
                return true
            }
        } catch (ex: Exception) {
            // IGNORE
        }
        return false
    }

    fun setWallpaper(context: Context, path: String, bitmap: Bitmap?, str: String?) {
        // The event is reported even if the scope has been cancelled and nothing follows.
        reportStandardEvent("cl_setbg", type = "desktop")
        scope?.launch {
            // Created lazily and dropped after each run, so every run gets a fresh dialog.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(context)
            }
            loadingDialog!!.setMessage(R.string.wallpaper_setting)
            DialogUtils.showDialog(loadingDialog!!)
            val res = withContext(Dispatchers.IO) {
                loadScaledBitmap(context, path, bitmap)
                // The qualified this reads the field that loadScaledBitmap just set.
                setHomeScreenWallpaper(context, path, this@WallpaperHelper.bitmap)
            }
            DialogUtils.dismissDialog(loadingDialog)
            loadingDialog = null
            if (res) {
                // On success, str is forwarded as the page event source.
                showStaticDetail(context, str)
            } else {
                ToastUtils.show(context, R.string.o1)
            }
        }
    }

    private fun showStaticDetail(context: Context, path: String?) {
        ToastUtils.show(context, R.string.wallpaper_set_success)

        reportPageEvent("wallpaper_static_detail_page", source = path)
    }

    fun showWallpaperSettingMenu(
        context: Context,
        path: String,
        bitmap: Bitmap?,
        from: String? = null,
        showCancel: Boolean? = false,
        str: String? = null,
    ) {
        // The && binds first. It returns when the file is missing and no bitmap is given, or when
        // context cannot supply supportFragmentManager.
        if (!File(path).exists() && bitmap == null || context !is FragmentActivity) return
        if (bitmapLoaderDialog == null) {
            bitmapLoaderDialog = SetWallpaperDialog()
        }
        bitmapLoaderDialog!!.setOnLockScreen {
            // showCancel chooses between the detail-page event and the generic cl_setbg event.
            if (showCancel == true) {
                reportStandardEvent("wallpaper_static_detail_page", action = "set_lockscreen", source = from)
            } else {
                reportStandardEvent("cl_setbg", type = "locksreen")
            }
            scope?.launch {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(context)
                }
                loadingDialog!!.setMessage(R.string.wallpaper_setting)
                DialogUtils.showDialog(loadingDialog!!)
                val res = withContext(Dispatchers.IO) {
                    loadScaledBitmap(context, path, bitmap)
                    // Receives the caller's bitmap rather than the field, so the WallpaperVersions
                    // branch can rebuild it to screen size.
                    setLockScreenWallpaper(context, path, bitmap)
                }
                DialogUtils.dismissDialog(loadingDialog)
                loadingDialog = null
                if (res) {
                    showStaticDetail(context, str)
                } else {
                    ToastUtils.show(context, R.string.o1)
                }
            }
        }
        bitmapLoaderDialog!!.setOnWallpaper {
            // setWallpaper also reports its own cl_setbg desktop event.
            setWallpaper(context, path, bitmap, str)
            if (showCancel == true) {
                reportStandardEvent("wallpaper_static_detail_page", action = "set_desk_top", source = from)
            }
        }
        bitmapLoaderDialog!!.setOnBoth {
            if (showCancel == true) {
                reportStandardEvent("wallpaper_static_detail_page", action = "set_both", source = from)
            } else {
                reportStandardEvent("cl_setbg", type = "both")
            }
            scope?.launch {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(context)
                }
                loadingDialog!!.setMessage(R.string.wallpaper_setting)
                DialogUtils.showDialog(loadingDialog!!)
                val res = withContext(Dispatchers.IO) {
                    loadScaledBitmap(context, path, bitmap)
                    // Passes the prepared field, which setBothWallpapers forwards to the lock
                    // setter.
                    setBothWallpapers(context, path, this@WallpaperHelper.bitmap)
                }
                DialogUtils.dismissDialog(loadingDialog)
                loadingDialog = null
                if (res) {
                    showStaticDetail(context, str)
                } else {
                    ToastUtils.show(context, R.string.o1)
                }
            }
        }
        bitmapLoaderDialog!!.show(context.supportFragmentManager, "wallpaperSetting")
    }

    /**
     * Scales to cover the screen, then draws the result centred on a canvas exactly the screen
     * size, so overflow is cut off. At 540x1170 on a 1080x2340 screen, the scale is 2 and it draws
     * at 0,0. Neither the input nor the intermediate copy is recycled.
     */
    private fun scaleToScreen(context: Context, bitmap: Bitmap?): Bitmap? {
        var bitmap = bitmap
        cropRect = null
        if (bitmap == null) {
            return bitmap
        }
        val screenSize = this.screenSize ?: getScreenSize(context).also { this.screenSize = it }
        val scale: Float = max(
            (screenSize.x * 1f) / bitmap.getWidth(),
            screenSize.y * 1f / bitmap.getHeight()
        )

        if (scale != 1f) {
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            val bitmap1 = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true
            )
            bitmap = bitmap1
        }

        val outBitmap =
            Bitmap.createBitmap(
                screenSize.x,
                screenSize.y, Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(outBitmap)
        canvas.drawBitmap(
            bitmap,
            screenSize.x / 2f - bitmap.getWidth() / 2f,
            screenSize.y / 2f - bitmap.getHeight() / 2f,
            null
        )

        return outBitmap
    }

    private fun cropToDesiredSize(context: Context, bitmap: Bitmap?): Bitmap? {
        var bitmap = bitmap
        // When WallpaperCompat declines, the bitmap and any cropRect from getCropData pass through
        // unchanged.
        if (!WallpaperCompat.shouldCropToDesiredSize()) return bitmap
        cropRect = null
        if (bitmap == null) {
            return bitmap
        }
        val wallpaperManager = WallpaperManager.getInstance(context)
        val screenSize = this.screenSize ?: getScreenSize(context).also { this.screenSize = it }
        val scale: Float = max(
            (screenSize.x * 1f) / bitmap.getWidth(),
            screenSize.y * 1f / bitmap.getHeight()
        )

        if (scale != 1f) {
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            val bitmap1 = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true
            )
            // Recycles only the helper's own decoded bitmap, never one supplied by a caller.
            if (bitmap === this.bitmap) bitmap.recycle()
            bitmap = bitmap1
        }

        // The canvas takes WallpaperManager's desired minimum size, not the screen size. With a
        // desired width of 2160 and a scaled width of 1080, the image is drawn at x = 1080 - 540 =
        // 540.
        val outBitmap =
            Bitmap.createBitmap(
                wallpaperManager.getDesiredMinimumWidth(),
                wallpaperManager.getDesiredMinimumHeight(), Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(outBitmap)
        canvas.drawBitmap(
            bitmap,
            wallpaperManager.getDesiredMinimumWidth() / 2f - bitmap.getWidth() / 2f,
            wallpaperManager.getDesiredMinimumHeight() / 2f - bitmap.getHeight() / 2f,
            null
        )

        return outBitmap
    }

    private fun setBothWallpapers(context: Context, path: String?, bitmap: Bitmap?): Boolean {
        // Runs first and its result is discarded. It may replace this.bitmap with a screen-sized
        // copy, and the home setter then uses that copy.
        setLockScreenWallpaper(context, path, bitmap)
        return setHomeScreenWallpaper(context, path, bitmap)
    }

    fun showWallpaperMenu(context: Context, path: String) {
        // Path-only entry with default source, cancel flag and toast source.
        showWallpaperSettingMenu(context, path, null)
    }
}
