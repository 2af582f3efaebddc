/*
 * Listener pair called with an int as a tab gains or loses selection.
 */
package app.ui.dialog.model;

public interface TabSelectListener {
    void onTabSelected(int paramInt);

    void onTabUnselected(int paramInt);
}
