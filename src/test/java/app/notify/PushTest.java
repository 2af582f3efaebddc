package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.callback.core.core.article.ArticleInfo;
import app.callback.core.core.article.TrendRecord;
import app.camera.core.EditorApps;
import app.core.common.feature.privacy.PrivacyHelper;
import app.core.push.push.notify.image.NotificationHelper;
import app.deeplink.init.PushEntry;
import app.notification2.NotificationConfig;
import app.push.ui.Notifier;
import app.share.WebPageActivity;

/**
 * Job 56: after consent the app hands the push code its notification settings; a message handed
 * over as the push SDK does reports to the app's event sink, and a tapped link opens the web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushTest {

    @Test
    public void pushSettingsMessagesAndLinks() {
        Application application = RuntimeEnvironment.getApplication();
        final List<Integer> events = new ArrayList<>();
        EditorApps.setCallback(new EditorApps.AppCallback() {
            public String getValue(String key) { return null; }
            public void onEvent(int eventId, Bundle bundle) { }
            public void onResult(int code, Bundle bundle) { events.add(code); }
        });

        // nothing is set up before consent (an earlier test's start may have left its notifier)
        app.push.ui.NotificationHelper.setConfig(null);
        PushEntry.Companion.start();
        assertNull(app.push.ui.NotificationHelper.getNotifier());

        PrivacyHelper.setAgreed(application);
        PushEntry.Companion.start();
        Notifier notifier = app.push.ui.NotificationHelper.getNotifier();
        NotificationConfig config = notifier.getConfig(900000);
        assertEquals(com.lanvorio.mmcameracts.R.drawable.adb, config.smallIcon);
        assertEquals(com.lanvorio.mmcameracts.R.mipmap.c, config.largeIcon);
        assertEquals("c_id_push_900000", config.channelId);
        // an id outside the listed ones keeps the default icon
        assertEquals(com.lanvorio.mmcameracts.R.drawable.ad7, notifier.getConfig(5).smallIcon);

        ArticleInfo message = new ArticleInfo();
        message.id = 900000;
        message.type = "1";
        message.displayType = 3;
        message.url = "Spring frames";
        assertTrue(NotificationHelper.dispatch(application, new TrendRecord(), message, "c", "e"));
        assertEquals(Integer.valueOf(67244405), events.get(0));
        assertFalse(NotificationHelper.dispatch(application, new TrendRecord(), null, "c", "e"));

        // a pushed link that is not a deep link opens in the web page screen
        notifier.send("Spring", "https://frames.example/spring", false, "m1");
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://frames.example/spring", started.getStringExtra("extra_url"));
        assertEquals("Spring", started.getStringExtra("extra_title"));
    }
}
