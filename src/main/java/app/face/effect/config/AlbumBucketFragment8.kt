/*
 * Holds a presenter and a flag, and when invoked with no arguments passes that flag to the
 * presenter's setProgressVisible.
 */
package app.face.effect.config

import kotlin.jvm.internal.Lambda

class AlbumBucketFragment8(
    private val presenter: FusionPageView,
    private val flag: Boolean,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        this.invoke_2()
    }

    fun invoke_2() {
        this.presenter.setProgressVisible(this.flag)
    }
}
