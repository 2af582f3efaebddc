/*
 * Decides whether to show a rating dialog and shows it. Each construction increments the persisted
 * "KEY_SAVE_NUMBER" counter, so each instance counts one save. canShowRating records the installed
 * market, then checks in order: not already shown, market found, config enabled, save count in the
 * trigger list, not already rated. On success it clears shouldShow. show adds a
 * RatingDialogFragment tagged "score" unless one is already attached, passing it the recorded
 * marketName.
 */
package app.score.market;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.market.channel.MarketHelper;
import app.camera.dialog.RatingDialogFragment;
import app.rate.prefs.RateUsPrefs;

public final class ScoreManager {

    public final String TAG = "AppMarketScoreManager";

    public boolean debug;

    /**
     * Per instance and not persisted; the first successful canShowRating sets it to false.
     */
    public boolean shouldShow = true;

    /**
     * Stays empty until canShowRating runs, and show passes it to the dialog, so canShowRating
     * should run first.
     */
    public String marketName = "";

    public Context context;

    public ScoreManager(Context context) {
        this.context = context;

        // For example, a stored 2 becomes 3, and canShowRating on this instance then compares 3
        // against the triggers.
        int num = RateUsPrefs.getIntPref(context, "KEY_SAVE_NUMBER", 0);
        RateUsPrefs.setIntPref(context, "KEY_SAVE_NUMBER", num + 1);
    }

    public final void show(FragmentActivity activity, String source) {
        FragmentManager fm = activity.getSupportFragmentManager();

        // The tag lookup keeps a second dialog from stacking on top of one already shown.
        if (fm.findFragmentByTag("score") != null) return;

        RatingDialogFragment df = new RatingDialogFragment();
        df.setSource(this.marketName);
        df.show(fm, "score");
    }

    public final boolean canShowRating() {
        String installedMarket = MarketHelper.INSTANCE.findMarketPackage(this.context);
        // Stored before any check, so even a refused call updates the name show uses.
        this.marketName = installedMarket;

        if (!this.shouldShow) {
            if (this.debug) Log.d(this.TAG, "已经显示过弹窗");
            return false;
        }
        if (TextUtils.isEmpty(installedMarket)) {
            if (this.debug) Log.d(this.TAG, "未获取到手机安装的应用市场");
            return false;
        }
        if (!ScoreConfig.Companion.getInstance().isEnabled()) {
            if (this.debug) Log.d(this.TAG, "用户属性--云控未开启");
            return false;
        }

        List<Integer> triggers = ScoreConfig.Companion.getInstance().getTriggers();
        int saveNum = RateUsPrefs.getIntPref(this.context, "KEY_SAVE_NUMBER", 0);
        // The test is an exact match, not a threshold. With triggers [3,10] the dialog qualifies
        // on the 3rd and 10th saves only, and a count of 4 fails.
        if (!triggers.contains(saveNum)) {
            if (this.debug) Log.d(this.TAG, "未达到触发条件--次数限制 当前保存次数=" + RateUsPrefs.getIntPref(this.context, "KEY_SAVE_NUMBER", 0));
            return false;
        }

        if (RateUsPrefs.getBoolPref(this.context, "KEY_IS_SCORE", false)) {
            if (this.debug) Log.d(this.TAG, "已经完成评分");
            return false;
        }

        // Later calls on this instance stop at the first check and return false.
        this.shouldShow = false;
        return true;
    }
}
