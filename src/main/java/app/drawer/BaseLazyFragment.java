package app.drawer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * 懒加载 Fragment 基类。
 *
 * - View 第一次创建时调用一次 [initView]；
 * - View 已初始化且对用户可见时才进入 [loadData] 逻辑。
 */
public abstract class BaseLazyFragment extends Fragment {

    public boolean preloadEnabled;
    public boolean visibleLoaded;
    /**
     * viewInited stays true for the life of the instance. initView therefore runs once, even if
     * the view is destroyed and created again.
     */
    public volatile boolean viewInited;
    /**
     * Unlike viewInited, this is reset in onDestroyView. Loading is blocked while no view exists.
     */
    public boolean viewCreated;

    /**
     * 初始化 View，仅在第一次进入 onViewCreated 且 viewInited=false 时调用一次。
     */
    public abstract void initView();

    /**
     * 真正的数据加载逻辑。
     * 在「标签可见 + View 已初始化」的条件下，由 [onResume] 或 [setUserVisibleHint] 触发。
     */
    public abstract void loadData();

    /**
     * 当前是否已进入可视状态。
     *
     * 条件为：viewInited && getUserVisibleHint() && viewCreated。
     *
     * @return true 表示可以安全执行 [loadData]。
     */
    public final boolean isReadyToLoad() {
        return viewInited && getUserVisibleHint() && viewCreated;
    }

    /**
     * 当前可见期间是否已经触发过 [loadData]。
     */
    public final boolean isVisibleLoaded() {
        return visibleLoaded;
    }

    public final boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    /**
     * Stored here but not read by any loading logic in this class.
     */
    public final void setPreloadEnabled(boolean z) {
        preloadEnabled = z;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragment 生命周期结束后，重置 viewCreated。
        viewCreated = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 当前 View 销毁后，重置 viewCreated，后续重新创建 View 时再标 true。
        viewCreated = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 可见且 View 已就绪时，每次 resume 都触发一次加载。
        if (isReadyToLoad()) {
            // Every resume while ready loads again. visibleLoaded does not stop repeated loads.
            visibleLoaded = true;
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // 第一次创建 View 时调用 initView。
        if (!viewInited) {
            initView();
            // Set after initView returns, so if initView throws, the next onViewCreated calls it
            // again.
            viewInited = true;
        }
        // 标记当前 View 已创建完成，结合 setUserVisibleHint / onResume 做可见性判断。
        viewCreated = true;
    }

    /**
     * 感知当前 Fragment 是否对用户可见。
     *
     * 只有在 View 已初始化并创建完成时，变为可见才触发 [loadData]。
     */
    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (!z) {
            // 离开可视区时重置标志。
            visibleLoaded = false;
            return;
        }
        // The same condition as isReadyToLoad, without the hint check, since z is already true. If
        // the hint arrives before the view exists, loading waits for onResume instead.
        if (viewInited && viewCreated) {
            visibleLoaded = true;
            loadData();
        }
    }

}
