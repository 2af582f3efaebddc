package app.drawer;

import java.util.HashSet;

import u930u945u947.u92eu92eu945u948u92eu92fu92fu92f_2;
import u930u945u947.u935u92eu92f_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92eu930u935u92eu945_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92eu935u945u915_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u945u947_2;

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
        void onStateChanged(int state);
    }

    public static final Companion companion = new Companion(null);

    /**
     * 使用懒加载的全局单例实例，避免重复创建。
     */
    public static final u92eu92eu945u948u92eu92fu92fu92f_2<ResourceDisplayManager> factory = u935u92eu92f_2.रकमकै(FilterSpinnerAdapter.INSTANCE);

    /**
     * A HashSet, so adding the same listener twice registers it only once. Iteration order is not
     * defined, so listeners must not rely on the order of notification.
     */
    public HashSet<DrawerStateListener> listeners = new HashSet<>();
    public int defaultState = 1;
    public int state;

    public ResourceDisplayManager() {
    }

    /**
     * The marker parameter is ignored. FilterSpinnerAdapter calls this constructor with null.
     */
    public ResourceDisplayManager(u92eu935u945u915_2 marker) {
        this();
    }

    public static final class Companion {
        // instance 委托属性的反射元数据
        static {
            u92eu930u935u92eu945_2.वमय(new u930u945u947_2(u92eu930u935u92eu945_2.कममेॅम(Companion.class),
                    "instance", "getInstance()Lcom/filter/camera/lite/store/fragment/ResourceDisplayManager;"));
        }

        public Companion() {
        }

        public Companion(u92eu935u945u915_2 marker) {
            this();
        }

        /**
         * 获取全局单例实例。
         */
        public final ResourceDisplayManager getInstance() {
            // The instance is created lazily on first access through FilterSpinnerAdapter.invoke.
            // After that, the same instance is returned.
            return (ResourceDisplayManager) ResourceDisplayManager.getFactory().getValue();
        }
    }

    public static final u92eu92eu945u948u92eu92fu92fu92f_2 getFactory() {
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
        u930u935_2.वमे(drawerStateChangeListener, "drawerStateChangeListener");
        listeners.remove(drawerStateChangeListener);
    }

    /**
     * 设置当前抽屉状态，并通知所有监听者。
     */
    public final void setState(int value) {
        // The state is stored before any callback runs, so a listener calling getState sees the
        // new value. Setting the same value again still notifies everyone.
        state = value;
        // A listener that adds or removes listeners from inside onStateChanged changes the set
        // during iteration. For a HashSet this can throw ConcurrentModificationException.
        for (DrawerStateListener listener : listeners) {
            listener.onStateChanged(value);
        }
    }

    public final void addListener(DrawerStateListener drawerStateChangeListener) {
        u930u935_2.वमे(drawerStateChangeListener, "drawerStateChangeListener");
        listeners.add(drawerStateChangeListener);
    }

}
