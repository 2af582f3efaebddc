/*
 * Builds a new Downloader from the app context on each invocation.
 */
package app.template.download.helper

import app.cache.listener.Downloader
import app.common.util.AppInfoFacade

object AppContextProvider : () -> Downloader {
    override fun invoke(): Downloader =
        Downloader(AppInfoFacade.getContext())
}
