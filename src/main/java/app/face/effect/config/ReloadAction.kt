/*
 * Zero-argument callback that hands the fragment's items to the presenter for display.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ReloadAction(private val presenter: FusionPageView, private val fragment: AlbumBucketFragment) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Items are read when invoked, not when constructed.
        presenter.showItems(fragment.items)
    }
}
