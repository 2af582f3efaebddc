package app.camera.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base view for mode menus; subclasses implement the remaining ModeListener callbacks.
 */
public abstract class ModeView extends FrameLayout implements ModeListener {

    public boolean noSetting;

    public ModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void setNoSetting(boolean noSetting) {
        this.noSetting = noSetting;
    }

    @Override
    public void onIndexChanged(int index) {
        // Forwards to StringDecoder.dispatch, which does nothing, so index changes are dropped
        // unless a subclass overrides this.
        StringDecoder.dispatch(this, index);
    }
}
