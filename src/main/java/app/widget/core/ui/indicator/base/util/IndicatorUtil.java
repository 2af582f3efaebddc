/*
 * Stateless layout helpers reached through the single INSTANCE, covering tick placement and
 * dp-to-pixel conversion.
 */
package app.widget.core.ui.indicator.base.util;

import android.content.res.Resources;

import app.indicator.options.ChartStyle;

public final class IndicatorUtil {
    public static final IndicatorUtil INSTANCE;

    static {
        INSTANCE = new IndicatorUtil();
    }

    public float halve(float value) {
        return value / 2;
    }

    public float getTickPosition(ChartStyle indicatorOptions, float itemSize, int position) {
        // Half the item size plus one width-plus-gap step per index, so itemSize 16, width 16, gap
        // 8 and position 2 give 8 + 48 = 56.
        return halve(itemSize) + (indicatorOptions.getWidth() + indicatorOptions.getGap()) * position;
    }

    public static int dpToPx(float value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
