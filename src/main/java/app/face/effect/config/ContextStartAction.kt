/*
 * Zero-argument callback that calls the fragment's startContext with the captured context, which
 * is the same behavior as ContextRetryAction.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import android.content.Context

class ContextStartAction(private val fragment: AlbumBucketFragment, private val context: Context) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.startContext(context)
    }
}
