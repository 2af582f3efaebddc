package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.camera.dialog.SetWallpaperDialog;
import app.wallpaper.helper.WallpaperHelper;
import kotlin.Unit;

/** Wallpapers: the wallpaper menu closes and hands on the one target that was chosen, and says when it set nothing. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperMenuTest {

    @Test
    public void eachChoiceClosesTheMenuAndReportsItsTarget() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<String> chosen = new ArrayList<>();
        SetWallpaperDialog menu = new SetWallpaperDialog();
        menu.setOnWallpaper(() -> { chosen.add("home"); return Unit.INSTANCE; });
        menu.setOnLockScreen(() -> { chosen.add("lock"); return Unit.INSTANCE; });
        menu.setOnBoth(() -> { chosen.add("both"); return Unit.INSTANCE; });
        menu.show(activity.getSupportFragmentManager(), "wallpaperSetting");
        shadowOf(Looper.getMainLooper()).idle();

        menu.getView().findViewById(com.lanvorio.mmcameracts.R.id.tv_set_both).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("both"), chosen);
        assertFalse(menu.isAdded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureThatCannotBeLoadedIsReportedAsNotSet() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        File picture = File.createTempFile("wallpaper", ".jpg");
        Files.write(picture.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        new WallpaperHelper().showWallpaperMenu(activity, picture.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        SetWallpaperDialog menu = (SetWallpaperDialog) activity.getSupportFragmentManager().findFragmentByTag("wallpaperSetting");

        menu.getView().findViewById(com.lanvorio.mmcameracts.R.id.tv_set_as_wallpaper).performClick();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            // the picture is loaded off the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(activity.getString(com.lanvorio.mmcameracts.R.string.o1), ShadowToast.getTextOfLatestToast());
    }
}
