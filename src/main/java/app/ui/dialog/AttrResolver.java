/*
 * Declares one method that turns a Context and an attribute id into an int.
 */
package app.ui.dialog;

import android.content.Context;

public interface AttrResolver {
    int resolveAttr(Context context, int attrId);
}
