/*
 * Contract for a menu control that exposes a list of options and a current index, along with
 * visibility and enabled flags.
 */
package app.camera.ui.menu.item;

import java.util.List;

import app.camera.mode.ModeController;

public interface Selector {

    void setListener(ModeController.SizeProvider modeController);

    void onClick();

    boolean isVisible();

    List<OptionItem> getOptions();

    int getIndex();

    void setIndex(int index);

    boolean isEnabled();

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);
}
