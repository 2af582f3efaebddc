package app.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.DeepLinkActivity;
import app.share.MainActivity;
import app.share.MainActivity2;
import app.share.PhotoPageActivity;
import belveTo.CutoutEditActivity;

/** Deep links: once consent is given the Application registers the router; an app link of any of the app's hosts goes through DeepLinkActivity to its route's screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouteTest {

    @Test
    public void settingLinkOpensTheSettingsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // A new process whose user agrees now: the start that waits for consent runs.
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/setting", from, "test");
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), link.getComponent().getClassName());
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        assertEquals(PhotoPageActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens a link as the app does and follows DeepLinkActivity to the screen that it starts. */
    private static Intent open(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink(link, from, "test");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void everyHostOfTheAppsLinksReachesTheRoutesAndHomeIsTheUsersHome() {
        Application app = RuntimeEnvironment.getApplication();
        TaskManager.launched.set(false);
        UserAttributionManager.prefs = null;
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);

        // The save page's group photo link, as Android resolves it through the manifest.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://editor.example/cut_edit?cut_mode=group_photo"));
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLinkActivity.class.getName(), handler.activityInfo.name);
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        assertEquals(CutoutEditActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        // A link of a former package, rewritten to this one.
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.NATURAL);
        assertEquals(MainActivity2.class.getName(), open("xapplink://com.ptu.photoeditor/home").getComponent().getClassName());
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
        assertEquals(MainActivity.class.getName(), open("xapplink://photoeditor.example/store").getComponent().getClassName());
        UserAttributionManager.prefs = null;
    }
}
