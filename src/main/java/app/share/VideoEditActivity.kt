package app.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.base.BaseBindingActivity
import app.camerax.ui.databinding.VideoEditorActivityBinding
import app.gallery.media.model.Video
import app.videoedit.fragment.EditVideoFragment

/** Hosts the video editor for one video of the plain gallery. */
class VideoEditActivity : BaseBindingActivity<VideoEditorActivityBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): VideoEditorActivityBinding =
        VideoEditorActivityBinding.inflate(inflater)

    override fun setupView(binding: VideoEditorActivityBinding, savedInstanceState: Bundle?) {
        // start() always puts the video under "Video".
        val video = intent.getParcelableExtra<Video>("Video")!!
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, EditVideoFragment.Companion().newInstance(video))
            .commit()
    }

    companion object {
        fun start(context: Context, video: Video) {
            val intent = Intent(context, VideoEditActivity::class.java)
            intent.putExtra("Video", video)
            context.startActivity(intent)
        }
    }
}
