package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.face.effect.config.PrivacyDialog;
import app.gallery.media.AppConfigValues;
import app.share.TricksActivity;
import app.trick.select.TrickPreviewFragment;
import cn.sybetro.account.login.PhoneLoginActivity;

/** Magic tricks: the picked photo's trick waits behind its gates, the privacy step and then the sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class TrickResultTest {
    @After
    public void tearDown() {
        CommonSharedPrefs.putBoolean("sp_play_game_name", RuntimeEnvironment.getApplication(), "key_user_privacy", false);
        AppConfigValues.INSTANCE.getLayers().clear();
    }

    @Test
    public void transformTapAsksForPrivacyThenForTheSignIn() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // the tricks' own privacy step is not given yet
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", false);
        TricksActivity activity = TrickTaps.openTrick("magic_age");
        TrickPreviewFragment preview = TrickTaps.pickMyPhoto(activity);
        // the transform tap asks for the privacy step first; agreeing leads to the sign-in
        preview.resultView.findViewById(R.id.tvFreeView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyDialog privacy = (PrivacyDialog) preview.getChildFragmentManager().findFragmentByTag("privacy");
        assertNotNull(privacy);
        privacy.getView().findViewById(R.id.tv_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        // the reward ad and the result wait behind the sign-in: the account record store's hidden
        // names keep a signed-in account from being recorded here
    }
}
