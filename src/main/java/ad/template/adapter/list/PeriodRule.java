/*
 * Handles notify type 1 with the same checks as MergedRule, but without sending the global rule's
 * delayed message. It merges the picture and operate lists, picture first, and hands them to
 * handleRules. WeekdayRule extends it and reuses this handle.
 */
package ad.template.adapter.list;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.photo.notify.rule.GlobalRule;
import app.photo.notify.rule.NewPhotoConfig;
import app.photo.notify.rule.SecondaryRule;

import kotlin.Unit;

public class PeriodRule extends BaseNewPhotoNotifier<Unit> {

    public final int notifyType;

    public PeriodRule() {
        notifyType = 1;
    }

    @Override
    public Unit handle(
            Handler h,
            NewPhotoConfig nowConfig,
            int currConnType
    ) {
        if (h == null) return null;

        // A null handler or config returns null without touching the handler.
        if (nowConfig == null) return null;

        GlobalRule global = nowConfig.getGlobal();
        if (global == null) return null;

        /*
         * Is it enabled?
         */
        if (!nowConfig.isEnable()) {
            sendDefaultMessage(h);
            return null;
        }

        int count = getMessageCount();
        /*
         * Is count top?
         */
        if (global.getTopLimit() <= count) {
            // Reaching the limit returns before any rule is handled; unlike a disabled config, no
            // default message is sent.
            return null;
        }

        final List<SecondaryRule> rules = new ArrayList<>();
        List<SecondaryRule> list1 = nowConfig.getPicture();
        if (list1 != null) {
            rules.addAll(list1);
        }
        List<SecondaryRule> list2 = nowConfig.getOperate();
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
