package app.album;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import album.gallery.lib.picker.ui.MediaSelectFragment;
import app.album.notice.MediaDataManager;
import app.camera.ClickGuard;
import app.gallery.ui.album.bucket.AlbumFragment;
import app.share.MediaSelectActivity;
import com.lanvorio.mmcameracts.R;

/** The picker as a user uses it: the test's photos in MediaStore, taps on the grid's cells and on "next". */
public final class PickerTaps {
    private PickerTaps() {
    }

    /** Puts photos (empty files) into one MediaStore bucket, newest last; returns their files. */
    public static File[] insertPhotos(Application app, String... names) throws IOException {
        // A new process: no tap of an earlier test holds the tap guard (each test's clock restarts).
        try {
            Field last = ClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A new MediaStore: the process-wide media cache (MediaDataManager.instance) of an earlier test's photos goes, with its worker thread.
        if (MediaDataManager.instance != null) {
            MediaDataManager.instance.thread.quit();
            MediaDataManager.instance = null;
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // The user has let the app read and write the photos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(app.getCacheDir(), names[i]);
            files[i].createNewFile();
            ContentValues v = new ContentValues();
            v.put("_data", files[i].getPath());
            v.put("mime_type", "image/jpeg");
            v.put("bucket_id", 7L);
            v.put("bucket_display_name", "Camera");
            v.put("date_added", 100 + i);
            v.put("date_modified", 100 + i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        return files;
    }

    public static MediaSelectFragment page(MediaSelectActivity picker) {
        return (MediaSelectFragment) picker.getSupportFragmentManager().findFragmentByTag(MediaSelectFragment.class.getSimpleName());
    }

    /** The shown album's grid once it lists its photos, laid out on a phone-sized screen. */
    public static RecyclerView grid(MediaSelectActivity picker) throws InterruptedException {
        RecyclerView grid = null;
        for (int i = 0; i < 200 && (grid == null || grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (Fragment f : page(picker).getChildFragmentManager().getFragments()) {
                if (f instanceof AlbumFragment && f.isVisible()) {
                    grid = f.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    /** Taps a cell's check mark (the pick), then "next"; each tap after the last one's guard. */
    public static void pickAndGoOn(MediaSelectActivity picker, int cell) throws InterruptedException {
        grid(picker).getChildAt(cell).findViewById(R.id.check_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page(picker).getView().findViewById(R.id.rl_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a cell's picture (not its check mark). */
    public static void tapPicture(MediaSelectActivity picker, int cell) throws InterruptedException {
        View view = grid(picker).getChildAt(cell);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
