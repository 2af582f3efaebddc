package app.photo.editor.ui.camera.tabs.panel;

import android.view.View;

import com.lanvorio.mmcameracts.R;

import app.cutout.core.edit.editor.panel.MainPanelListener;
import app.page.ToolPage;

/** The main panel (22033): share exports the work, done saves it, cancel closes. */
public class ButtonPanel extends ToolPage<MainPanelListener> {

    @Override
    public int getLayoutId() {
        return R.layout.cutout_main_panel;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        seekBar.setVisibility(View.GONE);
        view.findViewById(R.id.main_panel_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_panel_share) {
            if (data != null) {
                data.share();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onShow() {
        data.onShow();
    }

    @Override
    public void onDone() {
        data.save();
    }

    @Override
    public void onCancel() {
        data.close();
    }
}
