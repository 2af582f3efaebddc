/*
 * Delays building real content until the fragment is visible. initView either runs doLazyLoad at
 * once (lazy loading turned off by argument, or already visible) or installs a full-size
 * FrameLayout holding an optional placeholder from onCreateLazyView. A later
 * setUserVisibleHint(true) runs doLazyLoad once, and the setContentView overrides then swap the
 * placeholder inside that container for real content. isLoaded gates the lazy lifecycle hooks,
 * which run from both lifecycle callbacks and visibility changes, while isStarted keeps start and
 * stop paired.
 */
package app.lazyload.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends BaseFragment {

    public boolean lazyLoad = true;
    public boolean isLoaded = false;
    public int visibleState = -1;// -1未设置, 1可见, 0不可见
    public FrameLayout lazyContainer;
    public boolean isStarted = false;
    /**
     * Kept from initView so a deferred doLazyLoad receives the same saved state.
     */
    public Bundle savedBundle;

    public void lazyPause() {
    }

    public void lazyStop() {
    }

    public void lazyStart() {
    }

    public void lazyDestroy() {
    }

    public void lazyResume() {
    }

    /**
     * 懒加载时创建放入懒加载容器的占位视图，返回null时容器保持为空
     */
    public View onCreateLazyView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Deprecated
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isLoaded) {
            lazyDestroy();
        }
        // Reset so a recreated view goes through lazy loading again.
        isLoaded = false;
    }

    @Deprecated
    @Override
    public final void onPause() {
        super.onPause();
        if (isLoaded) {
            lazyPause();
        }
    }

    @Deprecated
    @Override
    public final void onResume() {
        super.onResume();
        if (isLoaded && getUserVisibleHint()) {
            lazyResume();
        }
    }

    @Deprecated
    @Override
    final public void onStart() {
        super.onStart();
        // isStarted prevents a second lazyStart when setUserVisibleHint already started it.
        if (isLoaded && !isStarted && getUserVisibleHint()) {
            isStarted = true;
            lazyStart();
        }
    }

    @Deprecated
    @Override
    final public void onStop() {
        super.onStop();
        if (isLoaded && isStarted && getUserVisibleHint()) {
            isStarted = false;
            lazyStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded even before the view exists, so initView can use it instead of the current
        // hint.
        visibleState = isVisibleToUser ? 1 : 0;
        // With no root yet, nothing runs here; initView decides later using visibleState.
        if (isVisibleToUser && getRootView() != null) {
            if (isLoaded) {
                lazyResume();
            } else {
                //加载一次
                // 此时确定为已加载状态
                isLoaded = true;
                // do lazyload
                doLazyLoad(savedBundle);
                // Example: a fragment created hidden gets the placeholder; on becoming visible it
                // runs doLazyLoad, lazyResume, then the block below sets isStarted and calls
                // lazyStart.
                lazyResume();
            }
        }
        // 按可见性同步start/stop状态
        if (isLoaded && getRootView() != null) {
            if (isVisibleToUser) {
                isStarted = true;
                lazyStart();
            } else {
                // Hiding pauses before stopping, mirroring the resume-then-start order used when
                // shown.
                lazyPause();
                isStarted = false;
                lazyStop();
            }
        }

    }

    // 懒加载容器已挂载时，内容放入懒加载容器中
    @Override
    public void setContentView(View view) {
        // Until the root is attached to a parent, content replaces the root; after that it swaps
        // out the placeholder inside lazyContainer when that container exists.
        if (!lazyLoad || lazyContainer == null || getRootView() == null || getRootView().getParent() == null)
            super.setContentView(view);
        else {
            // Drops the placeholder supplied by onCreateLazyView.
            lazyContainer.removeAllViews();
            lazyContainer.addView(view);
        }
    }

    @Override
    @Deprecated
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        savedBundle = savedInstanceState;
        Bundle arguments = getArguments();
        if (arguments != null)
            lazyLoad = arguments.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        // -1 means setUserVisibleHint was never called, so the fragment's current hint decides.
        boolean hasShown = visibleState == -1 ? getUserVisibleHint() : visibleState == 1 ? true : false;
        if (lazyLoad) {
            if (hasShown && !isLoaded) {
                isLoaded = true;
                // rootView is still null here, so setContentView calls made by doLazyLoad replace
                // the root directly.
                doLazyLoad(savedInstanceState);
            } else {
                LayoutInflater inflater = this.inflater;
                if (inflater == null) {
                    // Falls back to the application context when no inflater was stored.
                    inflater = LayoutInflater.from(getAppContext());
                }
                lazyContainer = new FrameLayout(inflater.getContext());
                View lazyView = onCreateLazyView(inflater, lazyContainer);
                if (lazyView != null) {
                    lazyContainer.addView(lazyView);
                }
                // The container fills its parent so later content gets the whole area.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lazyContainer.setLayoutParams(lp);
                // The container becomes the root view that onCreateView returns.
                super.setContentView(lazyContainer);
            }
        } else {
            // Not lazy: content loads at once, whatever the visibility.
            isLoaded = true;
            doLazyLoad(savedInstanceState);
        }

    }


    @Override
    public void setContentView(int layoutResID) {

        if (!lazyLoad || lazyContainer == null || getRootView() == null || getRootView().getParent() == null)
            super.setContentView(layoutResID);
        else {
            lazyContainer.removeAllViews();//移除所有view
            // Inflated against lazyContainer for its layout params, then added by hand.
            View view = inflater.inflate(layoutResID, lazyContainer, false);
            lazyContainer.addView(view);
        }
    }


    /**
     * 加载实际内容
     * lazyLoad==false或已可见时在initView中运行,
     * 否则在setUserVisibleHint(true)时运行
     */
    public void doLazyLoad(Bundle savedInstanceState) {
    }

}
