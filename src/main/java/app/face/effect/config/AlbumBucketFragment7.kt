/*
 * Zero-argument callback that calls onAdDismiss on the stored ad callback, doing nothing when that
 * callback is null.
 */
package app.face.effect.config

import kotlin.jvm.internal.Lambda

class AlbumBucketFragment7(
    private val callback: AlbumBucketFragment.AdCallback?,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        this.invoke_2()
    }

    fun invoke_2() {
        this.callback?.onAdDismiss()
    }
}
