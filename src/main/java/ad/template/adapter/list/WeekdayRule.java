/*
 * Handles notify type 3 as a PeriodRule gated by checkNetworkCooldown. When that check passes, the
 * inherited handle runs the config checks and calls handleRules. The showWithPeriod override shows
 * a rule only when its trigger list holds 3, 4 or 5 and pickNotify returns a notice.
 */
package ad.template.adapter.list;

import android.os.Handler;

import java.util.List;

import app.photo.notify.rule.GlobalRule;
import app.photo.notify.rule.NewPhotoConfig;
import app.photo.notify.rule.Notice;
import app.photo.notify.rule.SecondaryRule;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WeekdayRule extends PeriodRule {

    /**
     * getNotifyType returns this field, so the inherited notifyType of 1 is not what this class
     * reports.
     */
    public final int weekdayNotifyType;

    public WeekdayRule() {
        weekdayNotifyType = 3;
    }

    @Override
    public Unit handle(
            Handler h,
            NewPhotoConfig config,
            int currConnType
    ) {
        // A failed cooldown check returns before any PeriodRule check runs.
        if (!checkNetworkCooldown()) {
            return null;
        }

        return super.handle(h, config, currConnType);
    }

    @Override
    public int getNotifyType() {
        return weekdayNotifyType;
    }

    @Override
    public boolean showWithPeriod(
            int currConnType,
            Handler h,
            GlobalRule global,
            SecondaryRule rule,
            List<String> period
    ) {
        Intrinsics.checkParameterIsNotNull(h, "h");
        Intrinsics.checkParameterIsNotNull(global, "global");
        Intrinsics.checkParameterIsNotNull(rule, "rule");
        Intrinsics.checkParameterIsNotNull(period, "period");

        if (getNotifyType() == 1) {
            return false;
        }

        // Only rules triggered by 3, 4 or 5 are shown here.
        if (!Intrinsics.areEqual(rule.getTrigger() != null ? rule.getTrigger().contains(3) : null, true) &&
                !Intrinsics.areEqual(rule.getTrigger() != null ? rule.getTrigger().contains(4) : null, true) &&
                !Intrinsics.areEqual(rule.getTrigger() != null ? rule.getTrigger().contains(5) : null, true)) {
            // A null trigger list makes all three comparisons false, so the rule is not shown.
            return false;
        }

        final Notice notice = pickNotify(global, rule);
        if (notice == null) return false;

        // The rule's link and picture are passed alongside the picked notice.
        showNotice(rule.getLink(), rule.getPic(), notice);
        // true reports that a notice was shown; every rejection above returns false.
        return true;
    }
}
