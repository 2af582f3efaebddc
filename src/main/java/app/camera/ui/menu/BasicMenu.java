/*
 * Builds a one-option settings menu with only icons set, and reports a press as a plain update to
 * the callback, with no index or state.
 */
package app.camera.ui.menu;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.camera.mode.ModeListener;
import app.camera.ui.menu.item.OptionItem;
import app.camera.ui.menu.item.SelectorBase;
import app.camera.ui.menu.item.SelectorCallback;
import app.camera.core.EditorApps;

public class BasicMenu extends SelectorBase {
  public BasicMenu(ModeListener host) {
    super(null);
    this.host = host;
    this.items = new ArrayList<>();

    OptionItem setting = new OptionItem();
    setting.setIconResSelected(R.drawable.a5u);
    setting.setIconResUnselected(R.drawable.a5v);

    items.add(setting);

    // When this editor app is present the menu is turned off, although its single option is still
    // added.
    if (EditorApps.containsCameraApp(EditorApps.EditorApp.QINGHOU)) {
      setEnabled(false);
    }
  }

  @Override
  public void requestCallback(SelectorCallback callback) {
    if (null != callback) {
      callback.onUpdated();
    }
  }
}
