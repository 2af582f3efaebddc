/*
 * Chains an AutoFitFilter into a ResourceTextureFilter that overlays the named resource. The fit
 * filter is the group's input and the overlay is its output.
 */
package app.gl.sprite;

import android.content.Context;
import lib.gpu.image.filter.ToastUtil;
import lib.gpu.image.filter.effect.AutoFitFilter;

/**
 * 使用模式滤镜
 */
public class DualFilterGroup extends ToastUtil {
    public DualFilterGroup(Context context, String picName, int mode) {
        AutoFitFilter autoFitPriority = new AutoFitFilter(1, 2.0f);
        // mode is passed as the overlay's opacity argument, from which its fragment shader is
        // built.
        ResourceTextureFilter bitmapFilter = new ResourceTextureFilter(context, picName, mode);
        autoFitPriority.addTarget(bitmapFilter);
        bitmapFilter.addTarget(this);
        addInitialFilter(autoFitPriority);//तो पहली फिल्टर
        addTerminalFilter(bitmapFilter);
    }
}
