/*
 * Contract for a dialog entry: a title, a drawable icon id and an enabled flag.
 */
package app.ui.dialog.model;

import androidx.annotation.DrawableRes;

public abstract interface DialogItem {
    public abstract String getTitle();

    @DrawableRes
    public abstract int getIcon();

    public abstract boolean isEnabled();
}
