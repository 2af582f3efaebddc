/*
 * Gives a fragment an activity-like setContentView. onCreateView stores its inflater and
 * container, calls the initView hook to set a root view, and returns that root, or the superclass
 * view if none was set. findViewById searches only within that stored root, and onDestroyView
 * clears all three references.
 */
package app.lazyload.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

import app.ui.page.base.PageFragment;

public class BaseFragment extends PageFragment {

    public Context appContext;
    public View rootView;
    public LayoutInflater inflater;
    public ViewGroup container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Application context rather than the activity, read once in onCreate; getActivity() must
        // be non-null here.
        appContext = getActivity().getApplicationContext();
    }

    /**
     * onCreateView中调用initView，由initView通过setContentView设置根视图
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // Stored before initView so that setContentView(int) can inflate against them.
        this.inflater = inflater;
        this.container = container;
        // do initView
        initView(savedInstanceState);

        if (rootView == null)
            return super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next onCreateView starts with no stale root.
        rootView = null;
        container = null;
        inflater = null;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(@IdRes int id) {
        View view = rootView;
        // Returns null before content is set or after the view is destroyed.
        if (view != null)
            return (T) view.findViewById(id);
        else
            return null;
    }

    public Context getAppContext() {
        return appContext;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 伪setContentview 这里setcontentview并不在activity中调用 而只是在fragment内部持有了当前variewview对像
     */
    public void setContentView(View view) {
        rootView = view;
    }

    public void setContentView(int layoutResID) {
        // Works only between onCreateView and onDestroyView, since inflater is null outside that
        // window; attachToRoot false takes the container's layout params without adding the view
        // to it.
        setContentView(inflater.inflate(layoutResID, container, false));
    }

}
