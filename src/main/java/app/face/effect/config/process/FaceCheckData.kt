/*
 * Turns a bitmap into a string through the cartoon action helper, then suspends until an
 * age-fusion request built from it and the mapped age type completes.
 */
package app.face.effect.config.process

import android.content.Context
import android.graphics.Bitmap
import app.face.effect.config.AgeResult
import app.face.effect.config.FaceChangeApi
import app.face.effect.config.RouteBuilder

suspend fun faceCheckData(context: Context, imageFile: Bitmap, ageData: AdapterMap): List<AgeResult> {
    val rawItem = RouteBuilder.INSTANCE.getCartoonActionHelper()
    val str = rawItem?.transformBitmap(context, imageFile, false)
    // A missing helper or a null transform result sends an empty string instead of failing.
    return FaceChangeApi.requestAgeFusion(str ?: "", null, true, RouteBuilder.INSTANCE.getAgeType(
        ageData.age)).await()
}
