/*
 * Static helpers that send service binding, service start and stop, activity launches and
 * system-service lookups through the caller's application context. The two-argument startActivity
 * and unbindService catch any exception: the first returns false, the second does nothing.
 */
package app.device.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class ContextHelper {

    public static boolean bindService(Context context, Class<?> serviceCls, String action, ServiceConnection key, int flag) {
        // The explicit Intent targets serviceCls and carries the given action; status is the
        // framework's answer to the bind request.
        boolean status = context.getApplicationContext().bindService(new Intent(context, serviceCls).setAction(action), key, flag);
        if (status) {
            return true;
        }
        return false;
    }

    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    public static void startService(Context context, Intent intent) {
        context.getApplicationContext().startService(intent);
    }

    public static void stopService(Context context, Intent intent) {
        context.getApplicationContext().stopService(intent);
    }

    public static void unbindService(Context context, ServiceConnection key) {
        try {
            context.getApplicationContext().unbindService(key);
        } catch (Exception e) {

        }
    }


    public static Object getSystemService(Context context, String name) {
        return context.getApplicationContext().getSystemService(name);
    }

    /**
     * When flags is true, FLAG_ACTIVITY_NEW_TASK is added to the caller's own intent object, then
     * the launch goes through the catching overload.
     */
    public static boolean startActivity(Context context, Intent intent, boolean flags) {
        if (flags)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivity(context, intent);
    }
}
