package app.cutout.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import app.camera.core.ui.data.model.ItemParcel;

/**
 * The cutout editor's reward unlock, kept for the whole process: the item picked for a reward,
 * whether the reward came back, and the item ids that rewards unlocked so far.
 */
public final class CutoutAdsHelper {
    public static final CutoutAdsHelper INSTANCE = new CutoutAdsHelper();

    public ItemParcel item;
    public boolean rewarded;
    public final Set<String> unlockedIds = new HashSet<>();

    public void setItem(ItemParcel item) {
        this.item = item;
    }

    /** The reward came back: the picked item counts as unlocked from now on. */
    public void showResult() {
        rewarded = true;
        if (item != null) {
            unlockedIds.add(item.getText());
        }
    }

    /** A cancelled or missing reward: nothing is pending any more. */
    public void reset() {
        item = null;
        rewarded = false;
    }

    /** The unlock is recorded, so the picked item is no longer pending. */
    public void refresh() {
        if (rewarded) {
            item = null;
        }
    }

    /** Ready for the next reward. */
    public void load() {
        rewarded = false;
    }

    /** The editor closes: a reward still pending for it is dropped. */
    public void release(Activity activity) {
        reset();
    }

    public boolean isItemDownloaded(String id) {
        return id != null && unlockedIds.contains(id);
    }
}
