/*
 * Holds one drawer state value in a single lazily created instance, reached through
 * Companion.getInstance, and pushes each new value to a set of registered listeners. Listeners are
 * kept in a HashSet, so adding the same listener twice keeps one entry and a later removeListener
 * drops it entirely. clearListeners drops every listener without changing the stored state.
 */
package app.drawer;

import java.util.HashSet;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * 资源显示管理器。
 *
 * 保存抽屉状态，并在每次设置状态时把新状态同步给所有已注册的监听者。
 */
public final class ResourceDisplayManager {

    /**
     * 抽屉状态变化监听器。
     *
     * 每次 [ResourceDisplayManager] 设置状态时，会遍历所有已注册的监听器，
     * 回调 [onStateChanged] 通知它们。
     */
    public interface DrawerStateListener {
        /**
         * Called once per setState call, even when the value equals the current state, so calling
         * setState(2) twice notifies each listener twice.
         */
        void onStateChanged(int state);
    }

    public static final Companion companion = new Companion(null);

    /**
     * 使用懒加载的全局单例实例，避免重复创建。
     */
    public static final Lazy<ResourceDisplayManager> factory = LazyKt.lazy(ResourceDisplayManagerFactory.INSTANCE);

    public HashSet<DrawerStateListener> listeners = new HashSet<>();
    /**
     * Starts at 1 and no shown method changes it, while state starts at 0 until the first
     * setState.
     */
    public int defaultState = 1;
    public int state;

    public ResourceDisplayManager() {
    }

    public ResourceDisplayManager(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        // instance 委托属性的反射元数据
        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class),
                    "instance", "getInstance()Lcom/filter/camera/lite/store/fragment/ResourceDisplayManager;"));
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 获取全局单例实例。
         */
        public final ResourceDisplayManager getInstance() {
            // The instance is created lazily on first access through ResourceDisplayManagerFactory.invoke.
            // After that, the same instance is returned.
            return (ResourceDisplayManager) ResourceDisplayManager.getFactory().getValue();
        }
    }

    /**
     * Calling getValue on the returned Lazy is what creates the shared instance on first use.
     */
    public static final Lazy getFactory() {
        return factory;
    }

    public final void clearListeners() {
        listeners.clear();
    }

    public final int getDefaultState() {
        return defaultState;
    }

    public final int getState() {
        return state;
    }

    public final void removeListener(DrawerStateListener drawerStateChangeListener) {
        Intrinsics.checkNotNullParameter(drawerStateChangeListener, "drawerStateChangeListener");
        listeners.remove(drawerStateChangeListener);
    }

    /**
     * 设置当前抽屉状态，并通知所有监听者。
     */
    public final void setState(int value) {
        // The value is stored before any listener runs, so a listener reading getState inside
        // onStateChanged already sees the new value.
        state = value;
        // HashSet order is unspecified, so listeners are called in no fixed order; callbacks must
        // not add or remove listeners during this loop, since the set is being iterated.
        for (DrawerStateListener listener : listeners) {
            listener.onStateChanged(value);
        }
    }

    public final void addListener(DrawerStateListener drawerStateChangeListener) {
        Intrinsics.checkNotNullParameter(drawerStateChangeListener, "drawerStateChangeListener");
        listeners.add(drawerStateChangeListener);
    }

}
