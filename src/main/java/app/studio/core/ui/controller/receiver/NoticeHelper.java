package app.studio.core.ui.controller.receiver;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.camera.core.feature.ui.dialog.SaveDialog;
import notice.dispatch.core.NoticeDispatcher;

/**
 * Shows a short notice over a screen and keeps its action: when the dispatcher delivers the
 * notice's message to the helper's receiver, the action runs once.
 */
public class NoticeHelper {
    public String message;
    public SaveDialog.DialogHostActivity action;

    /** The receiver of a helper, which runs the shown notice's action. */
    public interface Receiver extends NoticeDispatcher.Receiver {
    }

    public Receiver createReceiver() {
        return msg -> {
            SaveDialog.DialogHostActivity pending = action;
            if (pending != null && msg != null && msg.equals(message)) {
                action = null;
                pending.onSave();
            }
        };
    }

    public void registerReceiver(NoticeDispatcher dispatcher, Receiver receiver) {
        dispatcher.register(receiver);
    }

    public void show(Activity activity, String msg, Drawable icon, int gravity, SaveDialog.DialogHostActivity action) {
        this.message = msg;
        this.action = action;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
