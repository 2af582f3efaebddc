/*
 * Implements Selector with a wrap-around index over the items list and passes each change to a
 * ModeListener host and an optional SizeProvider listener. Subclasses fill items and set host
 * before any click or index change, because those calls dereference both without checks.
 */
package app.camera.ui.menu.item;

import java.util.List;

import app.camera.mode.ModeController;
import app.camera.mode.ModeListener;
import app.camera.ui.control.mode.listener.SelectorListener;

public abstract class SelectorBase implements Selector, SelectorListener {

    public ModeController.SizeProvider listener;
    public List<OptionItem> items;
    public int index;
    public ModeListener host;
    public boolean visible;
    public boolean enabled = true;

    public SelectorBase(SelectorCallback callback) {

    }

    /**
     * Hook that runs first in onClick, before the index moves; it does nothing here.
     */
    public void onBeforeClick() {
    }

    /** Builds the options; menus that load them later override it. */
    public void populate() {
    }

    /**
     * Advances the index by one and wraps it past the last item. With three items, index 2 becomes
     * 3 and then resets to 0. With an empty list, it goes to 1 and then back to 0. refresh runs
     * before host.onModeChanged, and the listener, when set, is told both inside refresh and again
     * at the end.
     */
    @Override
    public void onClick() {
        onBeforeClick();
        index++;
        if (index >= items.size()) {
            index = 0;
        }
        refresh();
        host.onModeChanged();
        if (listener != null) {
            listener.onSelectorClicked(this);
        }
    }

    @Override
    public void setListener(ModeController.SizeProvider modeController) {
        this.listener = modeController;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public List<OptionItem> getOptions() {
        return items;
    }

    /**
     * Tells the host that this selector's items are loaded, then tells the listener, if one is
     * set.
     */
    public void refresh() {
        host.onItemsLoaded(this);
        if (listener != null) {
            listener.onSelectorClicked(this);
        }
    }

    @Override
    public int getIndex() {
        return index;
    }

    /**
     * Setting the current value again returns at once, so no host or listener calls happen.
     * Otherwise the host gets onIndexChanged before refresh.
     */
    @Override
    public void setIndex(int selection) {
        if (index == selection) {
            return;
        }
        index = selection;
        host.onIndexChanged(index);
        refresh();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
        }
    }
}
