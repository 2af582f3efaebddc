package app.launch.tracking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局 Activity 生命周期跟踪器。
 *
 * <p>该类通过监听 {@link Application.ActivityLifecycleCallbacks} 的回调，
 * 集中维护当前 resumed 的 Activity 引用以及 resumed 界面的计数，
 * 并在 Activity started / stopped 时通知已注册的监听器。
 *
 * <p>主要能力：
 * <ul>
 *     <li>通过 {@link #register(Application)} 注册跟踪到 {@link Application}</li>
 *     <li>查询当前 resumed 的 Activity（{@link #getResumedActivity()}），可能为 {@code null}</li>
 *     <li>查询是否存在至少一个 resumed 的 Activity（{@link #hasResumedActivities()}）</li>
 *     <li>通过 {@link #addListener(ActivityListener)} 注册对生命周期事件的监听器</li>
 * </ul>
 *
 * <p>注意事项：
 * <ul>
 *     <li>内部使用弱引用保存 resumed Activity。</li>
 *     <li>使用原子计数记录 resumed Activity 的数量。</li>
 *     <li>多次调用 {@link #register(Application)} 不会重复注册回调。</li>
 * </ul>
 */


@SuppressLint("LongLogTag")
public class ActivityTracker {

     /**
      * 监听器，用于接收 Activity started / stopped 的通知。
      */

    public interface ActivityListener {

        /**
         * Activity started 时回调
         *
         * @param activity started 的 activity
         */
        void onStarted(Activity activity);


        /**
         * Activity stopped 时回调
         *
         * @param activity stopped 的 activity
         */
        void onStopped(Activity activity);
    }


    // 弱引用保存当前 resumed 的 Activity。
    public static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    // 原子计数当前存在的 resumed Activity 数量。
    public static AtomicInteger resumedCount = new AtomicInteger(0);

    // 已注册的监听器集合。
    public static List<ActivityListener> listeners = new ArrayList<>();

    // 标志位，保证只注册一次回调。
    public static boolean registered;


    /**
     * 活动销毁监听
     *
     * @param activity activity
     */
    public static void activityDestroyed(Activity activity) {
        // Only clears the stored reference when the destroyed activity is the one currently held;
        // the resumed count is left untouched.
        clearResumedActivity(activity);
    }


    /**
     * 清除当前的resumed activity
     *
     * @param activity activity
     */
    public static void clearResumedActivity(Activity activity) {
        Activity current = getResumedActivity();
        // Identity comparison, so a different instance of the same activity class does not clear
        // the reference; the null check keeps an already cleared or collected reference from
        // matching a null argument.
        if (current == activity && current != null) {
            resumedActivity.clear();
        }
    }


    /**
     * 注册 {@link ActivityTracker} 到 {@link Application}。
     *
     * <p>调用是幂等的，重复调用不会重复注册回调。
     *
     * @param application 应用 Application 实例，用于注册生命周期回调，不能为 null。
     */
    public static synchronized void register(Application application) {
        // The flag is read and set inside this synchronized method, so concurrent calls still
        // register at most one callback set.
        if (registered) {
            return;
        }
        registered = true;

        // The callbacks live for the application's lifetime; nothing here unregisters them, and
        // resetting the flag would add a second set.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 当 activity started 时通知监听者
                for (Object listener : new ArrayList<>(getListeners())) {
                    ((ActivityListener) listener).onStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 记录当前 resumed Activity 并增加计数
                setResumedActivity(new WeakReference<>(activity));
                getResumedCount().incrementAndGet();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // 仅减少计数，不清除 resumedActivity 引用
                if (getResumedCount().get() <= 0) {
                    return;
                }
                // The reference is kept on pause, so getResumedActivity can return a paused
                // activity while hasResumedActivities is false.
                getResumedCount().decrementAndGet();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // 当 activity stopped 时通知监听者
                for (Object listener : new ArrayList<>(getListeners())) {
                    ((ActivityListener) listener).onStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                // 不处理
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // 清理与该 Activity 相关的 resumedActivity 引用
                activityDestroyed(activity);
            }
        });
    }


    /**
     * 添加一个 {@link ActivityListener} 监听器。
     *
     * @param listener 要注册的监听器，为 null 时忽略。
     */
    public static void addListener(ActivityListener listener) {
        if (listener == null) {
            return;
        }
        getListeners().add(listener);
    }



    /**
     * 移除已注册的监听器。
     *
     * @param listener 要移除的监听器，为 null 时忽略。
     */
    public static void removeListener(ActivityListener listener) {
        if (listener == null) {
            return;
        }
        getListeners().remove(listener);
    }

    /**
     * Replaces the whole reference rather than its referent; the argument is stored as given.
     */
    public static WeakReference setResumedActivity(WeakReference reference) {
        resumedActivity = reference;
        return reference;
    }

    public static List getListeners() {
        return listeners;
    }

    /**
     * 判断当前是否存在至少一个 resumed 的 Activity。
     *
     * @return 如果存在 resumed 的 Activity 返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean hasResumedActivities() {
        // Based only on the counter, not on the weak reference: after resume, pause, the count is
        // 0 even if the reference is still set.
        return getResumedCount().get() > 0;
    }

    public static AtomicInteger getResumedCount() {
        return resumedCount;
    }


    /**
     * 获取当前 resumed 的 Activity 弱引用对应的实例。
     *
     * <p>注意：该返回值通过 {@code WeakReference} 保存，可能为 {@code null}（例如已被回收或不存在）。
     *
     * @return 当前 resumed 的 Activity 实例，若不存在则为 {@code null}。
     */
    public static Activity getResumedActivity() {
        // Null after clearResumedActivity, after garbage collection, or when nothing has resumed
        // since registration.
        return resumedActivity.get();
    }
}
