/*
 * Hosts the photo editor. onCreate reads the image path and source, creates NoticeParams that
 * carry the source, and registers a new GridPanel with SectionRegistry. It then builds a
 * FilterGroup presenter on that panel, and the presenter supplies the content view and receives
 * the image. A save opens the next screen through EditActivityLauncher. onActivityResult passes a
 * selected item to AdConfig for request 1014 and posts a pending result for request 1100.
 * onDestroy releases the presenter, undoes the registration and closes the panel.
 */
package app.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import app.section.SectionRegistry;
import app.camera.core.ui.data.model.ItemParcel;
import app.data.model.entity.notice.NoticeParams;
import app.font.ImageHolder;
import app.lazyload.fragment.DialogHostActivity;
import app.ui.main.feature.ad.config.holder.AdConfig;
import app.camera.PendingTaskQueue;
import app.score.market.EditActivityLauncher;
import app.notch.detect.NotchDetector;
import app.ui.main.feature.notch.NotchHelper;
import app.ui.main.feature.photo.edit.FilterGroup;
import app.menu.panel.ui.grid.GridPanel;
import app.menu.panel.ui.item.ItemListener;
import app.stats.bridge.StatsFacade;

public class PhotoEditActivity extends DialogHostActivity implements ItemListener {

    private static final String PAGE_SOURCE = "photo_edit";
    /**
     * Rebuilt in each onCreate with the intent's source; onSaveResult fills in the category.
     */
    public NoticeParams noticeParams;

    public String imagePath;
    public String formSource;
    public GridPanel gridPanel;

    public FilterGroup editorPresenter;
    /**
     * Set by onSaveResult, so a finish that follows a save skips the custom exit animation.
     */
    public boolean saved = false;

    @Override
    public void finish() {
        super.finish();
        if (!isTaskRoot() && !saved) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1014) {
            // Only a successful result counts. The item selected in ImageHolder is copied into
            // AdConfig, which is then refreshed, reset and committed in that order.
            if (resultCode == RESULT_OK) {
                ItemParcel selected = ImageHolder.instance.getSelected();
                AdConfig.instance.setSelected(selected);
                AdConfig.instance.refresh();
                AdConfig.instance.reset();
                AdConfig.instance.commit();
            }
        } else if (requestCode == 1100) {
            // Request 1100 posts a result of 1 to the pending task queue.
            PendingTaskQueue.post(new PendingTaskQueue.Result<>(1));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A false result means the presenter handled the back press itself, so the activity stays
        // open and no stat is logged.
        boolean res = editorPresenter.onBackPressed();
        if (!res) return;

        StatsFacade.logStat(PAGE_SOURCE, "back", null);
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        inited = false;
        // Drop saved fragment state so fragments are not restored on recreation
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            this.imagePath = getIntent().getStringExtra("image_path");
            this.formSource = getIntent().getStringExtra("form_source");
        }
        noticeParams = new NoticeParams();
        // The source is null if the intent did not carry a form_source extra.
        noticeParams.source = formSource;
        gridPanel = new GridPanel();
        SectionRegistry.register(gridPanel);
        // The panel is registered with SectionRegistry before the presenter receives it; onDestroy
        // unregisters it.
        editorPresenter = new FilterGroup(this, gridPanel);
        editorPresenter.attach(this);
        View convertView = editorPresenter.createView(getLayoutInflater());
        setContentView(convertView);

        if (NotchDetector.hasNotch(this)) {
            NotchHelper.prepare(this);
            NotchHelper.setMode(this, true);
            NotchHelper.applyNotch(this, true);
        }

        // The content view must exist before loadContent gives the presenter its source and image.
        loadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editorPresenter != null) {
            editorPresenter.release();
            editorPresenter.destroy();
        }
        SectionRegistry.unregister(gridPanel);
        // This activity is detached from AdConfig before the grid panel is closed and its adapter
        // cleared.
        AdConfig.instance.removeListener(this);
        if (gridPanel != null) {
            gridPanel.close();
            gridPanel.getAdapter().clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editorPresenter != null) {
            editorPresenter.onResume();
        }
    }

    public final void loadContent() {
        editorPresenter.setFormSource(formSource);
        editorPresenter.setImage(imagePath);
    }

    @Override
    public void onSaveResult(String path, String watermarkFilePath) {
        // saved is set first, so the finish that may follow skips the custom exit animation.
        saved = true;
        noticeParams.category = "camera_filter";
        EditActivityLauncher.start(this, path, watermarkFilePath, noticeParams);
        StatsFacade.logStat(PAGE_SOURCE, "save", null);
    }

    @Override
    public void onItemClick() {
        // A click finishes the activity, then logs a "back" stat.
        this.finish();
        StatsFacade.logStat(PAGE_SOURCE, "back", null);
    }

    @Override
    public int getMode() {
        // Returns the constant 0.
        return 0;
    }
}
