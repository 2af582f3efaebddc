package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;
import com.lanvorio.mmcameracts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.core.common.feature.privacy.PrivacyHelper;
import app.ipc.remote.ServiceFetcher;
import app.prefs.PrefsClient;
import app.report.entity.PageEntry;

/** Wallpapers: the detail page's "set" asks for the live-wallpaper consent once; only an agreement is remembered. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPrivacyTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        // Host: the system hands the app's binder service to the app's bind.
        IBinder registry = Robolectric.setupService(BinderService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BinderService.class), registry);
        // a new process: no preferences service kept from an earlier application
        PrefsClient.sPrefsService = null;
        ServiceFetcher.binders.clear();
        ServiceFetcher.cachedService = null;
        ServiceFetcher.boundService = null;
        ServiceFetcher.bindingInProgress = false;
    }

    private static Dialog tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancelAsksAgainAndConfirmIsRemembered() throws Exception {
        // A wallpaper whose video is kept already, so setting it needs no download.
        ArrayList<PageEntry> list = new ArrayList<>();
        list.add(new PageEntry(9003, 1, "http://127.0.0.1/v.mp4", "http://127.0.0.1/v.jpg"));
        File kept = WallpaperDeActivity.getLocalFileOf("9003");
        kept.getParentFile().mkdirs();
        kept.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDeActivity.class)
                .putExtra("wallpaper_list", list).putExtra("wallpaper_position", 0);
        WallpaperDeActivity page = Robolectric.buildActivity(WallpaperDeActivity.class, intent).setup().get();
        View set = page.findViewById(R.id.wallpaper_set);

        Dialog first = tap(set);
        first.findViewById(R.id.cancel).performClick();
        assertFalse(first.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());

        Dialog second = tap(set);
        second.findViewById(R.id.confirm).performClick();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(page).getNextStartedActivity().getAction());

        // agreed: the next "set" asks no more
        assertSame(second, tap(set));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(page).getNextStartedActivity().getAction());
    }
}
