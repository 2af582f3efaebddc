/*
 * Converts dip to whole pixels using system display metrics.
 */
package app.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionUtil {

  public static int dipToPx(int dip) {
    // The cast truncates, so 3 dip at density 1.5 gives 4.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
  }

}
