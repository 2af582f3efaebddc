package app.template.download.helper

import app.dispatch.internal.CoroutineScope
import app.dispatch.internal.FusionImageLoader

/**
 * Each call delegates to FusionImageLoader.ioScope() rather than caching a scope.
 */
object IoScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = FusionImageLoader.ioScope()
}
