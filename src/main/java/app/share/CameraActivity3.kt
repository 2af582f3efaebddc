/*
 * Runs a camera screen that ties capture buttons, a zoom slider, four enum spinners and a grid
 * colour picker to a CameraController drawing into the preview view. Facing, flash and mode live
 * in lateinit fields that the spinners fill; each change restarts the preview with all three,
 * while a grid change only redraws the overlay. setupView seeds every field from its spinner's
 * current position before its last step, which starts the preview or asks for permissions. The
 * permission result then starts the preview or closes the screen. Each camera start decides
 * whether the zoom slider shows, and at what position.
 */
package app.share

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.BaseBindingActivity
import app.databinding.click.ViewClickKt
import app.camera.R
import app.camerax.ui.databinding.CameraActivityBinding
import app.camera.preview2.CameraController
import app.camera.preview2.options.CameraFlashMode as FlashMode
import app.camera.preview2.options.Facing as LensFacing
import app.camera.preview2.options.Mode as CaptureMode
import cameraui.view.widget.mode.GridMode as GridType
import com.qmuiteam.qmui.widget.QMUISlider
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.skydoves.colorpickerview.ColorPickerDialog

class CameraActivity3 : BaseBindingActivity<CameraActivityBinding>() {
    /**
     * The preview is passed as a lambda, so the controller reads binding.preview only when it
     * calls it, not while this field is being initialised.
     */
    private val camera = CameraController(this, this) { binding.preview }
    /**
     * These four lateinit fields throw if read before assignment; setupView assigns them all
     * before it can call startCameraPreview.
     */
    private lateinit var facing: LensFacing
    private lateinit var flash: FlashMode
    private lateinit var mode: CaptureMode
    private lateinit var grid: GridType

    private fun onPhotoClick(view: View) {
        camera.takePicture({}, {})
    }

    private fun onVideoClick(view: View) {
        // The first lambda disables the button; the second shows the stop label and re-enables it;
        // the third restores the start label and re-enables it.
        camera.startRecording(
            { binding.videoCaptureButton.isEnabled = false },
            {
                binding.videoCaptureButton.apply {
                    text = getString(R.string.nc_camerax_stop_capture)
                    isEnabled = true
                }
            },
            {
                binding.videoCaptureButton.apply {
                    text = getString(R.string.nc_camerax_start_capture)
                    isEnabled = true
                }
            },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored. If any required permission is still missing, the
        // preview cannot run, so the user gets a toast and the activity finishes.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (hasPermissions()) {
                startCameraPreview()
            } else {
                Toast.makeText(
                    this,
                    "Permissions not granted by the user.",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): CameraActivityBinding =
        CameraActivityBinding.inflate(inflater)

    /**
     * Order matters here: the facing, flash and mode spinners must seed their fields before the
     * final block calls startCameraPreview, which reads all three.
     */
    override fun setupView(binding: CameraActivityBinding, savedInstanceState: Bundle?) {
        binding.imageCaptureButton.setOnClickListener(::onPhotoClick)
        binding.videoCaptureButton.setOnClickListener(::onVideoClick)
        ViewClickKt.setDebouncedClick(binding.galleryButton) {
            startActivity(Intent(this, GalleryActivity::class.java))
        }
        // This initial grid is replaced a few lines down, when the grid spinner pushes its current
        // selection to the preview.
        binding.preview.setGrid(GridType.DRAW_PHI)
        binding.slider.apply {
            setCallback(
                object : QMUISlider.Callback {
                    override fun onProgressChange(slider: QMUISlider?, progress: Int, max: Int, fromUser: Boolean) {
                        // Maps slider progress to a zoom fraction in 0..1. For example, progress
                        // 25 of max 100 gives 0.25. Only this callback acts; the other five are
                        // left empty.
                        camera.setZoomLevel(1f * progress / max)
                    }
                    override fun onTouchDown(slider: QMUISlider?, progress: Int, max: Int, fromUser: Boolean) {}
                    override fun onTouchUp(slider: QMUISlider?, progress: Int, max: Int) {}
                    override fun onStartMoving(slider: QMUISlider?, progress: Int, max: Int) {}
                    override fun onStopMoving(slider: QMUISlider?, progress: Int, max: Int) {}
                    override fun onLongTouch(slider: QMUISlider?, progress: Int, max: Int) {}
                }
            )
        }
        // The adapter lists the constants in declaration order, so a spinner position equals the
        // constant's ordinal; the listener and the seeding line both index values() by that
        // position.
        binding.facingSpinner.apply {
            adapter = object : ArrayAdapter<LensFacing>(
                this@CameraActivity3,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                LensFacing.values().toList()
            ) {
                // Only the dropdown rows get black text; the closed spinner keeps the layout's
                // default text colour.
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    return super.getDropDownView(position, convertView, parent).apply {
                        findViewById<TextView>(android.R.id.text1)?.setTextColor(Color.BLACK)
                    }
                }
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    facing = LensFacing.values()[position]
                    // Any facing change restarts the camera with the current mode and flash as
                    // well.
                    startCameraPreview()
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // The field is seeded from the current selection, normally position 0, the first
            // constant, because startCameraPreview may run before any selection event arrives.
            facing = LensFacing.values()[selectedItemPosition]
        }
        binding.flashSpinner.apply {
            adapter = object : ArrayAdapter<FlashMode>(
                this@CameraActivity3,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                FlashMode.values().toList()
            ) {
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    return super.getDropDownView(position, convertView, parent).apply {
                        findViewById<TextView>(android.R.id.text1)?.setTextColor(Color.BLACK)
                    }
                }
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    flash = FlashMode.values()[position]
                    // As with facing, a flash change restarts the whole camera instead of
                    // adjusting it in place.
                    startCameraPreview()
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            flash = FlashMode.values()[selectedItemPosition]
        }
        binding.modeSpinner.apply {
            adapter = object : ArrayAdapter<CaptureMode>(
                this@CameraActivity3,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                CaptureMode.values().toList()
            ) {
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    return super.getDropDownView(position, convertView, parent).apply {
                        findViewById<TextView>(android.R.id.text1)?.setTextColor(Color.BLACK)
                    }
                }
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    mode = CaptureMode.values()[position]
                    // Changing the mode also goes through a full restart with the current facing
                    // and flash.
                    startCameraPreview()
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            mode = CaptureMode.values()[selectedItemPosition]
        }
        binding.gridSpinner.apply {
            adapter = object : ArrayAdapter<GridType>(
                this@CameraActivity3,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                GridType.values().toList()
            ) {
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    return super.getDropDownView(position, convertView, parent).apply {
                        findViewById<TextView>(android.R.id.text1)?.setTextColor(Color.BLACK)
                    }
                }
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    grid = GridType.values()[position]
                    // A grid change only redraws the overlay on the preview; the camera is not
                    // restarted.
                    binding.preview.setGrid(grid)
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            grid = GridType.values()[selectedItemPosition]
            // The preview shows the spinner's starting grid right away, without waiting for a
            // selection event.
            binding.preview.setGrid(grid)
        }
        ViewClickKt.setDebouncedClick(binding.gridColorPicker) {
            ColorPickerDialog.Builder(this).apply {
                setTitle(getString(R.string.nc_camerax_color_picker_dialog_title))
                // The picker library keeps its state under this name between openings of the
                // dialog.
                setPreferenceName("noncommercial.camerax.camera.ui.CameraActivity.ColorPickerDialog")
                setPositiveButton(
                    getString(R.string.nc_camerax_select),
                    ColorEnvelopeListener { envelope, _ ->
                        binding.preview.setGridColor(envelope.color)
                    }
                )
                setNegativeButton(
                    getString(R.string.nc_camerax_cancel)
                ) { di, _ ->
                    di.dismiss()
                }
                setColorPickerView(ColorPickerView(this@CameraActivity3))
                attachAlphaSlideBar(true)
                attachBrightnessSlideBar(true)
                setBottomSpace(12)
                // The picker opens on the colour the grid uses now, so cancelling leaves the grid
                // as it was.
                colorPickerView.setInitialColor(binding.preview.gridColor)
                show()
            }
        }
        // This step comes last because startCameraPreview needs the spinner fields assigned above.
        if (hasPermissions()) {
            startCameraPreview()
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
        }
    }

    private fun hasPermissions(): Boolean {
        // all() is true only when every listed permission is granted; a single denied one makes
        // the check fail.
        return REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                baseContext,
                it,
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun startCameraPreview() {
        // The callback's parameter shadows the camera field; inside it, camera means the object
        // the controller passes back, which reports zoom support and the current zoom.
        camera.startCamera(mode, facing, flash) { camera ->
            with(binding) {
                if (camera.isZoomSupported) {
                    slider.visibility = View.VISIBLE
                    // The camera's zoom fraction is scaled onto the slider, e.g. fraction 0.3 with
                    // tickCount 100 gives progress 30. onProgressChange divides by max instead, so
                    // the two match only when tickCount equals max.
                    slider.currentProgress = (camera.zoomFraction * slider.tickCount).toInt()
                } else {
                    // GONE also removes the slider from the layout when the camera reports no zoom
                    // support.
                    slider.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * onRequestPermissionsResult compares against this value to pick out this screen's own
         * request.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10

        private val REQUIRED_PERMISSIONS = (
                mutableListOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ).apply {
                    // On API 28 and lower the list holds three permissions, adding
                    // external-storage write; on API 29 and up it holds only camera and audio.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }).toTypedArray()
    }
}
