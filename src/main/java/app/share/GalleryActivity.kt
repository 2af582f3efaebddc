/*
 * Shows the device's photo and video albums as tabbed pages once read-storage permission is
 * granted. GalleryActivity asks for the permission, then queries photo albums followed by video
 * albums on a main-thread coroutine, and builds a pager with one AlbumFragment per album, each
 * titled with the album name. Each AlbumFragment takes its album from its arguments and shows the
 * media in a three-column grid; tapping a cell opens a dialog to view or edit a photo, or to play
 * or edit a video. On Android Q and later, thumbnails load on a shared background executor, and a
 * view tag discards results that arrive late; older versions load through Glide.
 */
package app.share

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseBindingActivity
import app.base.BaseBindingFragment
import app.camera2.createExecutor
import app.camera2.runOnMain
import app.camera2.screenWidth
import app.camerax.ui.R
import app.camerax.ui.databinding.NcCameraxFragmentAlbumBinding
import app.camerax.ui.databinding.AlbumListItemBinding
import app.databinding.click.ViewClickKt
import app.gallery.media.model.Album
import app.gallery.media.model.Media
import app.gallery.media.model.Photo
import app.gallery.media.model.Video
import app2.permission.util.PermissionUtils
import noncommercial.camerax.gallery.AlbumManager
import app2.permission.util.PermissionResultCallback
import app2.ui.support.widget.dialog.ChoiceDialog as DialogAdConfig
import com.bumptech.glide.Glide
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.IOException

class GalleryActivity : BaseBindingActivity<app.camerax.ui.databinding.GalleryActivityBinding>() {
    /**
     * Tied to the activity's lifetime: onDestroy cancels it, so an album query still running when
     * the activity is destroyed does not go on to touch the binding.
     */
    private val scope = MainScope()

    override fun setupView(binding: app.camerax.ui.databinding.GalleryActivityBinding, savedInstanceState: Bundle?) {
        PermissionUtils.with(this).permissions(READ_EXTERNAL_STORAGE).callback(object : PermissionResultCallback {
            override fun onGranted(granted: MutableList<String>, all: Boolean) {
                // The albums are queried only when the callback reports every requested permission
                // as granted; otherwise the activity closes, just as it does in onDenied.
                if (all) {
                    scope.launch {
                        // Photo albums come first in the list, so their tabs always come before
                        // the video album tabs.
                        val albums = AlbumManager.queryPhotoAlbums(this@GalleryActivity) + AlbumManager.queryVideoAlbums(this@GalleryActivity)
                        // The adapter holds the fetched list, so the page count, each page's
                        // fragment and each tab title all index into the same albums list.
                        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                            override fun getCount(): Int {
                                return albums.size
                            }

                            override fun getItem(position: Int): Fragment {
                                return AlbumFragment.newInstance(albums[position])
                            }

                            override fun getPageTitle(position: Int): CharSequence? {
                                return albums[position].name
                            }
                        }
                        // The tabs take their labels from getPageTitle, so this call must come
                        // after the adapter is set.
                        binding.tabLayout.setupWithViewPager(binding.viewPager)
                    }
                } else {
                    finish()
                }
            }

            override fun onDenied(denied: MutableList<String>, never: Boolean) {
                finish()
            }
        })
    }

    override fun inflateBinding(inflater: LayoutInflater): app.camerax.ui.databinding.GalleryActivityBinding {
        return app.camerax.ui.databinding.GalleryActivityBinding.inflate(inflater)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * One pager page: it lists the media of the single album that newInstance placed in its
     * arguments.
     */
    class AlbumFragment : BaseBindingFragment<NcCameraxFragmentAlbumBinding>() {
        override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NcCameraxFragmentAlbumBinding {
            return NcCameraxFragmentAlbumBinding.inflate(inflater)
        }

        override fun setupView(binding: NcCameraxFragmentAlbumBinding, savedInstanceState: Bundle?) {
            // The key must match the one used in newInstance; the !! throws if the fragment was
            // created without that argument.
            val album = requireArguments().getParcelable<Album<Media>>("MEDIA_ALBUM")!!
            binding.recyclerView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerView.adapter = object : RecyclerView.Adapter<ThumbnailViewHolder>() {
                override fun getItemCount(): Int {
                    return album.medias.size
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
                    return ThumbnailViewHolder.create(binding.recyclerView.context)
                }

                override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
                    // Each cell is a square one third of the screen width, for example 360 px on a
                    // 1080 px screen; the same value sets the size of the thumbnail request.
                    val mediaSize = (screenWidth() / 3f).toInt()
                    val layoutParams = holder.binding.content.layoutParams as FrameLayout.LayoutParams
                    layoutParams.width = mediaSize
                    layoutParams.height = mediaSize
                    holder.binding.content.layoutParams = layoutParams
                    // The listener is set again on every bind and reads the media at the bound
                    // position only when a click happens.
                    ViewClickKt.setDebouncedClick(holder.itemView) {
                        val media = album.medias[position]
                        // There is no else branch, so media that is neither Photo nor Video
                        // ignores the click.
                        when (media) {
                            is Photo -> {
                                // Both dialog items dismiss the dialog before starting the target
                                // activity with the tapped media.
                                val dialog = DialogAdConfig.ControllerHandler(requireActivity())
                                dialog.addItem(
                                    binding.recyclerView.context.getString(R.string.nc_camerax_view_image)) { dialog, _ ->
                                        dialog.dismiss()
                                        PhotoPreviewActivity2.Companion.launch(binding.recyclerView.context, media)
                                    }
                                dialog.addItem(
                                    binding.recyclerView.context.getString(R.string.nc_camerax_edit_image)) { dialog, _ ->
                                        dialog.dismiss()
                                        PhotoEditActivity2.start(binding.recyclerView.context, media)
                                    }
                                dialog.setTitle(R.string.nc_camerax_please_choose)
                                dialog.create().show()
                            }

                            is Video -> {
                                val dialog = DialogAdConfig.ControllerHandler(requireActivity())
                                dialog.addItem(
                                    binding.recyclerView.context.getString(R.string.nc_camerax_play_video)) { dialog, _ ->
                                        dialog.dismiss()
                                        VideoPlayerActivity.start(binding.recyclerView.context, media)
                                    }
                                dialog.addItem(
                                    binding.recyclerView.context.getString(R.string.nc_camerax_edit_video)) { dialog, _ ->
                                        dialog.dismiss()
                                        VideoEditActivity.start(binding.recyclerView.context, media)
                                    }
                                dialog.setTitle(R.string.nc_camerax_please_choose)
                                dialog.create().show()
                            }
                        }
                    }
                    // Visibility is set on every bind because holders are reused; without this, a
                    // holder that showed a video would keep its duration label when rebound to a
                    // photo.
                    when (val media = album.medias[position]) {
                        is Photo -> {
                            holder.binding.duration.visibility = View.GONE
                            holder.bind(binding.recyclerView.context, media.uri, mediaSize, position)
                        }
                        is Video -> {
                            holder.binding.duration.visibility = View.VISIBLE
                            holder.bind(binding.recyclerView.context, media.uri, mediaSize, position)
                            holder.binding.duration.text = formatDuration(media.duration)
                        }
                    }
                }

                override fun onViewRecycled(holder: ThumbnailViewHolder) {
                    // Lets the holder cancel its pending image load before it is reused.
                    holder.recycle()
                    super.onViewRecycled(holder)
                }
            }
        }

        // Formats milliseconds as mm:ss, or hh:mm:ss when there is an hour part
        private fun formatDuration(time: Long): String {
            // Hours wrap modulo one day. Example: 3,725,000 ms gives h=1, m=2, s=5, so "01:02:05";
            // 65,000 ms gives h=0, so "01:05".
            val h = time % DateUtils.DAY_IN_MILLIS / DateUtils.HOUR_IN_MILLIS
            val m = time % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS
            val s = time % DateUtils.MINUTE_IN_MILLIS / 1000
            // Values below 10 get a leading zero; larger values are printed as they are.
            val hh = if (h < 10) "0$h" else "" + h
            val mm = if (m < 10) "0$m" else "" + m
            val ss = if (s < 10) "0$s" else "" + s
            return if (h == 0L) "$mm:$ss" else "$hh:$mm:$ss"
        }

        companion object {
            fun newInstance(album: Album<out Media>): AlbumFragment {
                val fragment = AlbumFragment()
                // The album goes into the bundle under the key that setupView reads back with
                // getParcelable.
                fragment.arguments = bundleOf("MEDIA_ALBUM" to album)
                return fragment
            }
        }

        /**
         * Holds one grid cell and loads its image, picking the path by API level.
         */
        class ThumbnailViewHolder(val binding: AlbumListItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(context: Context, uri: Uri, mediaSize: Int, position: Int) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The tag marks which position this holder currently shows
                    binding.media.setTag(R.id.nc_camerax_list_thumbnail, position)
                    // The thumbnail is decoded off the main thread; the holder and position are
                    // passed along so the result can be checked when it comes back.
                    executor.execute {
                        loadThumbnail(context, uri, mediaSize, this, position)
                    }
                } else {
                    // Below Q, Glide loads the image into the view, and recycle clears that load.
                    Glide.with(binding.media).load(uri).into(binding.media)
                }
            }

            fun recycle() {
                // On Q and later, nothing is cancelled here; late thumbnails are filtered in
                // setThumbnail by comparing positions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Glide.with(binding.media).clear(binding.media)
                }
            }

            companion object {
                /**
                 * One executor is shared by every holder and sized to the number of available
                 * processors, so at most that many thumbnail loads run at the same time.
                 */
                private val executor = createExecutor(Runtime.getRuntime().availableProcessors())

                fun create(context: Context): ThumbnailViewHolder {
                    return ThumbnailViewHolder(AlbumListItemBinding.inflate(LayoutInflater.from(context)))
                }

                @RequiresApi(Build.VERSION_CODES.Q)
                fun loadThumbnail(context: Context, uri: Uri, mediaSize: Int, viewHolder: ThumbnailViewHolder, position: Int) {
                    val thumbnail = try {
                        // Asks for a square thumbnail of mediaSize pixels per side. If it fails
                        // with an IOException, the method returns and the image view stays as it
                        // was.
                        context.contentResolver.loadThumbnail(uri, Size(mediaSize, mediaSize), null)
                    } catch (e: IOException) {
                        return
                    }
                    // Views may be touched only on the main thread, so the bitmap is applied
                    // there.
                    runOnMain { viewHolder.setThumbnail(position, thumbnail) }
                }

                // Drops the bitmap if the holder was rebound to another position meanwhile
                fun ThumbnailViewHolder.setThumbnail(position: Int, thumbnail: Bitmap) {
                    // The tag was stored as an Int in bind; toString and toInt turn it back into a
                    // position number.
                    val tag = binding.media.getTag(R.id.nc_camerax_list_thumbnail).toString().toInt()
                    // Example: a holder bound to position 4 is scrolled away and rebound to 20
                    // before position 4's thumbnail arrives; the tag now reads 20, so that bitmap
                    // is not shown.
                    if (position == tag) binding.media.setImageBitmap(thumbnail)
                }
            }
        }
    }
}
