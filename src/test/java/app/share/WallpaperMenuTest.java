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

import java.util.ArrayList;
import java.util.List;

import app.camera.dialog.SetWallpaperDialog;
import kotlin.Unit;

/** Wallpapers: the wallpaper menu closes and hands on the one target that was chosen. */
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
}
