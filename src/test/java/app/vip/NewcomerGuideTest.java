package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.attribution.UserAttributionManager;
import app.splash.popup.NewGuide;
import com.bramerel.edit.free.vip.VipBuyActivity;

/** Job 45: the newcomer guide opens the VIP page for a new unnatural user, once, and never for a natural one. */
@RunWith(RobolectricTestRunner.class)
public class NewcomerGuideTest {
    @After
    public void forgetAttribution() {
        // The attribution store is kept per process: a later test starts with no user type.
        UserAttributionManager.prefs = null;
    }


    @Test
    public void guideOpensTheVipPageUntilItIsEnded() {
        Application context = RuntimeEnvironment.getApplication();
        UserAttributionManager.INSTANCE.saveAttrType(context, UserAttributionManager.UserAttributionType.UNNATURAL);
        NewGuide guide = new NewGuide.DefaultNewGuide();

        guide.startNewGuide(context);
        assertEquals(VipBuyActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        guide.endNewGuide(context);
        assertFalse(guide.isNewGuideEnable());
        guide.startNewGuide(context);
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void naturalUserGetsNoGuide() {
        Application context = RuntimeEnvironment.getApplication();
        UserAttributionManager.INSTANCE.saveAttrType(context, UserAttributionManager.UserAttributionType.NATURAL);

        new NewGuide.DefaultNewGuide().startNewGuide(context);
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
