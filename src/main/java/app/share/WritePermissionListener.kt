package app.share

import app2.permission.request.PermissionCallback
import app2.toolkit.common.util.AdRequest
import noncommercial.camerax.PhotoGenerator
import noncommercial.camerax.model.PhotoSaver

/**
 * Handles the storage permission result for pre-API 29 saves, then runs the same save as
 * PhotoEditActivity2.
 */
class WritePermissionListener(private val activity: PhotoEditActivity2) : PermissionCallback {
   
    override fun onResult(permissionsGranted: List<String>, isAllGranted: Boolean) {
        // Saves only when every requested permission is granted; a partial grant counts as
        // failure.
        if (isAllGranted) {
            val generator = activity.supportFragmentManager.findFragmentByTag("EditFragment") as PhotoGenerator
            val bitmap = generator.getBitmap()
            if (bitmap != null) {
                PhotoSaver.saveBitmap(activity, bitmap)
                AdRequest.className("Photo save succeeded")
            } else {
                AdRequest.className("Photo save failure")
            }
        } else {
            AdRequest.className("Photo save failure")
        }
    }
    
    /**
     * Any denial reports failure without trying to save.
     */
    override fun onDenied(permissionsDenied: List<String>, isAllDenied: Boolean) {
        AdRequest.className("Photo save failure")
    }
}
