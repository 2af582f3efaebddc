// Stand-in for the app's GL video package (app.camerax.video.gl), which is not in the sources: GL and
// MediaCodec don't run in Robolectric. The preview editor keeps the surface, renderer, source, looping
// and transform it is given, reads the video's size from the source's metadata, and drives the
// renderer's calls (create, size, one draw per play, destroy) on the caller's thread; no frame is decoded.
package app.camerax.video.gl;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;

import java.io.IOException;

/** Plays a video onto a surface through a renderer, with a transform. */
public class VideoEditor {
    public Surface surface;
    public int surfaceWidth;
    public int surfaceHeight;
    public AdSettings renderer;
    public boolean rendering;
    public Uri dataSource;
    public Size videoSize;
    public boolean looping;
    public boolean playing;
    public Transformation transformation;

    public void setSurface(Surface surface, int width, int height) {
        this.surface = surface;
        surfaceWidth = width;
        surfaceHeight = height;
        if (rendering) {
            renderer.onSizeChanged(width, height);
        }
    }

    public void setRenderer(AdSettings renderer) {
        this.renderer = renderer;
    }

    public void startRenderThread() {
        renderer.create();
        renderer.onSizeChanged(surfaceWidth, surfaceHeight);
        rendering = true;
    }

    public void reset() {
        playing = false;
        dataSource = null;
        videoSize = null;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setDataSource(Context context, Uri uri) {
        dataSource = uri;
        videoSize = readVideoSize(context, uri);
    }

    /** The video's size from the source's metadata; null when the source has no video track. */
    public Size getVideoSize() {
        return videoSize;
    }

    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    public void play(Context context, Uri uri) {
        if (dataSource == null) {
            setDataSource(context, uri);
        }
        playing = true;
        if (rendering) {
            renderer.onDraw(0);
        }
    }

    public void pause() {
        playing = false;
    }

    public void release() throws InterruptedException {
        playing = false;
        if (rendering) {
            rendering = false;
            renderer.destroy();
        }
        surface = null;
    }

    static Size readVideoSize(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width == null || height == null) {
                return null;
            }
            return new Size(Integer.parseInt(width), Integer.parseInt(height));
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
