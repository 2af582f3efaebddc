/*
 * Callback that receives the color value chosen by a tap in ColorAdapter.
 */
package app.font;

import androidx.annotation.ColorInt;

public interface ColorSelectListener {
    void onColorSelect (@ColorInt int color);
}
