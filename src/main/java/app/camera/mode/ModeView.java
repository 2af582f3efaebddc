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
    public boolean square;

    public ModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void setNoSetting(boolean noSetting) {
        this.noSetting = noSetting;
    }

    public abstract void setController(ModeController controller);

    public abstract void refresh();

    @Override
    public void onControllerAttached(ModeController controller) {
        setController(controller);
    }

    /** A selector's choice changed: the menu shows it again. */
    @Override
    public void onModeChanged() {
        refresh();
    }

    /** Turns the menu icons to the device rotation. */
    public void updateRotation(int rotation) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setRotation(rotation);
        }
    }

    /** Whether the preview is square (1:1); the menu is shown again for it. */
    public void setSquare(boolean square) {
        this.square = square;
        refresh();
    }

    @Override
    public void onIndexChanged(int index) {
        // Forwards to StringDecoder.dispatch, which does nothing, so index changes are dropped
        // unless a subclass overrides this.
        StringDecoder.dispatch(this, index);
    }
}
