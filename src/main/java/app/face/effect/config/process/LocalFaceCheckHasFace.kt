package app.face.effect.config.process

import android.graphics.Bitmap
import app.face.effect.config.FaceEffectConfig

fun hasFace(bitmap: Bitmap): Boolean {
    val rawItem = FaceEffectConfig.getRawItem()
    // Reports no face when no raw item is configured or checkFace returns null.
    return rawItem?.checkFace(bitmap) ?: false
}
