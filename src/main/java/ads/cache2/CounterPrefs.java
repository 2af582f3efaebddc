package ads.cache2;

import app.ad.date.RewardCounter;
import app.common.util.AppInfoFacade;
import app.prefs.defaults.DefaultPrefs;
import com.lanvorio.mmcameracts.R;

/** Whether the cutout editor's exit prompt is up; cleared when the editor closes. */
public final class CounterPrefs {
    public static final CounterPrefs INSTANCE = new CounterPrefs();

    private CounterPrefs() {
    }

    public final void setShown(boolean shown) {
        DefaultPrefs.setBoolean("cutout_exit_shown", shown);
    }

    /** The face preview's kept unlock: set when an ad unlocks a result, cleared once it has been shown. */
    public final boolean isFlagOn() {
        return DefaultPrefs.getBoolean("face_preview_unlock", false);
    }

    public final void setFlag(boolean on) {
        DefaultPrefs.setBoolean("face_preview_unlock", on);
    }

    /** The reward ad count shown on the face result's ad button: the reward counter's title for today. */
    public final String getCount() {
        return RewardCounter.INSTANCE.getRewardTitle();
    }

    /** The tip shown over the cutout editor's unlock overlay. */
    public final String getText() {
        return AppInfoFacade.getApplication().getString(R.string.a61);
    }
}
