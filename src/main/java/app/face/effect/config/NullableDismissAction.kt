/*
 * Callback that dismisses the wrapped AdCallback; with a null callback, invoke does nothing.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NullableDismissAction(private val callback: AlbumBucketFragment.AdCallback?) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        callback?.dismiss()
    }
}
