package app.album.lib.picker.home.banner.page.indicator;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import app.photo.core.ui.widget.indicator.options.IndicatorOptions;
import app.ad.util.DisplayUtils;

public final class ScreenUtils {

    /** The page dots of a banner pager: 4dp dots, the current one 12dp wide. */
    public static IndicatorOptions getDefaultOptions(Context context) {
        IndicatorOptions options = new IndicatorOptions();
        options.setRadius(DisplayUtils.dpToPx(context, 4f));
        options.setColors(ContextCompat.getColor(context, R.color.d6), ContextCompat.getColor(context, R.color.dz));
        options.setSpacing(DisplayUtils.dpToPx(context, 4f), DisplayUtils.dpToPx(context, 12f));
        return options;
    }
}
