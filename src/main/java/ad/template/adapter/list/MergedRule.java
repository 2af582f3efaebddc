/*
 * Handles notify type 2. After the null, enabled and daily-limit checks, it sends the global
 * rule's delayed message. It then merges the picture and operate rule lists, in that order, and
 * passes them to handleRules with the current connection type. It always returns null.
 */
package ad.template.adapter.list;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.photo.notify.rule.GlobalRule;
import app.photo.notify.rule.NewPhotoConfig;
import app.photo.notify.rule.SecondaryRule;

import kotlin.Unit;

public final class MergedRule extends BaseNewPhotoNotifier<Unit> {

    public final int notifyType;

    public MergedRule() {
        notifyType = 2;
    }

    @Override
    public Unit handle(
            Handler h,
            NewPhotoConfig mergedConfig,
            int currConnType
    ) {
        if (h == null) return null;

        if (mergedConfig == null) return null;

        GlobalRule global = mergedConfig.getGlobal();
        // A missing global rule returns before the enabled check, so no default message is sent in
        // that case.
        if (global == null) return null;

        /*
         * Is it enabled?
         */
        if (!mergedConfig.isEnable()) {
            sendDefaultMessage(h);
            return null;
        }

        int count = getMessageCount();
        /*
         * Is count top?
         */
        if (global.getTopLimit() <= count) {
            return null;
        }

        /*
         * Schedule global rule.
         */
        sendDelayedMessage(h, global);

        // Null lists are skipped, so an empty merged list is still passed on.
        final List<SecondaryRule> rules = new ArrayList<>();
        final List<SecondaryRule> list1 = mergedConfig.getPicture();
        if (list1 != null) {
            rules.addAll(list1);
        }
        final List<SecondaryRule> list2 = mergedConfig.getOperate();
        if (list2 != null) {
            rules.addAll(list2);
        }

        handleRules(currConnType, h, global, rules);
        return null;
    }

    @Override
    public int getNotifyType() {
        return notifyType;
    }
}
