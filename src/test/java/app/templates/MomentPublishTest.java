package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridLayout;

import androidx.core.content.FileProvider;

import com.lanvorio.mmcameracts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import app.camera.ShareTargets;
import app.share.PickShareAppActivity;
import app.share.launch.ShareAppInfo;
import app.share.launch.ShareLauncher;

/** Moments publish: publishing a moment: the share picker lists the apps that take an image and sends it to the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class MomentPublishTest {

    private static final ComponentName CHAT = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps each authority's roots in a static map; Robolectric gives every test its own
        // data dir, so roots cached by an earlier test would refuse this test's file.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The share targets are kept for the process once queried; an earlier test's start filled them.
        ShareTargets.instance.sendApps = null;
        ShareTargets.instance.sendMultipleApps = null;
        ShareTargets.instance.textApps = null;
        // The picker's taps pass ClickGuard, whose last tap is kept for the process.
        Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    @Test
    public void pickerListsImageTargetsAndSendsTheImageToTheTappedApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(CHAT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CHAT, filter);
        ShareTargets.init(app); // what the app's start does before any share
        File image = new File(app.getCacheDir(), "moment.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> images = new ArrayList<>();
        images.add(image.getAbsolutePath());
        ShareLauncher.start(host, images, true, "my moment", 7);
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(PickShareAppActivity.class.getName(), pick.getComponent().getClassName());

        PickShareAppActivity picker = Robolectric.buildActivity(PickShareAppActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridLayout grid = picker.findViewById(R.id.gridLayout);
        android.view.View chatItem = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.view.View root = grid.getChildAt(i).findViewById(R.id.item_root);
            if (CHAT.getPackageName().equals(((ShareAppInfo) root.getTag()).getPackageName())) {
                chatItem = root;
            }
        }
        assertNotNull("the image target is listed", chatItem);

        chatItem.performClick();

        Intent sent = shadowOf(picker).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(CHAT, sent.getComponent());
        assertEquals("image/*", sent.getType());
        assertEquals("my moment", sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void nothingToShareClosesThePickerWithAnError() {
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), PickShareAppActivity.class);
        PickShareAppActivity picker = Robolectric.buildActivity(PickShareAppActivity.class, empty).create().get();
        assertTrue(picker.isFinishing());
        assertEquals(picker.getString(R.string.error_msg_no_file_information), ShadowToast.getTextOfLatestToast());
    }
}
