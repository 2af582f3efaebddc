package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lanvorio.mmcameracts.R;

import app.attribution.AppPageLinks;
import app.share.AgreementActivity;
import app.share.TemplateDetailActivity;
import app.share.TemplateLinkActivity;
import app.share.WebActivity;

/** Deep links: route targets "contract_us_setting_page" and "details_routes" lead on to their pages. */
@RunWith(RobolectricTestRunner.class)
public class RouteScreensTest {

    @Test
    public void agreementRowOpensTheUserAgreementPage() {
        AgreementActivity activity = Robolectric.setupActivity(AgreementActivity.class);
        activity.findViewById(R.id.tv_user_agreement).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppPageLinks.INSTANCE.getUserAgreementUrl(activity), next.getStringExtra("url"));
        // The page is the agreement that the app ships.
        assertEquals("file:///android_asset/user_agreement.html", next.getStringExtra("url"));
    }

    @Test
    public void templateLinkHandsItsParametersToTheTemplatePage() {
        Intent link = new Intent().putExtra("extra_id", "12").putExtra("selected", "7");
        TemplateLinkActivity activity = Robolectric.buildActivity(TemplateLinkActivity.class, link).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("extra_id"));
        assertEquals("7", next.getStringExtra("selected"));
        assertTrue(activity.isFinishing());
    }
}
