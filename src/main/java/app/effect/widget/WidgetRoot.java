/*
 * Runs a PixelColorFilter, a SeekBarAdjuster and a BlurFilter in series, with the first registered
 * as entry and the last as exit.
 */
package app.effect.widget;

import android.content.Context;

import app.gl.shader.BlurFilter;

import gpu.image.filter.base.FilterBase;
import gpu.image.filter.base.color.PixelColorFilter;
import gpu.image.filter.base.color.SeekBarAdjuster;

public class WidgetRoot extends FilterBase {
    public WidgetRoot(Context context) {
        PixelColorFilter colorFilter = new PixelColorFilter(-2.0f,1);
        SeekBarAdjuster blurFilter = new SeekBarAdjuster(1,3.0f, 0.03f);
        BlurFilter filter = new BlurFilter(context,2.0f, 2.0f);
        colorFilter.add(blurFilter);
        blurFilter.add(filter);
        // Only the terminal stage links to this group, so consumers receive the blurred result.
        filter.add(this);
        addInitialFilter(colorFilter);
        addFilter(blurFilter);
        addTerminalFilter(filter);
    }
}
