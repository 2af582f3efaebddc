/*
 * Decides whether to show a new-photo or operation notice from one global rule and a list of
 * secondary rules, keeping its per-day counters and timestamps in the preference store named by
 * SP_NAME. handleRules walks the secondary rules in order: checkRuleTime filters by day lists,
 * tryShowByPeriod finds a time window containing now, and showByType sends the rule either to
 * showWithPeriod (text notice) or to tryShowWithPermission (recent pictures, storage permission
 * needed). A chosen notice bumps the message count, stamps ScreenshotNotifier's time in seconds
 * and is posted to the main-thread handler. isNewDay clears the counters when the stored date
 * changes, and getNotifyType, overridable, gates trigger matching.
 */
package ad.template.adapter.list;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import app.gallery.media.FileDialogUtils;
import app.album.model.Picture;
import app.camera.PortraitCacheHelper;
import app.album.notice.ScreenshotNotifier;
import app.photo.notify.rule.GlobalRule;
import app.photo.notify.rule.Notice;
import app.photo.notify.rule.SecondaryRule;
import app.ad.lib.sdk.core.date.CalendarUtils;
import app.common.util.AppInfoFacade;

/**
 * State lives in preferences under fixed keys rather than in instance fields, so every instance
 * and subclass reads and writes the same counters.
 */
public abstract class BaseNewPhotoNotifier<T> implements RuleHandler<T> {
    private static final String SP_NAME = "sp_name_new_photo";
    private static final String SP_KEY_NOTIFY_DAY = "sp_key_new_photo_notify_day";
    private static final String SP_KEY_MESSAGE_COUNT = "sp_key_new_photo_message_count";
    private static final String SP_KEY_NOTIFY_INDEX = "sp_key_new_photo_notify_index";
    private static final String SP_KEY_SHOW_TIMES = "sp_key_new_photo_operate_show";
    /**
     * Holds epoch milliseconds of the last time checkNetworkCooldown passed.
     */
    private static final String SP_KEY_NETWORK_TIME = "sp_key_new_photo_network_last_time";

    /**
     * Bound to the main looper, so the show* calls posted here run on the main thread whichever
     * thread called post*.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 检查是否需要重置每日计数器,如果是新的一天则重置
     */
    public final boolean isNewDay() {
        String currentDate = getCurrentDate();
        String savedDate = CommonSharedPrefs.getString(SP_NAME, AppInfoFacade.getContext(), SP_KEY_NOTIFY_DAY, "");
        // An exact string compare, so equality means the same local calendar day as formatted by
        // getCurrentDate.
        if (Intrinsics.areEqual(savedDate, currentDate)) {
            return false;
        }
        // The date is saved before the reset so a second call on the same day compares equal and
        // returns false.
        saveNotifyDay();
        resetCounters();
        return true;
    }

    /**
     * 保存当前日期为通知日期
     */
    public final void saveNotifyDay() {
        String todayDate = getCurrentDate();
        // An empty string only comes from the catch path in getCurrentDate.
        if (todayDate.length() == 0) {
            // 日期未获取到则不记录
            return;
        }
        CommonSharedPrefs.putString(SP_NAME, AppInfoFacade.getContext(), SP_KEY_NOTIFY_DAY, todayDate);
    }

    /**
     * 重置所有计数器和时间记录
     */
    public final void resetCounters() {
        CommonSharedPrefs.putInt(SP_NAME, AppInfoFacade.getContext(), SP_KEY_MESSAGE_COUNT, 0);
        CommonSharedPrefs.putInt(SP_NAME, AppInfoFacade.getContext(), SP_KEY_NOTIFY_INDEX, 0);
        // Clearing the shown period lets any period fire again, and the zeroed index restarts the
        // global notice rotation.
        CommonSharedPrefs.putString(SP_NAME, AppInfoFacade.getContext(), SP_KEY_SHOW_TIMES, "");
        // Zero makes the first checkNetworkCooldown of the day pass.
        CommonSharedPrefs.putLong(SP_NAME, AppInfoFacade.getContext(), SP_KEY_NETWORK_TIME, 0L);
    }

    /**
     * 获取当前日期字符串,格式 yyyy-MM-dd
     */
    public final String getCurrentDate() {
        try {
            Date currentTime = new Date();
            // The default locale is used for formatting, and the stored value is compared with the
            // same format.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(currentTime);
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * 解析 HH:mm 格式的时间,小时超过 24 按 24:00 处理,分钟超过 59 按 0 处理
     */
    public final Pair<Integer, Integer> parseTime(String time) {
        List<String> times = null;
        // Trims, then splits on ":"; for example " 9:30 " gives ["9", "30"] and the pair (9, 30).
        String obj = time == null ? null : StringsKt.trim(time).toString();
        if (obj != null) {
            times = StringsKt.split(obj, new String[]{":"}, false, 0);
        }
        // A missing or non-numeric part becomes -999, so "8" gives (8, -999) because -999 is not
        // above 59.
        int hour = parseIntSafe(times == null ? null : CollectionsKt.getOrNull(times, 0));
        String str2 = times == null ? null : CollectionsKt.getOrNull(times, 1);
        int minute = parseIntSafe(str2);
        // The hour test runs first: "25:10" gives (24, 0), while "12:75" keeps the hour and gives
        // (12, 0).
        return hour > 24 ? new Pair<>(24, 0) : minute > 59 ? new Pair<>(hour, 0) : new Pair<>(hour, minute);
    }

    /**
     * 安全解析整数字符串
     */
    public final int parseIntSafe(String str) {
        // Returns the sentinel -999 instead of throwing; Integer.parseInt does not trim and
        // accepts a leading sign.
        if (str == null) {
            return -999;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception unused) {
            return -999;
        }
    }

    /**
     * 获取启动至今的天数
     */
    public final int getDaysSinceFirstInit() {
        long firstTime = CommonSharedPrefs.getLong(SP_NAME, AppInfoFacade.getContext(), "sp_key_new_photo_first_init", 0L);
        // The first call stores the current time, so days are counted from the first run of this
        // method.
        if (firstTime == 0) {
            firstTime = System.currentTimeMillis();
            CommonSharedPrefs.putLong(SP_NAME, AppInfoFacade.getContext(), "sp_key_new_photo_first_init", firstTime);
        }
        return CalendarUtils.daysBetween(System.currentTimeMillis(), firstTime);
    }

    /**
     * 检查全局规则的日期条件是否满足
     */
    public final boolean isGlobalAllowed(GlobalRule global) {
        Intrinsics.checkNotNullParameter(global, "global");
        int days = getDaysSinceFirstInit();
        int maxDay = 0;
        // An empty active list blocks outright; a null list goes on with maxDay left at 0.
        if (Intrinsics.areEqual(global.getActive() == null ? null : Boolean.valueOf(global.getActive().isEmpty()), Boolean.TRUE)) {
            return false;
        }
        List<Integer> dayList = global.getActive();
        if (dayList != null) {
            Integer maxOrNull = CollectionsKt.maxOrNull(dayList);
            if (maxOrNull != null) {
                maxDay = maxOrNull.intValue();
            }
        }
        // Fails only when the largest active day is still ahead and today is not listed; otherwise
        // continued must equal 1. With active [1, 3, 7]: day 2 gives false, day 3 or day 10
        // depends on continued.
        return (maxDay > days && !Intrinsics.areEqual((Object)(global.getActive() != null ? global.getActive().contains(Integer.valueOf(days)) : null), Boolean.TRUE)) ? false : global.getContinued() == 1;
    }

    /**
     * 选择要发送的通知内容
     */
    public final Notice pickNotify(GlobalRule global, SecondaryRule rule) {
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");
        // A rule's own notices are picked at random and leave the stored rotation index untouched.
        if (Intrinsics.areEqual(rule.getNotifies() == null ? null : Boolean.valueOf(!rule.getNotifies().isEmpty()), Boolean.TRUE)) {
            return CollectionsKt.random(rule.getNotifies(), Random.Default);
        }
        int index = CommonSharedPrefs.getInt(SP_NAME, AppInfoFacade.getContext(), SP_KEY_NOTIFY_INDEX, 0);
        if (Intrinsics.areEqual(global.getNotifies() == null ? null : Boolean.valueOf(!global.getNotifies().isEmpty()), Boolean.TRUE)) {
            // Round-robin over the global notices: with 3 notices and a stored index of 3, index
            // wraps to 0, 1 is stored and element 0 is returned.
            if (index >= global.getNotifies().size()) {
                index = 0;
            }
            CommonSharedPrefs.putInt(SP_NAME, AppInfoFacade.getContext(), SP_KEY_NOTIFY_INDEX, index + 1);
            return CollectionsKt.getOrNull(global.getNotifies(), index);
        }
        // Null when neither list has notices; callers then show nothing and return false.
        return null;
    }

    /**
     * 获取可用图片列表
     */
    public final List<Picture> getAvailablePictures() {
        long lastTime = ScreenshotNotifier.getInstance().getTime2();
        // With no stored time, the query starts one minute ago in seconds, and that start is saved
        // so later calls reuse it.
        if (lastTime <= 0) {
            ScreenshotNotifier.getInstance().setTime((System.currentTimeMillis() / 1000) - 60);
            lastTime = (System.currentTimeMillis() / 1000) - 60;
        }
        List<Picture> pictures = FileDialogUtils.queryPicturesAddedSince(AppInfoFacade.getContext(), lastTime);
        ArrayList<Picture> result = new ArrayList<>();
        for (Picture picture : pictures) {
            // Pictures without a bucket name are dropped.
            if (picture.getBucketName() != null) {
                result.add(picture);
            }
        }
        return result;
    }

    /**
     * 解析并验证次要规则的时间条件
     */
    public final boolean tryShowByPeriod(int networkType, int notifyPermission, Handler h,
                                    GlobalRule global, SecondaryRule rule) {
        // Each period is a [start, end] pair of "HH:mm" strings; entries with fewer than two items
        // are skipped.
        if (rule.getPeriod() == null || rule.getPeriod().isEmpty()) {
            return false;
        }
        for (List<String> period : rule.getPeriod()) {
            if (period.size() >= 2) {
                Pair<Integer, Integer> start = parseTime(period.get(0));
                Pair<Integer, Integer> end = parseTime(period.get(1));
                // Only the hours are compared, so a window crossing midnight such as
                // "22:00"-"02:00" is never considered.
                if (end.getFirst() >= start.getFirst()) {
                    if (notifyPermission == 1) {
                        // The preference stores only the most recently shown period, so this check
                        // stops a repeat of that one window, not of every earlier window.
                        String times = CommonSharedPrefs.getString(SP_NAME, AppInfoFacade.getContext(), SP_KEY_SHOW_TIMES, "");
                        if (StringsKt.contains(times, period.get(0) + "-" + period.get(1), false)) {
                            // 禁止相同时间通知
                            continue;
                        }
                    }
                    // 检查当前时间是否在时间段内
                    long startTime = CalendarUtils.timeOfDayMillis(start.getFirst(), start.getSecond(), 0);
                    long endTime = CalendarUtils.timeOfDayMillis(end.getFirst(), end.getSecond(), 0);
                    long currentTime = System.currentTimeMillis();
                    // Both ends are exclusive. The first period containing now decides the result,
                    // even a false one, and later periods are not tried.
                    if (startTime + 1 <= currentTime && currentTime < endTime) {
                        return showByType(networkType, notifyPermission, h, global, rule, period);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据通知场景选择显示策略
     */
    public final boolean showByType(int networkType, int notifyPermission, Handler h, GlobalRule global, SecondaryRule rule, List<String> period) {
        // The value passed here is the rule's type: 1 takes the text path and any other value
        // takes the picture path.
        return notifyPermission == 1 ? showWithPeriod(networkType, h, global, rule, period) : tryShowWithPermission(networkType, h, global, rule);
    }

    /**
     * 基于时间段的通知显示逻辑
     */
    public boolean showWithPeriod(int networkType, Handler h, GlobalRule global,
                                   SecondaryRule rule, List<String> period) {
        Intrinsics.checkNotNullParameter(h, "h");
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");
        Intrinsics.checkNotNullParameter(period, "period");

        // Type 1 never uses this path; the base type of -1 still needs the trigger list to contain
        // -1.
        if (getNotifyType() == 1) {
            return false;
        }

        if (!Intrinsics.areEqual(rule.getTrigger() == null ? null : rule.getTrigger().contains(getNotifyType()), Boolean.TRUE)) {
            return false;
        }
        if (!Intrinsics.areEqual(rule.getNetwork() == null ? null : rule.getNetwork().contains(networkType), Boolean.TRUE)) {
            return false;
        }
        // The period is recorded before a notice is picked, so it counts as shown even when
        // pickNotify returns null.
        String timeStr = period.get(0) + "-" + period.get(1);
        CommonSharedPrefs.putString(SP_NAME, AppInfoFacade.getContext(), SP_KEY_SHOW_TIMES, timeStr);
        Notice notify = pickNotify(global, rule);
        if (notify == null) {
            return false;
        }
        // The rule's link and pic fill the title and content slots, which showNotice passes to
        // showOperateNotice ahead of the notice's own title and desc.
        postNotice(notify, rule.getLink(), rule.getPic());
        return true;
    }

    /**
     * Runs on the main thread when posted by postNotice.
     */
    public static final void showNotice(String title, String content, Notice notice) {
        Intrinsics.checkNotNullParameter(notice, "$notify");
        ScreenshotNotifier.getInstance().showOperateNotice(AppInfoFacade.getContext(), title, content, notice.getTitle(), notice.getDesc());
    }

    /**
     * 发送通知
     */
    public final void postNotice(Notice notify, String title, String content) {
        Intrinsics.checkNotNullParameter(notify, "notify");
        // 记录上次通知时间
        ScreenshotNotifier.getInstance().setTime(System.currentTimeMillis() / 1000);
        // 记录通知次数
        incrementMessageCount();
        // 在主线程发送通知
        handler.post(() -> showNotice(title, content, notify));
    }

    /**
     * 增加通知次数
     */
    public final void incrementMessageCount() {
        int count = getMessageCount();
        CommonSharedPrefs.putInt(SP_NAME, AppInfoFacade.getContext(), SP_KEY_MESSAGE_COUNT, count + 1);
    }

    /**
     * 获取当前通知次数
     */
    public final int getMessageCount() {
        // Reset to 0 by resetCounters, so this is the count for the current day once isNewDay has
        // run.
        return CommonSharedPrefs.getInt(SP_NAME, AppInfoFacade.getContext(), SP_KEY_MESSAGE_COUNT, 0);
    }

    /**
     * 检查同步间隔是否满足,距上次同步超过指定时间后返回true
     */
    public final boolean checkNetworkCooldown() {
        long lastSyncTime = CommonSharedPrefs.getLong(SP_NAME, AppInfoFacade.getContext(), SP_KEY_NETWORK_TIME, 0L);
        // Passes at most once per five minutes, because passing stores the current time as the new
        // baseline.
        if (System.currentTimeMillis() - lastSyncTime > 5 * 60 * 1000L) {
            CommonSharedPrefs.putLong(SP_NAME, AppInfoFacade.getContext(), SP_KEY_NETWORK_TIME, System.currentTimeMillis());
            return true;
        }
        return false;
    }
    /**
     * 检查次要规则的日期和条件是否匹配
     */
    public final boolean checkRuleTime(GlobalRule global, SecondaryRule r) {
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(r, "r");
        // An empty day list falls back to the global day check, a non-empty one to the weekday
        // check, and a null day list passes both.
        if (Intrinsics.areEqual(r.getDay() == null ? null : Boolean.valueOf(r.getDay().isEmpty()), Boolean.TRUE) && !isGlobalAllowed(global)) {
            return false;
        }
        return (Intrinsics.areEqual(r.getDay() == null ? null : Boolean.valueOf(!r.getDay().isEmpty()), Boolean.TRUE) && !isTodayAllowed(r)) ? false : true;
    }

    /**
     * 检查次要规则的周条件是否满足
     */
    public final boolean isTodayAllowed(SecondaryRule r) {
        Intrinsics.checkNotNullParameter(r, "r");
        if (Intrinsics.areEqual(r.getDay() == null ? null : Boolean.valueOf(r.getDay().isEmpty()), Boolean.TRUE)) {
            return false;
        }
        // Calendar numbers days from Sunday = 1 to Saturday = 7, and rule day values are matched
        // against that.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return Intrinsics.areEqual(r.getDay() != null ? r.getDay().contains(Integer.valueOf(dayOfWeek)) : null, Boolean.TRUE);
    }
    /**
     * 处理通知规则并尝试显示通知
     */
    public final void handleRules(int networkType, Handler h, GlobalRule global, List<SecondaryRule> rule) {
        Intrinsics.checkNotNullParameter(h, "h");
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");
        // Rule order is priority: the loop stops at the first rule that shows a notice, and each
        // rule's type picks its display path.
        for (SecondaryRule r : rule) {
            if (checkRuleTime(global, r) && tryShowByPeriod(networkType, r.getType(), h, global, r)) {
                break;
            }
        }
        rule.isEmpty();
    }

    /**
     * 权限通知显示逻辑
     */
    public boolean tryShowWithPermission(int networkType, Handler h, GlobalRule global, SecondaryRule rule) {
        Intrinsics.checkNotNullParameter(h, "h");
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");
        // Without storage read permission it returns false before any picture query runs.
        if (ContextCompat.checkSelfPermission(AppInfoFacade.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        List<Picture> pictures = getAvailablePictures();
        if (pictures.isEmpty()) {
            return false;
        }
        if (!Intrinsics.areEqual(rule.getNetwork() == null ? null : rule.getNetwork().contains(networkType), Boolean.TRUE)) {
            return false;
        }
        Intrinsics.areEqual(rule.getTrigger() == null ? null : Boolean.valueOf(rule.getTrigger().isEmpty()), Boolean.TRUE);
        // Type 3 skips trigger matching; any other type must appear in the rule's trigger list.
        if (getNotifyType() != 3) {
            if (!Intrinsics.areEqual(rule.getTrigger() == null ? null : rule.getTrigger().contains(getNotifyType()), Boolean.TRUE)) {
                return false;
            }
        }

        Object obj = null;
        // Trigger 4 or type 1 gives a notice with all pictures; otherwise trigger 5 or type 2
        // gives a single picture; any other case shows nothing.
        if (!Intrinsics.areEqual(rule.getTrigger() == null ? null : rule.getTrigger().contains(4), Boolean.TRUE) && getNotifyType() != 1) {
            if (!Intrinsics.areEqual(rule.getTrigger() == null ? null : rule.getTrigger().contains(5), Boolean.TRUE) && getNotifyType() != 2) {
                return false;
            }
            // Takes the first picture for which hasFaceInFile returns true and leaves obj null
            // when none does.
            Iterator<Picture> it = pictures.iterator();
            while (true) {
                if (it.hasNext()) {
                    Picture next = it.next();
                    Picture item = next;
                    if (PortraitCacheHelper.hasFaceInFile(item)) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            Picture pic = (Picture) obj;
            if (pic == null) {
                return false;
            }
            Notice notify = pickNotify(global, rule);
            if (notify == null) {
                return false;
            }
            postSinglePictureNotice(notify, pic);
            return true;
        }
        Notice notify = pickNotify(global, rule);
        if (notify == null) {
            return false;
        }
        postPicturesNotice(notify, pictures);
        return true;
    }

    /**
     * The list is copied into a new ArrayList before it is handed to showNewPhotoNotice.
     */
    public static final void showPicturesNotice(List<? extends Picture> pic, Notice notify) {
        Intrinsics.checkNotNullParameter(pic, "$pic");
        Intrinsics.checkNotNullParameter(notify, "$notify");
        ScreenshotNotifier.getInstance().showNewPhotoNotice(AppInfoFacade.getContext(), new ArrayList<>(pic), notify.getTitle(), notify.getDesc());
    }

    public static final void showSinglePictureNotice(Picture pic, Notice notify) {
        Intrinsics.checkNotNullParameter(pic, "$pic");
        Intrinsics.checkNotNullParameter(notify, "$notify");
        // The one picture is wrapped in a single-element list for showInBackgroundNotice.
        ScreenshotNotifier.getInstance().showInBackgroundNotice(AppInfoFacade.getContext(), CollectionsKt.listOf(pic), notify.getTitle(), notify.getDesc());
    }
    /**
     * 发送多张图片通知
     */
    public final void postPicturesNotice(Notice notify, List<? extends Picture> pic) {
        // The same bookkeeping as postNotice: count, then a time stamp in seconds, then display on
        // the main thread.
        incrementMessageCount();
        ScreenshotNotifier.getInstance().setTime(System.currentTimeMillis() / 1000);
        handler.post(() -> showPicturesNotice(pic, notify));
    }

    /**
     * 发送单张图片通知
     */
    public final void postSinglePictureNotice(Notice notify, Picture pic) {
        incrementMessageCount();
        ScreenshotNotifier.getInstance().setTime(System.currentTimeMillis() / 1000);
        handler.post(() -> showSinglePictureNotice(pic, notify));
    }

    /**
     * 发送延迟通知消息
     */
    public final void sendDelayedMessage(Handler h, GlobalRule global) {
        Intrinsics.checkNotNullParameter(h, "h");
        Intrinsics.checkNotNullParameter(global, "global");
        // The interval is in minutes, with a default of 30 when it is zero or negative; 15 gives a
        // delay of 900000 ms.
        int interval = global.getInterval() > 0 ? global.getInterval() : 30;
        Message msg = h.obtainMessage();
        // Message code 1002 carries a fresh MergedRule; its handling depends on the receiver of h.
        msg.what = 1002;
        msg.obj = new MergedRule();
        Unit unit = Unit.INSTANCE;
        h.sendMessageDelayed(msg, interval * 60 * 1000L);
    }

    /**
     * 发送默认消息
     */
    public final void sendDefaultMessage(Handler h) {
        Intrinsics.checkNotNullParameter(h, "h");
        Message msg = h.obtainMessage();
        // Code 1007 is sent at once with no payload.
        msg.what = 1007;
        Unit unit = Unit.INSTANCE;
        h.sendMessage(msg);
    }

    /**
     * The field is final, so subclasses change the type by overriding getNotifyType, not by
     * setting this value.
     */
    public final int notifyType = -1;

    public int getNotifyType() {
        return notifyType;
    }

}
