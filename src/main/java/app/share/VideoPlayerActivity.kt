package app.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.base.BaseBindingActivity
import app.camerax.ui.databinding.VideoPreviewActivityBinding
import app.gallery.media.model.Video
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer

/** Plays one video of the plain gallery (or a freshly saved edit) full screen. */
class VideoPlayerActivity : BaseBindingActivity<VideoPreviewActivityBinding>() {
    var player: SimpleExoPlayer? = null

    override fun inflateBinding(inflater: LayoutInflater): VideoPreviewActivityBinding =
        VideoPreviewActivityBinding.inflate(inflater)

    override fun setupView(binding: VideoPreviewActivityBinding, savedInstanceState: Bundle?) {
        // start() always puts the video under "Video".
        val video = intent.getParcelableExtra<Video>("Video")!!
        val exoPlayer = SimpleExoPlayer.Builder(this).build()
        binding.playerView.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(video.uri))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        player = exoPlayer
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, video: Video) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("Video", video)
            context.startActivity(intent)
        }
    }
}
