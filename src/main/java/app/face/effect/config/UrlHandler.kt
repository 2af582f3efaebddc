/*
 * One-argument callback that hands the received URL string, together with the captured request, to
 * the fragment's handleUrl.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import app.agefusion.function.RequestParams

class UrlHandler(private val fragment: AlbumBucketFragment, private val request: RequestParams) :
    Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(url: String) {
        fragment.handleUrl(request, url)
    }
}
