/*
 * Failure callback that records the error code on the fragment, shows the message, then calls
 * finishLoad.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ErrorClearHandler(private val fragment: AlbumBucketFragment) :
    Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(code: Int, errMsg: String) {
        fragment.errorCode = code
        fragment.showError(errMsg)
        fragment.finishLoad()
    }
}
