/*
 * Reports whether the cartoon action helper finds the bitmap usable, returning false when no
 * helper is available.
 */
package app.face.effect.config.process

import android.graphics.Bitmap
import app.face.effect.config.RouteBuilder

fun hasFace(bitmap: Bitmap): Boolean {
    val rawItem = RouteBuilder.INSTANCE.getCartoonActionHelper()
    return rawItem?.isBitmapUsable(bitmap) ?: false
}
