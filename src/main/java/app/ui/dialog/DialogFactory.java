/*
 * Declares one method that builds and returns a Dialog for a given Context.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {
    Dialog create(Context context);
}
