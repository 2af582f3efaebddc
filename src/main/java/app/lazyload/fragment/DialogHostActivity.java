package app.lazyload.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.lazyload.fragment.overlay.OverlayListener;
import app.lazyload.fragment.overlay.OverlayManager;

/**
 * Base activity of the app's pages: sets the theme and the content view that the page names,
 * then runs the page's status-bar step. Dialogs that it hosts tell it when they are dismissed.
 */
public class DialogHostActivity extends AppCompatActivity {

    /** Cleared by a caller that sets the result itself just before finishing. */
    public boolean finishOnResult = true;
    /** Set while a result for this page is still awaited. */
    public boolean resultPending;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int theme = getThemeRes();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int layout = getLayoutResId();
        if (layout != 0) {
            setContentView(layout);
        }
        initStatusBar();
        setStatusBar();
        setupStatusBar();
        setStatusBarStyle();
        hideSystemBars();
    }

    /** Presenters that report to this page; released when the page is destroyed. */
    private final ArrayList<OverlayManager> presenters = new ArrayList<>();

    public void attachPresenter(OverlayManager presenter) {
        if (this instanceof OverlayListener) {
            presenter.addListener((OverlayListener) this);
        }
        presenters.add(presenter);
    }

    /** Presenters of the VIP pages, which report to this page when it is their view. */
    private final ArrayList<com.common.edit.free.mvp.base.BasePage> pagePresenters = new ArrayList<>();

    public void attachPresenter(com.common.edit.free.mvp.base.BasePage presenter) {
        if (this instanceof com.common.edit.free.mvp.BaseView) {
            presenter.attachView((com.common.edit.free.mvp.BaseView) this);
        }
        pagePresenters.add(presenter);
    }

    @Override
    protected void onDestroy() {
        for (OverlayManager presenter : presenters) {
            if (this instanceof OverlayListener) {
                presenter.removeListener((OverlayListener) this);
            }
            presenter.release();
        }
        presenters.clear();
        for (com.common.edit.free.mvp.base.BasePage presenter : pagePresenters) {
            presenter.release();
        }
        pagePresenters.clear();
        super.onDestroy();
    }

    /** The page's layout; 0 when the page sets its content itself. */
    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    /** The page's theme; 0 keeps the manifest's. */
    public int getThemeRes() {
        return 0;
    }

    /** Status-bar steps that a page may override; the base keeps the window as the theme set it. */
    public void initStatusBar() {
    }

    public void setStatusBar() {
    }

    public void setupStatusBar() {
    }

    public void setStatusBarStyle() {
    }

    public void hideSystemBars() {
    }

    /** Told by a hosted dialog when it is dismissed; pages override it to resume their work. */
    public void onDialogDismissed() {
    }
}
