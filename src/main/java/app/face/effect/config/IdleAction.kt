/*
 * Shared singleton callback whose invoke does nothing, for places that need a Function0.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object IdleAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
