package app.camera.base.ui

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the picture at the path (a file path or url) in this image view. */
fun ImageView.display(path: String?) {
    Glide.with(this).load(path).into(this)
}
