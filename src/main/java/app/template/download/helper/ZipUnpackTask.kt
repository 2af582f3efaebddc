/*
 * Unpacks a zip archive on the IO dispatcher into a sibling folder named after the archive minus
 * its extension, then reports through optional callbacks. run prepares the folder, copies each
 * file entry, optionally deletes the archive, and checks that config.json landed at the folder
 * root. Success receives that folder's path; any thrown error removes the archive and calls the
 * failure callback instead.
 */
package app.template.download.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.util.zip.ZipFile

class ZipUnpackTask(
    private val onSuccess: ((String) -> Unit)?,
    private val onFailure: (() -> Unit)?,
    private val zipPath: String,
    private val deleteZip: Boolean
) {
    suspend fun run() {
        var zipStream: ZipFile? = null

        try {
            val extractDir = withContext(Dispatchers.IO) {
                val downloadedFile = File(zipPath)

                val configParentPath = downloadedFile.parent?.plus(File.separator)
                // For /data/pack.zip this gives /data/pack; only the last extension is dropped, so
                // a.b.zip gives a.b.
                val newDirName = downloadedFile.name.substringBeforeLast(".")
                val newDirPath = "$configParentPath$newDirName"

                val configParentDir = File(newDirPath)
                if (!configParentDir.exists()) {
                    configParentDir.mkdirs()
                } else {
                    for (file in configParentDir.listFiles().orEmpty()) {
                        file.delete()
                    }
                }

                // The trailing separator keeps a sibling such as /data/pack2 from passing the
                // prefix test below.
                val extractRoot = configParentDir.canonicalPath + File.separator
                val zipFile = ZipFile(downloadedFile).also { zipStream = it }
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val file = File(configParentDir, entry.name)
                    // Entries whose resolved path falls outside the extraction folder, such as
                    // ../x, are skipped.
                    if (!file.canonicalPath.startsWith(extractRoot)) continue
                    if (!entry.isDirectory) {
                        file.parentFile?.mkdirs()
                        // createNewFile returns false for an existing file, so a repeated entry
                        // name is written only once.
                        if (file.createNewFile()) {
                            var inputStream: BufferedInputStream? = null
                            var outputStream: BufferedOutputStream? = null
                            try {
                                inputStream = zipStream
                                    ?.getInputStream(entry)
                                    ?.buffered()
                                outputStream = file.outputStream().buffered()

                                val buffer = ByteArray(1024 * 1024)
                                var length = 0
                                // Copies in 1 MiB chunks until read returns -1; length holds each
                                // chunk's byte count.
                                while (inputStream?.read(buffer)?.also { length = it } != -1) {
                                    outputStream.write(buffer, 0, length)
                                }
                            } catch (e: Exception) {
                                // A failed entry is skipped and its partial file removed;
                                // extraction goes on with the next one.
                                outputStream?.close()
                                file.delete()
                            } finally {
                                inputStream?.close()
                                outputStream?.close()
                            }
                        }
                    }
                }

                if (deleteZip) downloadedFile.delete()

                File(newDirPath + File.separator + "config.json")
            }

            // Success needs config.json directly inside the new folder; its parent, the folder
            // path, is passed on.
            if (extractDir.exists()) onSuccess?.invoke(extractDir.parent.orEmpty())
            else onFailure?.invoke()
        } catch (e: Exception) {
            // Any thrown error deletes the archive regardless of deleteZip.
            File(zipPath).let { f -> if (f.exists()) f.delete() }
            onFailure?.invoke()
        } finally {
            try {
                zipStream?.close()
            } catch (e: Exception) {
            }
        }
    }
}
