/*
 * Zero-argument callback that forwards each invocation to the presenter's pause.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PauseAction(private val presenter: FusionPageView) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        presenter.pause()
    }
}
