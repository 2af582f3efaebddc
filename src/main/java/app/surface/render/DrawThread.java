/*
 * Runs a FrameSource on its own background looper thread as a message-driven frame loop. Once the
 * looper is ready, message 101 updates the source and, while enabled, reposts itself about every
 * 16 ms. Other threads call requestEnabled, which queues message 103 with the new flag. Turning
 * the loop off clears the queue and schedules message 102 after the source's delay; 102 recycles
 * the source and quits the looper. The handler is created lazily from getLooper, which returns
 * null before start().
 */
package app.surface.render;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.camera.core.StringDecoder;

public final class DrawThread extends HandlerThread {

    public final FrameSource frameSource;
    /**
     * Set from isReady in onLooperPrepared, then re-queried on each frame only while false, so
     * once it becomes true it stays true.
     */
    public boolean visible;
    /**
     * Starts true; only messages 103 and 102 change it, both on this thread.
     */
    public boolean enabled;
    /**
     * Holds the Handler bound to this thread's looper, built on first getHandler call.
     */
    public final Lazy handlerLazy;

    public DrawThread(FrameSource frameSource) {
        super(StringDecoder.decode("BRhYIjkJGFw0CQ=="), Process.THREAD_PRIORITY_BACKGROUND);
        Intrinsics.checkNotNullParameter(frameSource, StringDecoder.decode("BRhYIiQPHlwnCwAJXA=="));
        this.frameSource = frameSource;
        this.enabled = true;
        final class HandlerProvider extends Lambda<Handler> implements Function0<Handler> {
            @Override
            public final Handler invoke() {
                // HandlerThread.getLooper waits until the looper exists if the thread is alive.
                Looper looper = DrawThread.this.getLooper();
                DrawThread drawThread = DrawThread.this;
                // A true result from the callback marks the message handled; false passes it on to
                // Handler.handleMessage.
                Handler handler = new Handler(looper, message -> handleMessage(drawThread,message));
                return handler;
            }

            public static final void scheduleFrame(DrawThread drawThread) {
                Intrinsics.checkNotNullParameter(drawThread, StringDecoder.decode("FQJQJklR"));
                drawThread.getHandler().sendEmptyMessage(101);
            }

            // 101 draws a frame, 102 releases the source and quits, 103 switches the enabled state.
            public static final boolean handleMessage(DrawThread drawThread, Message message) {
                Intrinsics.checkNotNullParameter(drawThread, StringDecoder.decode("FQJQJklR"));
                switch (message.what) {
                    case 101:
                        // Keeps polling readiness each frame until the source first reports ready.
                        if (!drawThread.visible) {
                            drawThread.visible = drawThread.frameSource.isReady();
                        }
                        // Runs on every frame, whether or not the source is ready yet.
                        drawThread.frameSource.update();
                        if (!drawThread.enabled) {
                            return true;
                        }
                        // The 16 ms delay counts from the end of update, so a 4 ms update gives
                        // roughly 20 ms between frames.
                        drawThread.getHandler().postDelayed(() -> scheduleFrame(drawThread), 16);
                        return true;
                    case 103:
                        Object item = message.obj;
                        // The obj must be a non-null Boolean placed by requestEnabled.
                        if (item == null) throw new NullPointerException(StringDecoder.decode("Dx9VOU0CC1c7AhVKWzBNAgtKIU0VBRk7Ag9HVyABDUpNLB0ESlI6GQ0DV3svDgVVMAwP"));
                        boolean enabled = (Boolean) item;
                        // A request matching the current state leaves the queue untouched.
                        if (enabled != drawThread.enabled) {
                            drawThread.enabled = enabled;
                            // Dropping everything also cancels a pending 102, so re-enabling
                            // before the release delay elapses keeps the thread and source alive.
                            drawThread.getHandler().removeCallbacksAndMessages(null);
                            if (drawThread.enabled) {
                                drawThread.getHandler().sendEmptyMessage(101);
                            } else {
                                Message delayMessage = drawThread.getHandler().obtainMessage();
                                // Asynchronous messages are not held back by sync barriers; the
                                // setter exists from API 22.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    delayMessage.setAsynchronous(true);
                                }
                                delayMessage.what = 102;
                                // Release is deferred by the source's own delay rather than
                                // happening at once.
                                drawThread.getHandler().sendMessageDelayed(delayMessage, drawThread.frameSource.getDelay());
                            }
                        }
                        return false;
                    case 102:
                        // quit() discards remaining queued messages, so nothing else runs after
                        // this.
                        drawThread.enabled = false;
                        drawThread.frameSource.recycle();
                        drawThread.quit();
                        return true;
                    default:
                        return false;
                }
            }

            public HandlerProvider() {
                super(0);
            }
        }
        this.handlerLazy = LazyKt.lazy(new HandlerProvider());
    }

    /**
     * Runs on this thread after the looper is set, so the lazy handler is created here without
     * blocking and the first frame starts immediately.
     */
    public void onLooperPrepared() {
        super.onLooperPrepared();
        this.visible = this.frameSource.isReady();
        this.getHandler().sendEmptyMessage(101);
    }

    /**
     * Kotlin's lazy() defaults to synchronized initialization, so concurrent first calls share one
     * Handler.
     */
    public final Handler getHandler() {
        return (Handler) this.handlerLazy.getValue();
    }

    /**
     * Callable from any thread; returns false if the thread is not started or has ended. Removing
     * queued 103 messages keeps only the newest request, so false followed by true before
     * processing leaves just true.
     */
    public final synchronized boolean requestEnabled(boolean enabled) {
        if (!isAlive()) return false;
        if (getHandler().hasMessages(103)) {
            this.getHandler().removeMessages(103);
        }
        Message message = this.getHandler().obtainMessage();
        message.what = 103;
        message.obj = enabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            message.setAsynchronous(true);
        }
        this.getHandler().sendMessage(message);
        return true;
    }

}
