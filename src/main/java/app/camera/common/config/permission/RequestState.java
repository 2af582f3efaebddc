/*
 * Keeps one static request count, readable and writable directly or through the shared Accessor
 * instance, whose methods only forward to the static ones.
 */
package app.camera.common.config.permission;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 权限状态
 */
public final class RequestState {

    public static int count = 0;

    public static final void setFlag(boolean flag) {

    }

    public static final void setCount(int count) {
        RequestState.count = count;
    }

    public static final int getCount() {
        return count;
    }

    public static final Accessor Accessor = new Accessor((DefaultConstructorMarker) null);

    public static final class Accessor {
        public Accessor() {
        }

        /**
         * DefaultConstructorMarker is a Kotlin stdlib marker type; this constructor ignores it and
         * delegates to the no-argument one.
         */
        public Accessor(DefaultConstructorMarker marker) {
            this();
        }

        public final void setFlag(boolean value) {
            RequestState.setFlag(value);
        }

        public final void setCount(int value) {
            RequestState.setCount(value);
        }

        public final int getCount() {
            return RequestState.getCount();
        }
    }
}
