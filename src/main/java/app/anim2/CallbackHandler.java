/*
 * Runs the finish callback for message what 100 and the cancel callback for 101 on the main
 * thread.
 */
package app.anim2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackHandler extends Handler {

    public Function0<Unit> onCancelCallback;

    public Function0<Unit> onFinishCallback;

    public CallbackHandler() {
        // Bound to the main looper so callbacks run on the UI thread whichever thread sends the
        // message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored, and an unset callback makes its message a no-op.
        switch (msg.what) {
            case 100:
                if (this.onFinishCallback != null) {
                    Function0<Unit> finishCallback = this.onFinishCallback;
                    finishCallback.invoke();
                }
                break;
            case 101:
                if (this.onCancelCallback != null) {
                    Function0<Unit> cancelCallback = this.onCancelCallback;
                    cancelCallback.invoke();
                }
        }

    }

    public final void setOnCancelCallback(Function0<Unit> onCancel) {
        this.onCancelCallback = onCancel;
    }

    public final void setOnFinishCallback(Function0<Unit> onFinish) {
        this.onFinishCallback = onFinish;
    }
}
