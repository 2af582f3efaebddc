/*
 * Schedules notification rules on an Android Handler as delayed messages. handle clears the
 * handler's queue and loads a rule config from a new PhotoRuleLoader. If the config is enabled and
 * today's message count is below the global top limit, it posts a midnight message carrying a new
 * DelayedRule, one message per future time of each secondary rule that passes checkRuleTime, and a
 * global message. Missing pieces or any exception make it return null.
 */
package ad.template.adapter.list;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import app.photo.notify.rule.GlobalRule;
import app.photo.notify.rule.NewPhotoConfig;
import app.photo.notify.rule.PhotoRuleLoader;
import app.photo.notify.rule.SecondaryRule;
import app.ad.lib.sdk.core.date.CalendarUtils;

import kotlin.Pair;

/**
 * To handle scheduled rules.
 */
public class DelayedRule extends BaseNewPhotoNotifier<PhotoRuleLoader> {

    /**
     * Set to -1 by the constructor and returned unchanged by getNotifyType.
     */
    public final int notifyType;

    public DelayedRule() {
        notifyType = -1;
    }

    @Override
    public int getNotifyType() {
        return notifyType;
    }

    @Override
    public PhotoRuleLoader handle(
            Handler h,
            NewPhotoConfig config,
            int currConnType
    ) {
        try {
            getDaysSinceFirstInit();

            if (h == null) return null;

            /*
             * Clear all.
             */
            h.removeCallbacksAndMessages(null);

            final PhotoRuleLoader loader = new PhotoRuleLoader();
            final NewPhotoConfig delayedConfig = loader.getConfig();
            if (delayedConfig == null) return null;

            /*
             * Is it enabled?
             */
            if (!delayedConfig.isEnable()) {
                // A disabled config gets the default message instead of any rule schedule.
                sendDefaultMessage(h);
                return null;
            }

            final GlobalRule global = delayedConfig.getGlobal();
            if (global == null) return null;

            isNewDay();

            int count = getMessageCount();
            /*
             * Is count top?
             */
            if (global.getTopLimit() <= count) {
                // With a limit of 5 and a count of 5, this returns null after the queue was
                // already cleared, so nothing stays scheduled.
                return null;
            }

            /*
             * Schedule a message for midnight.
             */
            scheduleMidnight(h);

            final List<SecondaryRule> rules = delayedConfig.getOperate();

            /*
             * Schedule rules.
             */
            if (rules != null) {
                scheduleRules(h, global, rules);
            }

            /*
             * Schedule global rule.
             */
            sendDelayedMessage(h, global);

            // The loader is returned only once every message has been posted.
            return loader;
        } catch (Exception e) {
            // Messages posted before the failure stay queued.
            return null;
        }
    }

    /**
     * Posts a reload trigger for midnight.
     */
    public final void scheduleMidnight(Handler handler) {
        // Used as an absolute timestamp: the delay is this target minus now, so a target two hours
        // away gives a delay of 7,200,000 ms.
        long triggerAtMillis = CalendarUtils.timeOfDayMillis(24, 0, 0);
        Message message = handler.obtainMessage();
        message.what = 1003;
        message.obj = new DelayedRule();
        handler.sendMessageDelayed(message, triggerAtMillis - System.currentTimeMillis());
    }

    public final void scheduleRules(
            Handler handler,
            GlobalRule globalRule,
            List<SecondaryRule> secondaryRules
    ) {
        // Clears rule messages of an earlier schedule; the midnight message posted just before stays.
        handler.removeMessages(1001);
        for (SecondaryRule secondaryRule : secondaryRules) {
            // A rule that fails checkRuleTime gets no messages at all.
            if (!checkRuleTime(globalRule, secondaryRule)) {
                continue;
            }

            scheduleRule(handler, globalRule, secondaryRule);
        }
    }

    public final void scheduleRule(Handler handler, GlobalRule globalRule, SecondaryRule secondaryRule) {
        List<String> times = secondaryRule.getTime();
        if (times == null) return;

        for (String s : times) {
            Pair<Integer, Integer> pair = parseTime(s);
            // parseTime signals an unparsable entry with values at or below -999; such entries
            // are skipped.
            if (pair.getFirst() <= -999 || pair.getSecond() <= -999) {
                continue;
            }

            long triggerAtMillis = CalendarUtils.timeOfDayMillis(pair.getFirst(), pair.getSecond(), 0);
            // Times already past today are dropped, not moved to tomorrow; 08:30 checked at 10:00
            // is skipped.
            if (triggerAtMillis < System.currentTimeMillis()) {
                continue;
            }

            /**
             * {@link SingleRule}
             */
            Message message = handler.obtainMessage();
            // Each remaining time posts its own message, so a rule with three future times queues
            // three messages, each with a new SingleRule.
            message.what = 1001;
            message.obj = new SingleRule(globalRule, secondaryRule);
            handler.sendMessageDelayed(message, triggerAtMillis - System.currentTimeMillis());
        }
    }
}
