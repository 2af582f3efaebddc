/*
 * Decides whether to show a notice for one scheduled pair of global and secondary rule; instances
 * are built by DelayedRule.scheduleRule. The rule must have type 1, match the current connection
 * type and stay under the global daily limit. After that, pickNotify chooses a notice and
 * showNotice displays it with the rule's link and picture.
 */
package ad.template.adapter.list;

import android.os.Handler;

import app.photo.notify.rule.GlobalRule;
import app.photo.notify.rule.NewPhotoConfig;
import app.photo.notify.rule.Notice;
import app.photo.notify.rule.SecondaryRule;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SingleRule extends BaseNewPhotoNotifier<Unit> {

    public final GlobalRule global;
    public final SecondaryRule rule;

    public SingleRule(GlobalRule global, SecondaryRule rule) {
        Intrinsics.checkParameterIsNotNull(global, "global");
        Intrinsics.checkParameterIsNotNull(rule, "rule");

        this.global = global;
        this.rule = rule;
    }

    @Override
    public Unit handle(
            Handler h,
            NewPhotoConfig config,
            int currConnType
    ) {
        // Rules of any type other than 1 show nothing.
        if (rule.getType() != 1) {
            return null;
        }

        // A non-empty network list must contain the current connection type; for example, [1, 2]
        // with type 3 returns null. A null list skips both network checks.
        if (Intrinsics.areEqual(rule.getNetwork() != null ? !rule.getNetwork().isEmpty() : null, true)) {
            if (!rule.getNetwork().contains(currConnType)) {
                return null;
            }
        }

        // An empty network list only matches connection type -1.
        if (Intrinsics.areEqual(rule.getNetwork() != null ? rule.getNetwork().isEmpty() : null, true)) {
            if (currConnType != -1) {
                return null;
            }
        }

        int count = getMessageCount();
        /*
         * Is count top?
         */
        if (global.getTopLimit() <= count) {
            return null;
        }

        final Notice notice = pickNotify(global, rule);
        if (notice == null) return null;

        showNotice(rule.getLink(), rule.getPic(), notice);
        return null;
    }
}
