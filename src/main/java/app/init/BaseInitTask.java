/*
 * Base for startup tasks whose behaviour is tuned by keys in launch_config.prop built from
 * getTaskName: ".auto" turns on auto-start and ".suppTimAftIns" holds back launching for some
 * minutes after install. Subclasses supply init, launch and their dependency classes, while
 * initOnce guards init and tryLaunch guards launch.
 */
package app.init;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.AppInfoFacade;
import app.device.util.PackageUtils;

public abstract class BaseInitTask {

    public boolean inited;

    public abstract String getTaskName();

    public final boolean isAutoStart() {
        String taskName = getTaskName();
        // A null or empty task name has no keys and is never auto-start; otherwise only the exact
        // value "1" enables it.
        if (TextUtils.isEmpty(taskName)) {
            return false;
        }
        String key = taskName + ".auto";
        String s = AppInfoFacade.getConfigValue("launch_config.prop", key, "0");
        return "1".equals(s);
    }

    public abstract void init(Context appContext);

    public abstract void launch(Context appContext);

    public final void initOnce(Context appContext) {
        if (!inited) {
            init(appContext);
        }
        // inited is set only after init returns, so an exception from init leaves it false and the
        // next call tries again.
        inited = true;
    }

    public final void tryLaunch(Context appContext) {
        boolean launch = canLaunch(appContext);
        if (!launch) {
            return;
        }
        launch(appContext);
    }

    public final boolean canLaunch(Context appContext) {
        // 安装后的抑制时间（分钟），解析失败按 0 处理
        long suppressTimeAfterInstall = 0;
        String taskName = getTaskName();
        if (!TextUtils.isEmpty(taskName)) {
            String key = taskName + ".suppTimAftIns";
            String time = AppInfoFacade.getConfigValue("launch_config.prop", key, "0");
            try {
                suppressTimeAfterInstall = Long.parseLong(time);
            } catch (NumberFormatException e) {
            }
        }
        if (suppressTimeAfterInstall > 0) {
            long installTime = PackageUtils.getInstallTime(appContext);
            // The value is in minutes: for 30, the window is 30 * 60 * 1000 = 1,800,000 ms past
            // install time and launching is refused until it ends. Zero, negative or unparsable
            // values skip this check.
            if (System.currentTimeMillis() < installTime + suppressTimeAfterInstall * 60 * 1000) {
                return false;
            }
        }
        return true;
    }

    public abstract Class<? extends BaseInitTask>[] getDependencies();
}
