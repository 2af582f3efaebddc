package ads.ui.fullscreen.loading.function.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import ads.ui.fullscreen.loading.LoadingViewListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base view with empty callbacks for loading, cropping and result bitmaps; subclasses override
 * only the ones they use. It also holds a listener and a result flag.
 */
public class BaseFunctionView extends ConstraintLayout {
    public LoadingViewListener mListener;
    public boolean resultOk;

    public BaseFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(
            context,
            attrs,
            defStyleAttr
        );
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Every hook is empty here, so calling it on the base class has no effect.
     */
    public void onLoadBitmap(Bitmap bitmap) {}
    public void onIndexChanged(int index) {}
    public void onReset() {}
    public void onClear() {}
    public void onProgressChanged(boolean visible) {}
    public void onBitmapUpdated(Bitmap bitmap) {}
    public void onBitmapCropped(Bitmap bitmap) {}
    public void onResultReady(Bitmap coupleBmp, Bitmap mixBmp, String gender, String orientation) {}

    public final LoadingViewListener getMListener() {
        return mListener;
    }

    public final void setMListener(LoadingViewListener t) {
        mListener = t;
    }

    public final void setResultOk(boolean ok) {
        resultOk = ok;
    }

    public final boolean isResultOk() {
        return resultOk;
    }
}
