// Stand-in for the app's GL video package (app.camerax.video.gl), which is not in the sources: GL and
// MediaCodec don't run in Robolectric. The export reads the source's video size (an IOException when it
// has none), runs the filter's calls, and copies the source's bytes to a new file under the app's
// Movies folder on a worker thread, reporting progress as bytes copied of the total; the picture is not
// re-encoded.
package app.camerax.video.gl;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Exports a video through a filter to a new file. */
public class Layer {
    public Uri inputUri;
    public int rotation;
    public AdSettings filter;
    public ProgressListener listener;

    public void setInputUri(Uri inputUri) {
        this.inputUri = inputUri;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFilter(AdSettings filter) {
        this.filter = filter;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void start(Context context) throws IOException {
        Size size = VideoEditor.readVideoSize(context, inputUri);
        if (size == null) {
            throw new IOException("No video track in " + inputUri);
        }
        // A quarter turn swaps the output's sides.
        final int width = rotation % 180 == 0 ? size.getWidth() : size.getHeight();
        final int height = rotation % 180 == 0 ? size.getHeight() : size.getWidth();
        final long total;
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(inputUri, "r")) {
            total = fd.getStatSize();
        }
        final InputStream in = context.getContentResolver().openInputStream(inputUri);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        final File out = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        final OutputStream os = new FileOutputStream(out);
        new Thread(() -> {
            try (InputStream input = in; OutputStream output = os) {
                filter.create();
                filter.onSizeChanged(width, height);
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int n;
                while ((n = input.read(buffer)) > 0) {
                    filter.onDraw(0);
                    output.write(buffer, 0, n);
                    done += n;
                    listener.onProgress(total, done);
                }
                filter.destroy();
            } catch (IOException e) {
                out.delete();
                throw new RuntimeException(e);
            }
            listener.onCompleted(Uri.fromFile(out));
        }, "video-export").start();
    }

    /** Told the progress of an export, then its output. */
    public interface ProgressListener {
        void onProgress(long totalTimeUs, long timeUs);

        void onCompleted(Uri outputUri);
    }
}
