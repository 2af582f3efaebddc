package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.market.channel.MarketHelper;

/** Rate us: rating goes to the first installed app store, on this app's page. */
@RunWith(RobolectricTestRunner.class)
public class RateUsStoreTest {

    private static Intent storeIntent(Application app, String market) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        intent.setPackage(market);
        return intent;
    }

    private static void installStore(Application app, String market) {
        PackageInfo info = new PackageInfo();
        info.packageName = market;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new android.content.pm.ActivityInfo();
        resolve.activityInfo.packageName = market;
        resolve.activityInfo.name = market + ".Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(storeIntent(app, market), resolve);
    }

    @Test
    public void theStoreFirstInOrderOpensOnThisAppsPage() {
        Application app = RuntimeEnvironment.getApplication();
        installStore(app, "com.xiaomi.market");
        installStore(app, "com.huawei.appmarket");

        String market = MarketHelper.INSTANCE.findMarketPackage(app);
        MarketHelper.INSTANCE.openMarket(app, market);

        assertEquals("com.huawei.appmarket", market);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), started.getDataString());
        assertEquals("com.huawei.appmarket", started.getPackage());
    }

    @Test
    public void withoutAStoreNothingOpens() {
        Application app = RuntimeEnvironment.getApplication();

        assertEquals("", MarketHelper.INSTANCE.findMarketPackage(app));
        MarketHelper.INSTANCE.openMarket(app, "com.xiaomi.market");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
