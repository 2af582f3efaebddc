package app.media.picker.select;

import android.app.Activity;

import app.attribution.UserAttributionManager;
import app.common.util.AppInfoFacade;
import app.share.MainActivity;
import app.share.MainActivity2;

/** The home screen of this user: the commercial home for unnatural users, else the plain one. */
public final class HomeActivityProvider {

    public static final HomeActivityProvider INSTANCE = new HomeActivityProvider();

    private HomeActivityProvider() {
    }

    public Class<? extends Activity> getDefaultActivity() {
        if (UserAttributionManager.INSTANCE.isUnnatural(AppInfoFacade.getContext())) {
            return MainActivity.class;
        }
        return MainActivity2.class;
    }
}
