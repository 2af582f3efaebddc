package app.camera.core.feature.cutout.edit.base;

import android.view.LayoutInflater;
import android.view.View;

import app.data.model.entity.notice.NoticeParams;
import app.section.Section;

/**
 * Base of an editor page shown inside an activity: it inflates the page's layout into
 * {@link #rootView}, lets the page find its views, and passes the activity's back, pause and
 * release on. {@code T} is the listener of the menu that hosts the page.
 */
public abstract class BaseEditPage<T> {
    public View rootView;
    public NoticeParams noticeParams;
    public Section section;
    public T listener;

    public abstract int getLayoutId();

    public abstract void initViews();

    public View createView(LayoutInflater inflater) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initViews();
        }
        return rootView;
    }

    /** True when the page consumed the back press. */
    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public abstract void release();

    public abstract boolean isActivityValid();
}
