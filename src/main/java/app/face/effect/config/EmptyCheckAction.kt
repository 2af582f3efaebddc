/*
 * Zero-argument callback that tells the presenter whether the fragment's data list is empty.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class EmptyCheckAction(private val presenter: FusionPageView, private val fragment: AlbumBucketFragment) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // A size of zero passes true.
        presenter.setEmpty(fragment.dataList.size == 0)
    }
}
