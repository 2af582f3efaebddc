/*
 * Zero-argument callback that enables the presenter only when the stored index is unselected.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ToggleAction(
    private val presenter: FusionPageView,
    private val fragment: AlbumBucketFragment,
    private val index: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Selected passes false; unselected passes true.
        presenter.setEnabled(!fragment.isSelected(index))
    }
}
