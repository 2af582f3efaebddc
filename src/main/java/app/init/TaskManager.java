/*
 * Runs registered startup tasks in dependency order and gates app use behind a callback. start,
 * which needs setCallback first and acts once, runs each task in tasks, installs an activity guard
 * and schedules initOnce for all tasks two minutes later. launch, also once, runs the deferred
 * tasks and then calls onFinished. runTask records each class it runs in finishedClasses and uses
 * dependencies to retry tasks waiting on it, so list order need not follow dependency order; all
 * of this state is static and shared.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import bolts.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import bolts.Continuation;

public class TaskManager {

    public static TaskCallback callback;

    public static final LinkedList<BaseInitTask> tasks = new LinkedList<>();
    public static final HashSet<Class<? extends BaseInitTask>> finishedClasses = new HashSet<>();
    public static final HashSet<BaseInitTask> deferredTasks = new HashSet<>();
    public static final HashMap<Class<? extends BaseInitTask>, HashSet<Class<? extends BaseInitTask>>> dependencies = new HashMap<>();
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final AtomicBoolean launched = new AtomicBoolean(false);

    @UiThread
    public static void setCallback(TaskCallback callback) {
        TaskManager.callback = callback;
    }

    @UiThread
    public static void start(final Application application) {

        // The guard and runTask call the callback without null checks, so start refuses to proceed
        // without one.
        if (callback == null) {
            throw new IllegalStateException("sCallback is null");
        }

        // compareAndSet turns every later start call into a no-op.
        if (started.compareAndSet(false, true)) {

            // 初始化各个任务
            for (BaseInitTask task : tasks) {
                runTask(application, task);
            }

            // 注册 Activity 守护
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                    // While use is not allowed, an activity whose exact class is absent from
                    // getAllowedActivities is reported through onBlocked and finished; subclasses
                    // of an allowed class do not match.
                    if (!callback.isAllowed()) {
                        if (!isAllowedActivity(activity)) {
                            callback.onBlocked(activity);
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }

                public final boolean isAllowedActivity(@NonNull Activity activity) {
                    boolean allowed = false;
                    Class<? extends Activity>[] allowedActivities = callback.getAllowedActivities();
                    for (Class<? extends Activity> a : allowedActivities) {
                        if (a == activity.getClass()) {
                            allowed = true;
                            break;
                        }
                    }
                    return allowed;
                }
            });

            // 2 分钟后初始化剩余任务
            //noinspection unchecked
            Task.delay(2 * 60 * 1000).continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) {
                    if (task.isCancelled()) {
                        return null;
                    }
                    if (callback.isAllowed()) {
                        Context appContext = application;
                        for (BaseInitTask t : tasks) {
                            t.initOnce(appContext);
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * 执行延迟的任务，然后通知回调已完成
     */
    @UiThread
    public static void launch(Context appContext) {
        // Only the first call gets past here; onFinished is called even if runTask skipped some
        // deferred tasks.
        if (!launched.compareAndSet(false, true)) {
            return;
        }

        for (BaseInitTask task : deferredTasks) {
            runTask(appContext, task);
        }

        callback.onFinished();
    }

    /**
     * 执行任务的前提条件：
     * 1. 任务没有被执行过
     * 2. 延迟任务在未被允许时，自启动开关已开
     * 3. 所有依赖的任务已经被执行过
     */
    public static void runTask(Context appContext, BaseInitTask task) {

        if (finishedClasses.contains(task.getClass())) {
            return;
        }

        // While use is not allowed, a deferred task is skipped unless its auto-start key is on;
        // tasks outside deferredTasks skip this check.
        if (deferredTasks.contains(task) && !callback.isAllowed()) {
            if (!task.isAutoStart()) {
                return;
            }
        }

        Class<? extends BaseInitTask>[] preTasks = task.getDependencies();

        // A task with an unfinished dependency returns without being marked, so it can still run
        // when that dependency finishes and the dependencies map leads back to it.
        if (preTasks != null) {
            for (Class<? extends BaseInitTask> preTask : preTasks) {
                boolean executed = finishedClasses.contains(preTask);
                if (!executed) {
                    return;
                }
            }
        }

        // The class is marked finished even when tryLaunch declines because of the post-install
        // window, so runTask will not start that task again.
        task.tryLaunch(appContext);
        finishedClasses.add(task.getClass());

        HashSet<Class<? extends BaseInitTask>> nextTasks = dependencies.get(task.getClass());
        if (nextTasks == null) {
            return;
        }

        // Example: with tasks [B, A], B depending on A and dependencies mapping A to {B},
        // runTask(B) first returns early; running A then marks A finished and recurses into B.
        // This cascade happens only on the main thread and runs only the first task in tasks of
        // each dependent class.
        for (Class<? extends BaseInitTask> task1 : nextTasks) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                continue;
            }
            for (BaseInitTask t : tasks) {
                if (t.getClass() == task1) {
                    runTask(appContext, t);
                    break;
                }
            }
        }
    }

    /**
     * isAllowed is asked afresh at every check, so its answer may change between calls.
     */
    public interface TaskCallback {

        boolean isAllowed();

        void onFinished();

        @NonNull
        Class<? extends Activity>[] getAllowedActivities();

        void onBlocked(Context startActivity);
    }

}
