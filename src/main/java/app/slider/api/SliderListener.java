/*
 * Menu entry callback told of completion and of value changes per tab.
 */
package app.slider.api;

import app.section.registry.MenuEntry;

public interface SliderListener extends MenuEntry {
    void onComplete();

    void onValueChanged(String tab_name, String action);
}
