package app.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the wallpaper pages: the page names its layout in onInit, and hears onVisible each time
 * it comes into view. "show_back" in the arguments shows the page's back button.
 */
public abstract class BaseWallpaperFragment extends Fragment {

    public static final String KEY_SHOW_BACK = "show_back";

    private int layoutId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(getArguments());
    }

    /** Called once before the view is made; the page sets its layout here. */
    public void onInit(Bundle bundle) {
    }

    public final void setLayoutId(int id) {
        layoutId = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    public void onVisible() {
    }

    /** State hooks of a page that loads its content: the page shows each state in its own views. */
    public void showLoading() {
    }

    public void showContent() {
    }

    public void showEmpty() {
    }

    public void showNoNetwork(String reason) {
    }

    public final boolean isViewAvailable() {
        return isViewAlive();
    }

    public final boolean isViewAlive() {
        return isAdded() && getView() != null;
    }

    public boolean showBackButton() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean(KEY_SHOW_BACK);
    }
}
