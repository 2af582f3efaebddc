package app.camera.photo.ui.edit.base;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of an editor presenter that an activity shows as its content: it inflates the presenter's
 * layout into {@link #rootView} once, lets the presenter find its views, and reports to the host
 * that {@link #attach} gave it.
 */
public abstract class EditorPresenter<T> {
    public View rootView;
    public T editorHost;
    public String formSource;

    public abstract int getLayoutId();

    public abstract void initViews();

    public void attach(T host) {
        this.editorHost = host;
    }

    public View createView(LayoutInflater inflater) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initViews();
        }
        return rootView;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    /** True when the host may leave. */
    public boolean onBackPressed() {
        return true;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
