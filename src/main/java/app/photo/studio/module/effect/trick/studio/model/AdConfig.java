package app.photo.studio.module.effect.trick.studio.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.face.effect.config.preview.magic.function.FunctionItem;
import app.face.effect.config.preview.magic.function.options.AdConfigProxy;
import app.tricks.model.view.TricksSelectOverlay;
import app.ui.page.base.BasePresenter;

/**
 * Data loader of the trick selection page: reads the bundle passed to init into the option group
 * of its type, then fills the page with the cached items before swapping in the loaded list and
 * selecting the default item. (Java form of app.cartoon.ui.fragment.AdConfig, whose Kotlin can't
 * see the option factory in app2/.)
 */
public final class AdConfig extends BasePresenter {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdConfigProxy presenter;
    private volatile boolean released;

    /** Falls back to 1 before init has set an option group. */
    public final int getDisplayType() {
        return presenter != null ? presenter.getDisplayType() : 1;
    }

    public final void init(Bundle bundle) {
        // A missing bundle or key becomes an empty string, so the option group never gets null.
        String type = arg(bundle, "extra_type");
        AdConfigProxy p = app.magic.camera.core.effect.tricks.model.function.AdConfig.create(type);
        p.setTitle(type);
        p.mCropSubMenu(arg(bundle, "extra_menu_id"));
        p.setComboDataHolder(arg(bundle, "extra_gender"));
        p.setSearchKey(arg(bundle, "mTopicId"));
        presenter = p;
    }

    private static String arg(Bundle bundle, String key) {
        String value = bundle == null ? null : bundle.getString(key);
        return value == null ? "" : value;
    }

    private TricksSelectOverlay overlay() {
        return currentView() instanceof TricksSelectOverlay ? (TricksSelectOverlay) currentView() : null;
    }

    @SuppressWarnings("unchecked")
    public final void loadData() {
        final AdConfigProxy p = presenter;
        TricksSelectOverlay overlay = overlay();
        if (overlay != null) {
            overlay.setTitleText(p == null ? "" : p.getTitleText(), p == null ? "" : p.getTipsText());
        }
        if (overlay == null) {
            return;
        }
        // Show the cached items first, then replace them with the freshly loaded list
        List<FunctionItem> list = p == null ? null : p.getItems();
        if (list != null && !list.isEmpty()) {
            overlay.showPlayTypes(list);
        }
        overlay.onHide();
        // Loading runs off the main thread; the page is only touched back on the main thread.
        IO.execute(() -> {
            List<FunctionItem> addList;
            FunctionItem def = null;
            try {
                addList = p == null ? null : (List<FunctionItem>) p.loadItems(null);
                if (addList != null && !addList.isEmpty()) {
                    def = (FunctionItem) p.selectItem(null);
                }
            } catch (Exception e) {
                addList = null;
            }
            final List<FunctionItem> loaded = addList;
            final FunctionItem selected = def;
            mainHandler.post(() -> {
                TricksSelectOverlay view = released ? null : overlay();
                if (view == null) {
                    return;
                }
                if (loaded == null || loaded.isEmpty()) {
                    view.hideLoading();
                    return;
                }
                view.showPlayTypes(loaded);
                view.hideLoading();
                // If there is no default item, the loaded list stays as shown; indexOf gives -1
                // when it is absent from the list.
                if (selected != null) {
                    view.onItemSelected(selected, loaded.indexOf(selected));
                }
            });
        });
    }

    @Override
    public void release() {
        released = true;
        super.release();
    }
}
