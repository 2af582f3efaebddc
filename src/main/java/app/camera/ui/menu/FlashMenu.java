/*
 * Builds an off/on flash selector and reports a display state, worked out from the index and the
 * loaded flag, to the callback. populate fills the two options once and sets loaded. refresh
 * pushes the current state to the shared MenuManager callback. getIndex falls back to the display
 * state when the stored index is past the end of the list.
 */
package app.camera.ui.menu;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.camera.ui.MenuManager;
import app.camera.mode.ModeListener;
import app.camera.ui.menu.item.OptionItem;
import app.camera.ui.menu.item.SelectorBase;
import app.camera.ui.menu.item.SelectorCallback;

public class FlashMenu extends SelectorBase {
  /**
   * Set by populate after both options are added; while false, getDisplayState returns the raw
   * index.
   */
  public boolean loaded;

  public FlashMenu(ModeListener host) {
    super(null);
    this.host = host;

    this.items = new ArrayList<>();
    populate();
  }

  // Once loaded: 1 when the first option is selected, 2 otherwise
  public int getDisplayState() {
    if (loaded) {
      if (index == 0) {
        return 1;
      } else {
        return 2;
      }
    } else {
      return this.index;
    }
  }

  @Override
  public void requestCallback(SelectorCallback callback) {
    if (null != callback) {
      callback.onStateChanged((getDisplayState()));
    }
  }

  @Override
  public void refresh() {
    super.refresh();
    // Sends the refreshed state to the callback held by MenuManager, so listeners see the same
    // value that requestCallback would deliver.
    requestCallback(MenuManager.getInstance().getCallback());
  }

  @Override
  public int getIndex() {
    if (index < items.size()) {
      return index;
    }
    // Example: with loaded true and index 5 in a two-item list, the display state is 2, so the
    // result is 1.
    if (getDisplayState() == 2) {
      return 1;
    } else {
      return 0;
    }
  }

  @Override
  public void populate() {
    // A second call after loading returns early, so it keeps the current selection and does not
    // reset the index.
    if (loaded && items.size() > 0) {
      return;
    }
    items.clear();
    OptionItem off = new OptionItem();
    off.setKey("flash");
    off.setTitle(AppInfoFacade.getApplication().getResources()
                         .getString(R.string.f1));
    off.setIndex(0);
    off.setIconResSelected(R.drawable.a5y);
    off.setIconResUnselected(R.drawable.a5z);
    off.setSubtitle(AppInfoFacade.getApplication().getResources()
                            .getString(R.string.dg));
    items.add(off);
    OptionItem on = new OptionItem();
    on.setKey("flash");
    on.setTitle(AppInfoFacade.getApplication().getResources()
                        .getString(R.string.bk));
    on.setIndex(1);
    on.setIconResSelected(R.drawable.a62);
    on.setIconResUnselected(R.drawable.a63);
    on.setSubtitle(AppInfoFacade.getApplication().getResources()
                           .getString(R.string.dg));
    items.add(on);
    loaded = true;
    // A full build always starts on the off option, which makes the display state 1.
    index = 0;
  }
}
