/*
 * Runs the camera screen. It reads launch arguments, links the element panel, the shutter and
 * filter strip and the CameraXView, and reports each user action as a "camera_page" event tagged
 * with formSource. Initial settings are read from the ElementEditPanel and pushed into the camera
 * by setupCameraView. Later changes arrive through the CameraEventListener callbacks. A shutter
 * press clears results and calls scheduleCapture. captureCallback collects each saved Article and
 * repeats capture until the series is complete, then hands the list to
 * CameraActivity2.openPreview. Two orientation sources run side by side: one snaps to quarter
 * turns and animates the controls, the other passes raw degrees to the camera view.
 */
package app.camera.page2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import ads.banner.AdBanner
import ads.banner.FrameOverlay
import ads.banner.FileShareController
import app.album.model.ReadOnlyOptions
import app.camera.capture.CaptureButtonListener
import app.camera.capture.CaptureValueListener
import app.camera.core.reportPageEntry
import app.camera.core.reportPageEvent
import app.camera.element.CameraEventListener
import app.cartoon.filter.Filter
import app.data.db.TimedCaptureListener
import app.data.db.model.AspectMatcher
import app.lazyload.fragment.BaseFragment
import app.model2.Article
import app.notch.detect.NotchDetector
import app.notch.detect.StatusBarHelper
import app.puzzle.ui.view.orientation.OrientationListener
import app.score.callback.IntListener
import app.share.CameraActivity2
import app.share.CameraGuideView
import belveTo.FilterShutterLayout
import app.share.ElementEditPanel
import app.share.MediaSelectActivity
import app.ui.page.camera.storage.StorageUtils
import app.camera.ScreenUtils
import app.lazyload.common.toast.ToastUtils
import com.filter.camera.lite.R
import app.cartoon.filter.FilterManager
import com.bramerel.edit.free.view.CameraXView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

/**
 * Implementing CameraEventListener lets the element panel send its button taps here, through
 * setElementClickListener(this) in setupCaptureButton.
 */
class CameraPageFragment : BaseFragment(), CameraEventListener {
    /**
     * Last mode passed to setRatio (0 full, 1 9:16, 2 3:4, 3 1:1). It is handed to openPreview
     * along with the captured photos.
     */
    private var ratioMode = 0
    /**
     * Angle the controls were last animated to. It can be negative because it records the
     * direction taken, and the modulo in rotateTo keeps it between -360 and 360.
     */
    private var displayRotation = 0f
    /**
     * Last snapped quarter turn (0, 90, 180 or 270). rotateTo compares new targets against it.
     */
    private var currentRotation = 0f
    /**
     * Id of the filter last shown by the shutter strip, or -1 before any is shown. -1 makes
     * setupCaptureButton call resetFilters.
     */
    private var filterType = -1
    /**
     * 0 means no timer, 1 means 3 s and 2 means 5 s, matching scheduleCapture and the
     * onTimerSelected labels.
     */
    private var timerMode = 0
    /**
     * When true, the album button shows a toast instead of opening the selector, and CameraXView
     * is told through setFromGallery.
     */
    private var fromGallery = false
    /**
     * Photos saved in the current shutter series. onShutter clears it, onImageSaved appends to it,
     * and its size decides both the ring count and when the series ends.
     */
    private val results = ArrayList<Article>()
    private var orientationListener: OrientationEventListener? = null
    private var orientationHelper: OrientationListener? = null

    /**
     * Source tag attached to every page event this fragment reports.
     */
    private var formSource: String? = null

    // Filter (type 1) or category (type 2) to preselect; -1 when none
    private var extraId = -1
    private var extraType = -1

    /**
     * The layout is inflated here, so the views that later methods look up by id exist before
     * onViewCreated runs.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setContentView(com.lanvorio.mmcameracts.R.layout.yj)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // orientationHelper is enabled in setupCaptureButton and disabled only here, so it keeps
        // feeding degrees to the camera while the fragment is paused.
        orientationHelper?.disable()
    }

    override fun onPause() {
        super.onPause()
        val guideView = view?.findViewById<CameraGuideView>(R.id.guide_preview)
        guideView?.pauseLottie()
        // The snapping listener follows the resumed state, so control rotation stops while paused
        // and restarts in onResume.
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        val guideView = view?.findViewById<CameraGuideView>(R.id.guide_preview)
        guideView?.playLottieIfNeeded()
        orientationListener?.enable()
    }

    override fun onStart() {
        super.onStart()
        // Brings back the panel and shutter that onCaptureBegin may have hidden.
        setControlsVisible(show = true)
    }

    override fun onViewCreated(
        rootView: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(rootView, savedInstanceState)
        formSource = arguments?.getString("form_source")
        // A Bundle returns 0 for a missing int key. extraId and extraType fall back to -1 only
        // when there are no arguments at all.
        extraId = arguments?.getInt("extra_id") ?: -1
        extraType = arguments?.getInt("extra_type") ?: -1
        fromGallery = arguments?.getBoolean("extra_arg1", false) ?: false
        reportPageEntry("camera_page", formSource)

        // setupCaptureButton configures and starts the camera first. setupOrientation only builds
        // the listener, which onResume enables.
        setupCaptureButton()
        setupOrientation()
    }


    override fun onAlbumClicked() {
        // Album access is blocked when the screen was opened with fromGallery; the event below is
        // then not reported.
        if (fromGallery) {
            ToastUtils.show(context, com.lanvorio.mmcameracts.R.string.da)
            return
        }

        Bundle().putBoolean("EnableLongPress", true)
        (context as? Activity)?.let {
            val selector: MediaSelectActivity.Companion = MediaSelectActivity.Companion
            // Opens the image selector: no video, multi-select up to 4 items, a camera tile, and
            // ad hooks supplied by the three ad objects.
            selector.start(it, ReadOnlyOptions.OptionsBuilder().apply {
                setShowVideo(false)
                setMultiSelect(true)
                setShowCamera(true)
                setMaxCount(4)
                setAdActions(FileShareController())
                setAdVisibility(FrameOverlay())
                setAdProxy(AdBanner())
            }.build())
        }

        reportPageEvent("camera_page", formSource, "album")
    }

    /**
     * Looks up the preview on each call and does nothing once the view is gone.
     */
    fun pauseCameraPreview() {
        view?.findViewById<CameraXView>(R.id.cameraXView)?.pauseCamera()
    }

    /**
     * Schedules an automatic photo capture based on predefined timing rules.
     */
    fun scheduleCapture() {
        // A timer takes priority over continuous shooting. With no timer, a single shot fires at
        // once (0 ms), while each shot of a series waits 3000 ms. For example, timerMode 0 with
        // captureMode 2 gives five captures 3000 ms apart.
        val countdownTime = when {
            timerMode == 1 -> 3000L
            timerMode == 2 -> 5000L
            captureMode() == 0 -> 0L
            else -> 3000L
        }

        // Each call creates a new timestamped file in the DCIM camera folder. The last argument
        // marks a continuous-shoot capture.
        view?.findViewById<CameraXView>(R.id.cameraXView)?.let { cameraView ->
            val photoFile = createFile(StorageUtils.getDcimCameraDir())
            cameraView.openFromUri(
                countdownTime, Uri.fromFile(photoFile),
                captureCallback, captureMode() != 0)
        }
    }


    /**
     * Returns true only if dismissGrid, handleBackPress, collapseIfExpanded and handleBack all
     * return true, in that order. The first one that does not return true ends the method with
     * false, and later handlers are not called. A missing view also gives false.
     */
    fun onBackPressed(): Boolean {
        with(view) {
            var consumed = false

            // Preview must be active to consume back press
            if (this?.findViewById<CameraXView>(R.id.cameraXView)?.dismissGrid() != true) {
                return false
            }
            consumed = true

            // Guide view must handle back press successfully
            if (consumed && this?.findViewById<CameraGuideView>(R.id.guide_preview)?.handleBackPress() != true) {
                return false
            }
            consumed = true

            // Element panel must be expanded to consume back press
            if (consumed && this?.findViewById<ElementEditPanel>(R.id.camera_element_view_group)?.collapseIfExpanded() != true) {
                return false
            }

            consumed = true
            // Capture button must be in busy state to consume back press
            if (consumed && this?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.handleBack() != true) {
                return false
            }
            consumed = true

            // Report page event back
            if (consumed) {
                // The back event is reported only when all four handlers succeed.
                reportPageEvent("camera_page", formSource, "back")
            }

            return consumed

        }
    }

    override fun onFlipClicked() {
        view?.findViewById<CameraXView>(R.id.cameraXView)?.toggleCamera()

        // The facing is read after toggling, so the reported label describes the new camera, or
        // null if the view is gone.
        val isCameraFront = view?.findViewById<CameraXView>(R.id.cameraXView)?.isCameraFront()
        val isCameraFrontString = when {
            isCameraFront == true -> "front"
            isCameraFront == false -> "back"
            else -> null
        }

        reportPageEvent("camera_page", formSource, "flip", isCameraFrontString)
    }

    /**
     * Sets up the OrientationEventListener to handle device orientation changes.
     * Normalizes the orientation to 0°, 90°, 180°, or 270° for smooth camera rotation.
     * Ensures proper camera preview orientation based on the device's current alignment.
     */
    private fun setupOrientation() {
        // Angles in the gaps 31–59, 121–149, 211–239 and 301–329 match no branch, so the previous
        // rotation holds until the device clearly reaches a new quarter turn.
        orientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                when (orientation) {
                    // Orientation unknown (e.g. device lying flat); reset to 0°
                    OrientationEventListener.ORIENTATION_UNKNOWN -> rotateTo(0f)
                    in 0..30 -> rotateTo(0f)
                    in 60..120 -> rotateTo(90f)
                    in 150..210 -> rotateTo(180f)
                    in 240..300 -> rotateTo(270f)
                    in 330..359 -> rotateTo(0f)
                }
            }
        }
    }

    /**
     * Mode 0 derives the aspect from the screen size and passes preview type 0. Modes 1–3 pass
     * fixed ratios with type 1. The progress background is 2, except 1 for the square mode. An
     * unknown mode touches no view but is still stored in ratioMode and reported as "full".
     */
    fun setRatio(mode: Int, isUserInitiated: Boolean = false) {
        ratioMode = mode
        // Screen size in pixels
        val screenSize = Size(ScreenUtils.getScreenSize().x, ScreenUtils.getScreenSize().y)
        // This screen-based ratio is used only by mode 0; the other branches replace it.
        var newRatio = AspectMatcher.of(screenSize.width, screenSize.height)
        val ratioStr = when (mode) {
            0 -> {
                // Full screen
                view?.findViewById<CameraXView>(R.id.cameraXView)?.setPreviewAspect(
                    isUserInitiated, 0, newRatio
                )
                view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.setProgressBackground(
                    2
                )
                "full"
            }

            1 -> {
                // 9:16 ratio
                newRatio = AspectMatcher.of(9, 16)  // Portrait ratio
                view?.findViewById<CameraXView>(R.id.cameraXView)?.setPreviewAspect(
                    isUserInitiated, 1, newRatio
                )
                view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.setProgressBackground(
                    2
                )
                "9_16"
            }

            2 -> {
                // 3:4 ratio
                newRatio = AspectMatcher.of(3, 4)
                view?.findViewById<CameraXView>(R.id.cameraXView)?.setPreviewAspect(
                    isUserInitiated, 1, newRatio
                )
                view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.setProgressBackground(
                    2
                )
                "3_4"
            }

            3 -> {
                // 1:1 ratio
                newRatio = AspectMatcher.of(1, 1)  // Square format
                view?.findViewById<CameraXView>(R.id.cameraXView)?.setPreviewAspect(
                    isUserInitiated, 1, newRatio
                )
                view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.setProgressBackground(
                    1
                )
                "1_1"
            }

            else -> "full"
        }

        // Only user-initiated changes are reported, so the restore from setupCameraView stays
        // silent.
        if (isUserInitiated) {
            reportPageEvent("camera_page", formSource, "ratio", ratioStr)
        }
    }

    /**
     * Produces names such as yyyy-MM-dd-HH-mm-ss-SSS.jpg. Locale.US keeps the digits ASCII
     * whatever the device locale.
     */
    fun createFile(baseFolder: File): File {
        val format = "yyyy-MM-dd-HH-mm-ss-SSS"
        val timestamp = SimpleDateFormat(format, Locale.US).format(System.currentTimeMillis())
        return File(baseFolder, "$timestamp.jpg")
    }

    override fun onFilterClicked() {
        // The filter button toggles the shutter strip's filter display rather than acting on the
        // camera directly.
        view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.toggleShutter()
        reportPageEvent("camera_page", formSource, "filter")
    }

    override fun onFlashChanged(isFlashOn: Boolean) {
        // Changing flash applies the new mode to the camera.
        view?.findViewById<CameraXView>(R.id.cameraXView)?.setFlashMode(isFlashOn)
        reportPageEvent("camera_page", formSource, "flash", isFlashOn.onOffLabel())
    }

    /**
     * On notched devices the status bar turns black in dark mode while the menu is open and
     * transparent otherwise. The guide view's back handling is then invoked, and its result is
     * ignored.
     */
    override fun onMoreClicked(isOpen: Boolean, position: Int) {
        reportPageEvent("camera_page", formSource, "more", isOpen.onOffLabel())
        activity?.let {
            if (NotchDetector.hasNotch(it)) {
                StatusBarHelper.setStatusBarColor(it, if (isOpen) Color.BLACK else Color.TRANSPARENT)
                StatusBarHelper.setDarkMode(it, isOpen)
            }
        }
        view?.findViewById<CameraGuideView>(R.id.guide_preview)?.handleBackPress()
    }

    override fun onGridToggled(shouldShowGrid: Boolean) {
        view?.findViewById<CameraXView>(R.id.cameraXView)?.setGridViewVisible(shouldShowGrid)
        reportPageEvent("camera_page", formSource, "grid", shouldShowGrid.onOffLabel())
    }

    override fun onTimerSelected(timerValue: Int) {
        // The value is only stored here; it takes effect at the next scheduleCapture.
        timerMode = timerValue
        reportPageEvent(
            "camera_page", formSource, "timer", when (timerValue) {
                1 -> "3"
                2 -> "5"
                else -> "off"
            }
        )
    }

    /**
     * The continuous-shoot value is not stored in this fragment. captureMode reads it back from
     * the panel whenever it is needed.
     */
    override fun onContinueShootChanged(continueShootValue: Int) {
        reportPageEvent(
            "camera_page", formSource, "continue_shoot", when (continueShootValue) {
                1 -> "3"
                2 -> "5"
                else -> "off"
            }
        )
    }

    override fun onRatioSelected(ratioValue: Int) {
        setRatio(ratioValue, true)
    }

    override fun onCloseClicked() {
        reportPageEvent("camera_page", formSource, "close")
        activity?.finish()
    }

    /**
     * Shows or hides the element panel, the capture button and the filter title.
     * @param show Whether to show the views
     */
    private fun setControlsVisible(show: Boolean) {
        val mode = captureMode()
        if (show) {
            view?.findViewById<ElementEditPanel>(R.id.camera_element_view_group)?.visibility =
                View.VISIBLE
            when {
                mode != 0 -> view?.findViewById<FilterShutterLayout>(
                    R.id.camera_capture_button
                )?.showPanel()

                else -> view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.visibility =
                    View.VISIBLE
            }
            // On the show path showPanel runs regardless of mode, after the when.
            view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.showPanel()
        } else {
            view?.findViewById<ElementEditPanel>(R.id.camera_element_view_group)?.visibility =
                View.INVISIBLE
            when {
                mode != 0 -> {
                    view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.hidePanel()
                    view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.setRingCount(
                        if (mode == 1) 3 else 5
                    )
                }

                else -> view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.visibility =
                    View.INVISIBLE
            }

            view?.findViewById<LinearLayout>(R.id.ll_filter_title)?.let { titleView ->
                with(titleView) {
                    clearAnimation()
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    // Continuous-shoot setting of the element panel: 0 off, 1 three shots, 2 five shots
    private fun captureMode(): Int {
        // Falls back to 0 when the view or panel is missing, so a detached fragment is treated as
        // single-shot.
        return view?.findViewById<ElementEditPanel>(R.id.camera_element_view_group)
            ?.findElementValue(20011) ?: 0
    }

    /**
     * Reads the saved panel values, where 1 means on, and applies them before startCamera. Without
     * a panel the method returns early and the camera is not started.
     */
    private fun setupCameraView() {
        val editPanel = view?.findViewById<ElementEditPanel>(R.id.camera_element_view_group)
            ?: return
        val isFrontCamera =
            editPanel.findElementValue(20003) == 1
        val isFlashOn =
            editPanel.findElementValue(20005) == 1
        val isGridOn =
            editPanel.findElementValue(20008) == 1
        val ratioMode = editPanel.findElementValue(20007)
        setRatio(ratioMode, false)
        // Restores the timer so the first scheduleCapture honours the saved setting.
        timerMode = editPanel.findElementValue(20006)


        view?.findViewById<CameraXView>(R.id.cameraXView)?.apply {
            setFromGallery(fromGallery)
            setCameraFront(isFrontCamera)
            setGridViewVisible(isGridOn)
            setFlashMode(isFlashOn)
            setCameraViewStatusListener(cameraStatusListener)
            startCamera()
        }
    }

    /**
     * The only camera status forwarded is a focus request, which is reported as an event.
     */
    private val cameraStatusListener = object : CameraXView.CameraViewStatusListener {
        override fun onFocusRequested() {
            reportPageEvent("camera_page", formSource, "focus")
        }
    }

    /**
     * Worked example: from current 0 and display 0 to target 90, the diff is 90 and 90 < 0 is
     * false, so the direction is -1 and end becomes -90. Going from 0 to 270, the diff of 270
     * becomes 90 and the special case picks +1, so end becomes +90 and the controls turn the short
     * way.
     */
    private fun rotateTo(targetRotation: Float) {
        // Repeated callbacks in the same band return here, which avoids restarting the animation.
        if (currentRotation == targetRotation) return

        // Take the short way round when the difference exceeds 90 degrees
        var targetRotationDiff = abs(targetRotation - currentRotation)
        // A diff of 180 stays 180 (360 - 180), so a half turn always animates through 180 degrees.
        if (targetRotationDiff > 90f) {
            targetRotationDiff = (360 - targetRotationDiff)
        }

        // Determine the rotation direction
        val isClockwise =
            if (targetRotation == 0f && currentRotation == 270f) {
                false
            } else if (currentRotation == 0f && targetRotation == 270f) {
                true
            } else targetRotation < currentRotation

        val direction = if (isClockwise) 1 else -1

        val endRotation = when (direction) {
            1 -> displayRotation + targetRotationDiff
            -1 -> displayRotation - targetRotationDiff
            else -> 0f
        }

        // Animate rotation for elements and preview
        view?.findViewById<ElementEditPanel>(R.id.camera_element_view_group)
            ?.animateRotation(displayRotation, endRotation)
        view?.findViewById<CameraXView>(R.id.cameraXView)
            ?.animateHint(displayRotation, endRotation)

        // Update current rotation state
        currentRotation = targetRotation
        // Kotlin's % keeps the dividend's sign. For example, -360 % 360 gives -0, so the angle
        // stays bounded but can remain negative.
        displayRotation = endRotation % 360
    }

    private val captureCallback = object : TimedCaptureListener() {
        // In mode 1, the first and second saves set the ring to 1 and 2 and schedule another shot
        // 500 ms later; the third save falls through to openPreview. In single-shot mode the first
        // save opens the preview. If the host is not CameraActivity2, nothing follows the last
        // shot.
        override fun onImageSaved(article: Article) {
            results.add(article)
            val mode = captureMode()
            if (mode != 0) {
                view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.setSelectedRingCount(results.size)
                if (mode == 1 && results.size < 3 || mode == 2 && results.size < 5) {
                    view?.findViewById<ElementEditPanel>(R.id.camera_element_view_group)?.let {
                        // Take the next shot of the series after a short delay
                        it.postDelayed({
                            // The preview is resumed before scheduling, so the next frame can be
                            // captured.
                            view?.findViewById<CameraXView>(R.id.cameraXView)?.resumePreview()
                            scheduleCapture()
                        }, 500)
                    }
                    return
                }
            }
            with(activity) {
                if (this !is CameraActivity2) return@with
                openPreview(results, ratioMode)
            }
        }

        // Controls are hidden for the duration of each capture and restored in onCaptureEnd.
        override fun onCaptureBegin() {
            setControlsVisible(false)
        }

        override fun onCaptureEnd() {
            setControlsVisible(true)
        }

    }

    // call back for OrientationListener
    private val orientationCallback = IntListener { degrees ->
        view?.findViewById<CameraXView>(R.id.cameraXView)?.setOrientation(degrees)
    }

    /**
     * Runs setupCameraView first. The filter preselection is applied last, after mListener and the
     * value listener are installed.
     */
    @SuppressLint("MissingPermission")
    private fun setupCaptureButton() {
        setupCameraView()
        val editPanel = view?.findViewById<ElementEditPanel>(R.id.camera_element_view_group)
        editPanel?.setElementClickListener(this)
        view?.findViewById<FilterShutterLayout>(R.id.camera_capture_button)?.apply {
            setProgressBackground(2)
            // Filters are reset only while no filter has been shown in this fragment instance.
            if (filterType == -1) {
                resetFilters()
            }
            mListener = object : CaptureButtonListener() {
                private var currentFilter: Filter? = null

                override fun onFilterShow(
                    filter: Filter, type: Int, categoryChanged: Boolean, listenDisplay: Boolean
                ) {
                    currentFilter = filter
                    // Keeping the id lets a later setupCaptureButton in this instance restore it
                    // through setFilterId(filterType).
                    filterType = filter.id
                    val isNoFilter = filter == FilterManager.noFilter()
                    // The title is hidden when display is not being listened to or when the
                    // no-filter entry is shown.
                    if (!listenDisplay || isNoFilter) {
                        view?.findViewById<LinearLayout>(R.id.ll_filter_title)?.apply {
                            clearAnimation()
                            visibility = View.GONE
                        }

                        return
                    }

                    when {
                        (filter.type == 1 || filter.type == 4) && filter.progress < 100 -> {
                            view?.findViewById<TextView>(R.id.tv_filter_title)
                                ?.setText(getString(com.lanvorio.mmcameracts.R.string.amq))
                            view?.findViewById<TextView>(R.id.tv_filter_cate)?.text = ""
                        }

                        filter.type == 3 -> {
                            view?.findViewById<TextView>(R.id.tv_filter_title)?.setText("")
                            view?.findViewById<TextView>(R.id.tv_filter_cate)
                                ?.setText(getString(com.lanvorio.mmcameracts.R.string.ams))
                        }

                        else -> {
                            view?.findViewById<TextView>(R.id.tv_filter_title)
                                ?.setText(filter.name)
                            view?.findViewById<TextView>(R.id.tv_filter_cate)
                                ?.text = filter.group

                        }
                    }

                    view?.findViewById<LinearLayout>(R.id.ll_filter_title)?.apply {
                        visibility = View.VISIBLE
                        // The animation plays only when the category did not change.
                        if (!categoryChanged) {
                            setAnimation(
                                AnimationUtils.loadAnimation(
                                    context, com.lanvorio.mmcameracts.R.anim.c0
                                )
                            )
                        }
                    }
                }

                override fun onFilterSelected(filter: Filter) {
                    // Selection applies the filter to the live preview. Display changes alone only
                    // update the title.
                    view?.findViewById<CameraXView>(R.id.cameraXView)?.setFilter(filter)
                }

                override fun onFilterHide() {
                    view?.findViewById<LinearLayout>(R.id.ll_filter_title)?.apply {
                        clearAnimation()
                        visibility = View.GONE
                    }
                }

                override fun onFilterEmpty() {}

                override fun onShutter() {
                    // The label is "not_enable" before any filter was shown, "none" for the
                    // no-filter entry, and otherwise the filter name.
                    reportPageEvent(
                        "camera_page", formSource, "shutter", null, null, null, when {
                            currentFilter == null -> "not_enable"
                            currentFilter == FilterManager.noFilter() -> "none"
                            else -> {
                                currentFilter?.name ?: "none"
                            }
                        }
                    )
                    // Clearing results starts a new series, so ring counts and the end-of-series
                    // check begin again from zero.
                    results.clear()
                    scheduleCapture()
                }
            }

            setValueChangeListener(object : CaptureValueListener() {
                override fun onValueStart() {
                }

                override fun onValueChanged(i: Int) {
                    // The slider value is forwarded as the strength of the current filter.
                    view?.findViewById<CameraXView>(R.id.cameraXView)?.setFilterPercent(i)
                }

                override fun onValueEnd(i: Int) {
                }
            })

            // extraType 2 preselects a category and 1 a filter. Any other type with extraId above
            // -1 preselects nothing. Without extras, the last shown filterType is reapplied.
            if (extraId > -1) {
                if (extraType == 2) {
                    setCategoryId(extraId)
                } else if (extraType == 1) {
                    setFilterId(extraId)
                }
            } else {
                setFilterId(filterType)
            }

        }

        // Enabled immediately and disabled only in onDestroyView, unlike the snapping listener,
        // which follows onResume and onPause.
        orientationHelper =
            OrientationListener(activity, orientationCallback).apply {
                enable()
            }
        // The panel's top sheet is hidden while the guide is visible and shown again when the
        // guide goes away.
        view?.findViewById<CameraGuideView>(R.id.guide_preview)?.setOnVisibilityChange { visible ->
            view?.findViewById<ElementEditPanel>(R.id.camera_element_view_group)?.setTopSheetVisible(!visible)
        }
    }

    /**
     * Gives the on/off values used in the flash, grid and more events.
     */
    private fun Boolean.onOffLabel(): String = if (this) "on" else "off"
}
