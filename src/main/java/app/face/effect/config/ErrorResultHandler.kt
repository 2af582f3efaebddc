/*
 * Failure callback tied to one request: it records the code and shows the message. It then has the
 * fragment show its error page for that request, and unlike ErrorClearHandler it never calls
 * finishLoad.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.agefusion.function.RequestParams

class ErrorResultHandler(private val fragment: AlbumBucketFragment, private val request: RequestParams) :
    Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(code: Int, errMsg: String) {
        fragment.errorCode = code
        fragment.showError(errMsg)
        fragment.showErrorPage(request)
    }
}
