package app.template.download.helper

import app.cache.listener.Downloader
import com.bramerel.edit.free.CameraApp

object AppContextProvider : () -> Downloader {
    /**
     * Each call builds a new Downloader around the application context.
     */
    override fun invoke(): Downloader =
        Downloader(CameraApp.appContext())
}
