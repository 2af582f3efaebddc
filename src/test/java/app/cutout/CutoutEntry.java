package app.cutout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import app.album.PickerTaps;
import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.cutout.edit.page.CutoutEditPage;
import app.editor.core.ui.util.ClickThrottle;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.MainActivity;
import app.share.MediaSelectActivity;
import app.share.SplashActivity;
import app.splash.popup.NewcomerDialog;
import belveTo.CutoutEditActivity;
import com.lanvorio.mmcameracts.R;

/** The home's cutout tab as a user takes it: the picker, my photo there, then the cutout editor once it has cut the photo out. */
final class CutoutEntry {
    private CutoutEntry() {
    }

    static CutoutEditActivity open(Bitmap photo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a new process: no user type, picker options or editor launch of an earlier test
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        CutoutEditActivity.lastClickTime = 0;
        // nor a save within the save guard's time (each test's clock restarts)
        Field lastSave = ClickThrottle.class.getDeclaredField("lastTime");
        lastSave.setAccessible(true);
        lastSave.setLong(null, 0L);
        File file = PickerTaps.insertPhotos(app, "me.png")[0];
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the app started from the launcher for a user of the tabbed home
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        for (int i = 0; i < 300 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a new user is first offered the newcomer benefits, which open the face camera when its countdown ends:
        // they give them up, and leave the guide that this opens
        for (Dialog offer : ShadowDialog.getShownDialogs()) {
            if (offer instanceof NewcomerDialog && offer.isShowing()) {
                offer.findViewById(R.id.giveUp).performClick();
                offer.dismiss();
            }
        }
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.ll_tab_2).performClick();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the picker's first tap comes after the tap guard's time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the grid's first cell is the camera
        PickerTaps.pickAndGoOn(picker, 1);
        CutoutEditActivity editor = Robolectric.buildActivity(CutoutEditActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        CutoutEditPage page = editor.editPage;
        // the cutout step cuts the photo out in the background and closes; the cut-out is the first layer
        for (int i = 0; i < 750 && (page.cutoutTool != null || page.layerManager.getLayers().isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // nor any for the next test
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        return editor;
    }

    /** Opens the guide's strip of add items with its toggle and taps the item that reads this name. */
    static void tapAddItem(CutoutEditActivity editor, int name) {
        editor.findViewById(R.id.xn).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView items = editor.findViewById(R.id.ar2);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (editor.getString(name).contentEquals(((TextView) item.findViewById(R.id.b0f)).getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no add item " + editor.getString(name));
    }
}
