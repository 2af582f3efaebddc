package app.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lanvorio.mmcameracts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import app.core.common.feature.privacy.PrivacyHelper;
import app.privacy.agreement.SdkInitializer;
import app.share.MainActivity2;
import app.share.WebActivity;

/** The plain home's menu: the privacy policy row opens the web page on the policy that the app ships. */
@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {

    @Test
    public void privacyRowOpensTheShippedPolicy() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitializer.startDefault(SdkInitializer.INSTANCE, from, null, 2, null);
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class, shadowOf(from).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.preference_privacy).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        String prefix = "file:///android_asset/";
        assertTrue(url, url.startsWith(prefix));
        try (InputStream in = page.getAssets().open(url.substring(prefix.length()))) {
            assertTrue(in.read() >= 0);
        }
    }
}
