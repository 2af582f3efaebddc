package com.filter.camera.lite.limpid

import androidx.annotation.Keep

import app.collage.ui.fragment.pager.ImageUtils as FileChecker

@Keep
data class PhotoToDo(val originalFilePath: String,
                     val originalCacheFilePath: String,
                     val uptimeMillis: Long) {
    /**
     * True only when neither path exists on disk. Each call checks the files again.
     */
    fun fileNotExist(): Boolean {
        return getFilePath().isEmpty()
    }

    // Prefers the original file, falls back to the cached copy, or "" when neither is usable
    fun getFilePath(): String {
        return if (FileChecker.fileExists(originalFilePath)) {
            originalFilePath
        } else if (FileChecker.fileExists(originalCacheFilePath)) {
            originalCacheFilePath
        } else {
            ""
        }
    }
}
