package app.edit.portrait.callback;

import app.edit.portrait.bean.AdjustBean;
import app.section.registry.MenuEntry;

/** What the portrait edit page reports to its host: its buttons, tabs, sliders and values. */
public interface PortraitEditCallback extends MenuEntry {
    void onViewReady();

    void close();

    void apply();

    void onProgressChange(int progress);

    void onAdjust(AdjustBean adjustBean);

    AdjustBean getCurrentBean();

    void onDragStart();

    void onProgress(int progress);

    void onDragStop();

    void onReset();
}
