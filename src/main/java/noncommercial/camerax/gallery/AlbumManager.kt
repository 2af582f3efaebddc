/*
 * Reads the device's shared image and video collections from MediaStore, groups the rows into
 * albums by bucket id, and saves a bitmap into the shared image collection as a PNG. Both query
 * methods switch to Dispatchers.IO and walk the cursor once. Each row is added to a map of album
 * id to album, and the map's values are returned. Each item copies its album's id and name and
 * carries its timestamps converted from seconds to milliseconds. saveBitmap blocks: it inserts a
 * row, streams the compressed pixels into it, and on Q and later then clears the pending flag.
 */
package noncommercial.camerax.gallery

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.Images
import android.provider.MediaStore.MediaColumns

import androidx.annotation.WorkerThread

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import app.gallery.media.model.Album
import app.gallery.media.model.Photo
import app.gallery.media.model.PhotoAlbum
import app.gallery.media.model.Video
import app.gallery.media.model.VideoAlbum
import app2.common.AdConfigProxy.AdConfigProxy.AlbumFolderName

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state between calls, so the three methods are independent of one another.
 */
object AlbumManager {

    /**
     * Returns one album per distinct BUCKET_ID, in the order each bucket first appears in the
     * cursor, because mutableMapOf keeps insertion order. Rows come sorted by datetaken
     * descending, so each album's list runs newest first. Returns an empty list when the query
     * yields no cursor or no rows.
     */
    suspend fun queryPhotoAlbums(context: Context): List<Album<Photo>> = withContext(Dispatchers.IO) {
        // The same base URI is used to build each item's URI, so items are addressed under the
        // collection they were read from.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            Images.Media.EXTERNAL_CONTENT_URI
        }

        // A null cursor returns an empty list instead of throwing.
        val cursor = context.contentResolver.query(
            uri,
            arrayOf(
                Images.Media._ID, Images.Media.BUCKET_ID, Images.Media.BUCKET_DISPLAY_NAME,
                Images.Media.DATE_ADDED, Images.Media.DATE_MODIFIED, Images.Media.SIZE
            ), "", null, "datetaken DESC"
        ) ?: return@withContext emptyList()

        // use closes the cursor even if a column lookup below throws.
        cursor.use {
            val albumMap = mutableMapOf<Int, PhotoAlbum>()
            // On an empty cursor moveToFirst is false, so the column lookups are skipped and the
            // map stays empty.
            if (cursor.moveToFirst()) {
                // Column indices are looked up once, before the loop, rather than for every row.
                val idColumn =
                    cursor.getColumnIndexOrThrow(Images.ImageColumns._ID)
                val dateAddedColumn =
                    cursor.getColumnIndexOrThrow(Images.ImageColumns.DATE_ADDED)
                val dateModifiedColumn =
                    cursor.getColumnIndexOrThrow(Images.ImageColumns.DATE_MODIFIED)
                val albumIdColumn =
                    cursor.getColumnIndexOrThrow(Images.ImageColumns.BUCKET_ID)
                val albumColumn =
                    cursor.getColumnIndexOrThrow(Images.ImageColumns.BUCKET_DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndexOrThrow(Images.ImageColumns.SIZE)

                do {
                    val id = cursor.getInt(idColumn)
                    val dateAdded = cursor.getInt(dateAddedColumn)
                    val dateModified = cursor.getInt(dateModifiedColumn)
                    val albumId = cursor.getInt(albumIdColumn)
                    // A null bucket name becomes "Unknown". An album keeps the name from its first
                    // row, and later rows of the same bucket do not change it.
                    val albumName = (if (cursor.isNull(albumColumn)) null else cursor.getString(albumColumn))
                        ?: "Unknown"
                    // For example, id 42 yields the base URI with "/42" appended.
                    val photoUri = ContentUris.withAppendedId(uri, id.toLong())
                    val size = cursor.getLong(sizeColumn)

                    // The album is created the first time its bucket id is seen, and later rows
                    // append to it.
                    val album = albumMap.getOrPut(albumId) {
                        PhotoAlbum(albumId, albumName, mutableListOf())
                    }
                    album.mediaList.add(
                        Photo(
                            id,
                            album.id,
                            album.name,
                            TimeUnit.SECONDS.toMillis(dateAdded.toLong()),
                            TimeUnit.SECONDS.toMillis(dateModified.toLong()),
                            photoUri,
                            size
                        )
                    )
                } while (cursor.moveToNext())
            }
            // Copies the values into a new list so the map itself is not returned.
            albumMap.values.toList()
        }
    }

    /**
     * Same flow as queryPhotoAlbums, with DURATION added to the projection and to each item.
     */
    suspend fun queryVideoAlbums(context: Context): List<Album<Video>> = withContext(Dispatchers.IO) {
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }

        val cursor = context.contentResolver.query(
            uri,
            arrayOf(
                MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE
            ), "", null, "datetaken DESC"
        ) ?: return@withContext emptyList()

        cursor.use {
            val albumMap = mutableMapOf<Int, VideoAlbum>()
            if (cursor.moveToFirst()) {
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID)
                val dateAddedColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED)
                val dateModifiedColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED)
                val albumIdColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID)
                val albumColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE)
                val durationColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)

                do {
                    val id = cursor.getInt(idColumn)
                    val dateAdded = cursor.getInt(dateAddedColumn)
                    val dateModified = cursor.getInt(dateModifiedColumn)
                    val albumId = cursor.getInt(albumIdColumn)
                    val albumName = (if (cursor.isNull(albumColumn)) null else cursor.getString(albumColumn))
                        ?: "Unknown"
                    val videoUri = ContentUris.withAppendedId(uri, id.toLong())
                    val size = cursor.getLong(sizeColumn)
                    // Duration is passed through unchanged, unlike the dates, which are converted.
                    val duration = cursor.getLong(durationColumn)

                    val album = albumMap.getOrPut(albumId) {
                        VideoAlbum(albumId, albumName, mutableListOf())
                    }
                    album.mediaList.add(
                        Video(
                            id,
                            album.id,
                            album.name,
                            TimeUnit.SECONDS.toMillis(dateAdded.toLong()),
                            TimeUnit.SECONDS.toMillis(dateModified.toLong()),
                            videoUri,
                            size,
                            duration
                        )
                    )
                } while (cursor.moveToNext())
            }
            albumMap.values.toList()
        }
    }

    /**
     * Must run off the main thread. Throws IOException if the row cannot be inserted or the bitmap
     * cannot be compressed. On success, returns the new item's content URI as a string.
     */
    @WorkerThread
    fun saveBitmap(context: Context, photo: Bitmap): String {
        val contentValues = ContentValues()
        // The millisecond-resolution pattern with Locale.US keeps the digits ASCII. Two saves
        // within the same millisecond would get the same name.
        contentValues.put(
            MediaColumns.DISPLAY_NAME,
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis())
        )
        contentValues.put(MediaColumns.MIME_TYPE, "image/png")
        // A single reading feeds both columns, so they match, and both are stored in seconds.
        val currentTimeMillis = System.currentTimeMillis()
        contentValues.put(MediaColumns.DATE_ADDED, TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis))
        contentValues.put(MediaColumns.DATE_MODIFIED, TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis))
        // A check of greater than P is the same as Q or later, the levels where RELATIVE_PATH and
        // IS_PENDING exist. The file goes under Pictures, in a folder named from
        // AlbumFolderName.getAlbumName() plus "-Image".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(
                MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                        + File.separator + AlbumFolderName.getAlbumName() + "-Image"
            )
            // Keep the entry hidden until the bitmap has been written.
            contentValues.put(MediaColumns.IS_PENDING, 1)
        }
        val resolver = context.contentResolver

        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            Images.Media.EXTERNAL_CONTENT_URI
        }
        // The row is created before any pixel data exists. Its URI is the target for the stream
        // below.
        val uri = resolver.insert(contentUri, contentValues)
        if (uri == null) {
            throw IOException("Unable to create MediaStore entry.")
        }
        // PNG is lossless, so the quality value of 100 has no effect. use closes the stream after
        // writing.
        resolver.openOutputStream(uri)!!.use {
            if (!photo.compress(Bitmap.CompressFormat.PNG, 100, it)) {
                throw IOException("Failed to compress bitmap.")
            }
        }
        // The same version test as above, so the flag is cleared only where it was set. Clearing
        // contentValues first means the update changes only IS_PENDING, which makes the image
        // visible to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.clear()
            contentValues.put(MediaColumns.IS_PENDING, 0)
            resolver.update(uri, contentValues, null, null)
        }
        return uri.toString()
    }
}
