/*
 * Holds a presenter and a name, and when invoked with no arguments passes that name to the
 * presenter's applyFilter.
 */
package app.face.effect.config

import kotlin.jvm.internal.Lambda

class AlbumBucketFragment3(
    private val presenter: FusionPageView,
    private val name: String,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        this.invoke_2()
    }

    fun invoke_2() {
        this.presenter.applyFilter(this.name)
    }
}
