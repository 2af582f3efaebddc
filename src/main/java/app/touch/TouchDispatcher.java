/*
 * Takes a motion event and returns a boolean dispatch result.
 */
package app.touch;

import android.view.MotionEvent;

/**
 * 事件分发抽象。
 */
public interface TouchDispatcher {
    public abstract boolean dispatchTouchEvent(MotionEvent motionEvent);
}
