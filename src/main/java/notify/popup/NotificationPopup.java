package notify.popup;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

/**
 * The in-app copy of a heads-up notice: its heads-up view at the top of the screen. A tap sends
 * the notice's content intent and closes it; dragging it keeps it up, and a swipe up closes it.
 */
public class NotificationPopup extends BasePopup {

    public interface DragStateListener {
        void onDragStarted();
    }

    public Notification notification;
    public DragStateListener dragStateListener;
    public float downY;

    public NotificationPopup(Context context, RemoteViews remoteViews, Notification notification) {
        super(context);
        this.notification = notification;
        if (remoteViews == null) return;
        FrameLayout frame = new FrameLayout(this.context);
        frame.addView(remoteViews.apply(this.context, frame));
        frame.setOnClickListener(v -> {
            if (this.notification != null && this.notification.contentIntent != null) {
                try {
                    this.notification.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // the notice was withdrawn
                }
            }
            dismiss();
        });
        frame.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragStateListener != null) dragStateListener.onDragStarted();
                    break;
                case MotionEvent.ACTION_UP:
                    if (downY - event.getRawY() > v.getHeight() / 2f && v.getHeight() > 0) {
                        dismiss();
                        return true;
                    }
                    break;
            }
            return false;
        });
        this.contentView = frame;
    }

    public void setStateDraggingListener(DragStateListener listener) {
        this.dragStateListener = listener;
    }

    public void releaseResources() {
        contentView = null;
        notification = null;
        dragStateListener = null;
    }
}
