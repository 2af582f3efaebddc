/*
 * Zero-argument callback that, when invoked, calls startContext on the captured fragment with the
 * captured context.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import android.content.Context

class ContextRetryAction(private val fragment: AlbumBucketFragment, private val context: Context) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.startContext(context)
    }
}
