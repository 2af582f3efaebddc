/*
 * Shows a message on a tinted overlay inflated from a layout. It starts invisible; show sets text
 * from a string resource and makes it visible, and hide removes it from layout. While visible it
 * consumes every touch it receives, so views beneath get none.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

public class TipOverlayView extends FrameLayout {
    public TextView messageView;

    public TipOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.a48, this);
        setBackgroundColor(getResources().getColor(R.color.h6));
        setVisibility(INVISIBLE);
        messageView = findViewById(R.id.azr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallow touches while the tip is shown
        if(getVisibility() == VISIBLE){
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void show(int resId) {
        messageView.setText(resId);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
