package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callback.core.core.article.ArticleInfo;
import app.callback.core.core.article.TrendRecord;
import app.core.common.feature.privacy.PrivacyHelper;
import app.core.push.push.notify.image.NotificationHelper;
import app.init.AppInitializer;
import app.notification2.NotificationConfig;
import app.push.ui.LaunchActivity;
import app.push.ui.Notifier;

/**
 * Push notices: after consent the start hands the push code the app's notice settings; a message
 * as the push SDK hands it over is shown with them, and its tap opens the push launch screen,
 * which routes the tap and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushTest {

    @Test
    public void startSetsNoticeSettingsAndATapIsRouted() {
        Application application = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(application);
        AppInitializer.init(application);
        shadowOf(Looper.getMainLooper()).idle();

        Notifier notifier = app.push.ui.PushNotifierHolder.getNotifier();
        NotificationConfig config = notifier.getConfig(900000);
        assertEquals(com.lanvorio.mmcameracts.R.drawable.adb, config.smallIcon);
        assertEquals("c_id_push_900000", config.channelId);
        // an id outside the listed ones keeps the default icon
        assertEquals(com.lanvorio.mmcameracts.R.drawable.ad7, notifier.getConfig(5).smallIcon);

        ArticleInfo message = new ArticleInfo();
        message.id = 900000;
        message.type = 1;
        message.displayType = 2;
        message.url = "Spring frames";
        assertTrue(NotificationHelper.dispatch(application, new TrendRecord(), message, "c", "e"));

        PendingIntent tap = NotificationHelper.createPendingIntent(application, new TrendRecord(), message, "c", "e");
        Intent opened = shadowOf(tap).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), opened.getComponent().getClassName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, opened).setup().get();
        assertTrue(launch.isFinishing());
    }
}
