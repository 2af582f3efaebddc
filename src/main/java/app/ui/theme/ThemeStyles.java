package app.ui.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import app.camera.core.EditorApps;
import app.camera.core.StringDecoder;
import app.common.base.core.widget.shadow.style.ChartStyle;
import app.ad.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeStyles {

    public static final boolean isSecondType(int type) {
        return type == 2;
    }

    public static final int getPrimaryColor(Context context, int type) {
        return ContextCompat.getColor(context, type == 2 ? R.color.d5 : R.color.sh);
    }

    public static final int getStrokeColor(Context context, int type) {
        int selectColor;
        if (type != 1) {
            selectColor = type != 2 ? R.color.d5 : R.color.sh;
        } else {
            selectColor = R.color.d5;
        }
        return ContextCompat.getColor(context, selectColor);
    }

    public static final int getThemeIndex() {
        return EditorApps.isType(EditorApps.EditorApp.NIPAI) ? 2 : 1;
    }

    // Default-argument bridge: bit 2 of the mask means z was not given.
    public static ChartStyle createStyle$default(Context context, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return createStyle(context, z);
    }

    public static final ChartStyle createStyle(Context context, boolean z) {
        Intrinsics.checkNotNull(context, StringDecoder.decode(""));
        ChartStyle chartStyle = new ChartStyle();
        if (z) {
            chartStyle.setGradientColors(ContextCompat.getColor(context, R.color.fp), ContextCompat.getColor(context, R.color.fq));
            chartStyle.setCornerRadius(DisplayUtils.dpToPx(context, 4.0f));
            chartStyle.setShadow(DisplayUtils.dpToPx(context, 4.0f), DisplayUtils.dpToPx(context, 11.0f));
            chartStyle.setElevation(DisplayUtils.dpToPx(context, 4.0f));
        } else {
            chartStyle.setGradientColors(getStrokeColor(context, getThemeIndex()), ContextCompat.getColor(context, R.color.c1));
            chartStyle.setCornerRadius(DisplayUtils.dpToPx(context, 4.0f));
            chartStyle.setShadow(DisplayUtils.dpToPx(context, 4.0f), DisplayUtils.dpToPx(context, 12.0f));
            chartStyle.setElevation(DisplayUtils.dpToPx(context, 4.0f));
        }
        chartStyle.setShape(0);
        chartStyle.setType(4);
        chartStyle.setAnimated(isSecondType(getThemeIndex()));
        chartStyle.mCropSubMenu(getPrimaryColor(context, getThemeIndex()));
        return chartStyle;
    }
}
