/*
 * Builds a one-option camera info menu and reports a press to the callback as an info change. The
 * menu is turned off on devices where CameraHelper finds no front camera.
 */
package app.camera.ui.menu;

import android.hardware.Camera;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.camera.mode.ModeListener;
import app.camera.ui.menu.item.OptionItem;
import app.camera.ui.menu.item.SelectorBase;
import app.camera.ui.menu.item.SelectorCallback;
import app.camera.CameraHelper;

public class CameraInfoMenu extends SelectorBase {
  public CameraInfoMenu(ModeListener host) {
    super(null);
    this.host = host;
    this.items = new ArrayList<>();

    OptionItem info = new OptionItem();
    info.setIconResSelected(R.drawable.a6_);
    info.setIconResUnselected(R.drawable.a6a);
    info.setSubtitle(AppInfoFacade.getApplication().getResources()
                             .getString(R.string.dh));
    items.add(info);

    // A fresh CameraInfo object is passed, so the check depends only on what CameraHelper reads
    // from the device.
    if (!CameraHelper.hasFrontCamera(new Camera.CameraInfo())) {
      setEnabled(false);
    }
  }

  @Override
  public void requestCallback(SelectorCallback callback) {
    if (null != callback) {
      callback.onInfoChanged();
    }
  }
}
