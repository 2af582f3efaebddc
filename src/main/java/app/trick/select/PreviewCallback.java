/*
 * Declares two callbacks, pickImage and onItemSelected, the latter requiring a non-null
 * TricksItem.
 */
package app.trick.select;

import org.jetbrains.annotations.NotNull;

import app.tricks.model.TricksItem;

public interface PreviewCallback {
    void pickImage();
    void onItemSelected(@NotNull TricksItem tap);
}
