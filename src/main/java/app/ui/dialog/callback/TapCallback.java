/*
 * Abstract callback with one method, onTap, which takes an int; subclasses supply the handling.
 */
package app.ui.dialog.callback;

public abstract class TapCallback {
    public abstract void onTap(int paramInt);
}
