/*
 * Registers and unregisters subscriber objects on the process-wide default EventBus, and posts
 * Result objects to whatever subscribers are registered at that moment. A task only receives a
 * result posted after it was added and before it was removed.
 */
package app.camera;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus; all state lives there.
 */
public class PendingTaskQueue {

    public static void addIfAbsent(Marker task) {
        // EventBus throws when the same subscriber is registered twice, so this check makes
        // repeated adds harmless.
        if (!EventBus.getDefault().isRegistered(task)) {
            EventBus.getDefault().register(task);
        }
    }

    public static void remove(Marker task) {
        EventBus.getDefault().unregister(task);
    }

    public static <T> void complete(Result<T> result) {
        EventBus.getDefault().post(result);
    }

    public interface Marker {
    }

    public static class Result<T> {
        public final int code;
        public final T data;

        public Result(int code) {
            this(code, null);
        }

        public Result(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}
