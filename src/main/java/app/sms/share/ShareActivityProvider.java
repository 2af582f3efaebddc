package app.sms.share;

import org.n.share.sms.ui.FBShareActivity;

/** The activity that hosts a Facebook share. */
public class ShareActivityProvider {
    public static Class<?> getActivityClass() {
        return FBShareActivity.class;
    }
}
