/*
 * Finishes a save on Android 9 and below once the storage permission result arrives. When every
 * requested permission is granted, it reads the bitmap from the activity's "EditFragment" and
 * saves it. Any other outcome shows the failure toast.
 */
package app.share

import app2.permission.util.PermissionResultCallback as PermissionCallback
import app.lazyload.common.toast.ToastUtils
import app.camera2.BitmapProvider as PhotoGenerator
import app.gallery.media.FileDialogUtils as PhotoSaver

class WritePermissionListener(private val activity: PhotoEditActivity2) : PermissionCallback {
   
    override fun onGranted(permissionsGranted: List<String>, isAllGranted: Boolean) {
        if (isAllGranted) {
            val generator = activity.supportFragmentManager.findFragmentByTag("EditFragment") as PhotoGenerator
            val bitmap = generator.getBitmap()
            if (bitmap != null) {
                PhotoSaver.saveBitmap(activity, bitmap)
                ToastUtils.show(activity, "Photo save succeeded")
            } else {
                ToastUtils.show(activity, "Photo save failure")
            }
        } else {
            // A partial grant is treated the same as a denial.
            ToastUtils.show(activity, "Photo save failure")
        }
    }
    
    override fun onDenied(permissionsDenied: List<String>, isAllDenied: Boolean) {
        ToastUtils.show(activity, "Photo save failure")
    }
}
