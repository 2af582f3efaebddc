package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;

import app.core.common.feature.privacy.PrivacyHelper;
import app.ipc.remote.ServiceFetcher;
import app.prefs.PrefsClient;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.page.camera.storage.StorageUtils;
import app.feature.share.ui.dialog.ShareDialogFragment;
import app.share.launch.ShareAppInfo;

/** Share out: the share sheet sends the picture through the app's FileProvider, or WeChat when it is there. */
@RunWith(RobolectricTestRunner.class)
public class ShareOutTest {
    @Before
    public void agreed() {
        // The user has agreed to the privacy terms, so the privacy guard lets the screens open.
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        // A new process: no preference store or binder of an earlier test.
        ServiceFetcher.binders.clear();
        ServiceFetcher.cachedService = null;
        ServiceFetcher.boundService = null;
        ServiceFetcher.bindingInProgress = false;
        PrefsClient.sPrefsService = null;
        // FileProvider keeps the folders of the first app it served for the whole process.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }


    private ShareDialogFragment showSheet(FragmentActivity activity, String imagePath, String url) {
        ShareDialogFragment sheet = new ShareDialogFragment("look", imagePath, url, "title", null, "desc");
        sheet.showIn(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void moreOpensTheChooserWithTheFileProviderUri() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        File image = new File(StorageUtils.createCacheImagePath(activity, ".jpg"));
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShareDialogFragment sheet = showSheet(activity, image.getPath(), "https://example.invalid/p");

        sheet.onMoreClicked();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.lanvorio.mmcameracts.fileprovider", stream.getAuthority());
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weChatThatIsNotInstalledIsOnlyToldToTheUser() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShareDialogFragment sheet = showSheet(activity, null, "https://example.invalid/p");
        ShareAppInfo weChat = new ShareAppInfo();
        weChat.setPackageName("com.tencent.mm");
        weChat.setAppName("WeChat");

        sheet.onAppSelected(weChat);

        assertEquals(String.format(activity.getString(com.lanvorio.mmcameracts.R.string.akl), "WeChat"),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutALinkNothingIsShared() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShareDialogFragment sheet = showSheet(activity, null, null);

        sheet.onMoreClicked();

        assertEquals(activity.getString(com.lanvorio.mmcameracts.R.string.akf), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSheetRecreatedOnRotationStillSharesItsLink() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        showSheet(controller.get(), null, "https://example.invalid/p");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity activity = controller.get();

        ((ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("transmit")).onMoreClicked();

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
