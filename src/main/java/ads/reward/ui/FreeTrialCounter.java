package ads.reward.ui;

import android.content.Context;

/** The free trial of a cycle-pay goods is taken once per device: check before buying, mark when paid. */
public final class FreeTrialCounter {
    public static final FreeTrialCounter INSTANCE = new FreeTrialCounter();
    private static final String PREFS = "free_trial_counter";

    private FreeTrialCounter() {
    }

    /** Whether the trial of this goods has not been taken yet. */
    public final boolean check(Context context, String goodsId) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(goodsId, false);
    }

    public final void markUsed(Context context, String goodsId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(goodsId, true).apply();
    }
}
