/*
 * Callbacks the tab strip fires on tab selection and on its top and bottom buttons.
 */
package app.editor.core.ui.material.tab;

import androidx.annotation.NonNull;

import app.editor.core.ui.material.model.MaterialTab;

public interface MaterialTabListener {
    void onTabSelected(@NonNull MaterialTab cropSubMenu);

    void onBottomToolsClick();

    void onExchangeGenderClick();
}
