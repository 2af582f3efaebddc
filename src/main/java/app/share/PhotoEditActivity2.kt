/*
 * Shows a photo editor for the Photo passed in the intent. On launch, a dialog that cannot be
 * dismissed asks which editing tool to open, and the chosen tool's fragment is added to the
 * container. The generate button saves the result by looking that fragment up by its tag, reading
 * a bitmap from it and writing the bitmap with PhotoSaver. On Android 9 and below, the save waits
 * for the storage permission and runs in WritePermissionListener; on newer versions it runs at
 * once.
 */
package app.share

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app2.permission.util.PermissionUtils
import app.lazyload.common.toast.ToastUtils
import app2.ui.support.widget.dialog.ChoiceDialog as OptionDialog
import app.base.BaseBindingActivity
import app.databinding.click.ViewClickKt
import app.camera2.BitmapProvider as PhotoGenerator
import app.camerax.ui.R
import app.camera2.crop.ui.CropFragment
import app.camerax.ui.databinding.NcCameraxActivityPhotoEditBinding
import app.effect.picker.EffectPickerFragment
import app.photo.enhance.util.PhotoEnhanceFragment
import graffiti.brush.fragment.GraffitiFragment
import app.gallery.media.model.Photo
import app.gallery.media.FileDialogUtils as PhotoSaver
import app.sticker.edit.StickerEditFragment

class PhotoEditActivity2 : BaseBindingActivity<NcCameraxActivityPhotoEditBinding>() {
    
    override fun setupView(binding: NcCameraxActivityPhotoEditBinding, savedInstanceState: Bundle?) {
        // The Photo extra is required, and start stores it under this same key.
        val photo = intent.getParcelableExtra<Photo>("Photo")!!
        val builder = OptionDialog.ControllerHandler(this)
        builder.addItem(getString(R.string.nc_camerax_option_effect)) { dialog, _ ->
            replaceFragment(EffectPickerFragment.Companion.newInstance(photo))
            dialog.dismiss()
        }
        builder.addItem(getString(R.string.nc_camerax_option_sticker)) { dialog, _ ->
            replaceFragment(StickerEditFragment.FACTORY.newInstance(photo))
            dialog.dismiss()
        }
        builder.addItem(getString(R.string.nc_camerax_option_clipping)) { dialog, _ ->
            replaceFragment(CropFragment.newInstance(photo))
            dialog.dismiss()
        }
        builder.addItem(getString(R.string.nc_camerax_option_graffiti)) { dialog, _ ->
            replaceFragment(GraffitiFragment.newInstance(photo))
            dialog.dismiss()
        }
        builder.addItem(getString(R.string.nc_camerax_option_enhance)) { dialog, _ ->
            replaceFragment(PhotoEnhanceFragment.factory.newInstance(photo))
            dialog.dismiss()
        }
        builder.setTitle(R.string.nc_camerax_please_choose)
        // With both cancel paths off, the dialog closes only through an item, and each item adds
        // an editing fragment before dismissing.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.create().show()
        
        ViewClickKt.setDebouncedClick(binding.generateButton) {
            // SDK_INT at or below P covers API 28 and earlier, where writing to shared storage
            // needs this runtime permission. The save itself then happens in the listener's
            // onGranted.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                val permissions = PermissionUtils.with(this)
                permissions.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissions.callback(WritePermissionListener(this))
            } else {
                val generator =
                    supportFragmentManager.findFragmentByTag("EditFragment") as PhotoGenerator
                // A null bitmap is reported as a failed save rather than passed to saveBitmap.
                val bitmap = generator.getBitmap()
                if (bitmap != null) {
                    PhotoSaver.saveBitmap(this, bitmap)
                    ToastUtils.show(this, "Photo save succeeded")
                } else {
                    ToastUtils.show(this, "Photo save failure")
                }
            }
        }
    }
    
    fun replaceFragment(fragment: Fragment) {
        // Every tool is added under the tag "EditFragment", which both save paths use to find the
        // bitmap source.
        supportFragmentManager.beginTransaction()
            .add(binding.container.id, fragment, "EditFragment").commit()
    }
    
    override fun inflateBinding(inflater: LayoutInflater) = NcCameraxActivityPhotoEditBinding.inflate(inflater)
    
    companion object {
        
        fun start(context: Context, photo: Photo) {
            val intent = Intent(context, PhotoEditActivity2::class.java)
            intent.putExtra("Photo", photo)
            context.startActivity(intent)
        }
    }
}
