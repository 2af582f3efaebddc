/*
 * Forwards each message it receives to an IHandler held through a WeakReference, logging first
 * when SspSdkKt.DEBUG is set. Once that target has been collected, incoming messages are dropped
 * without any effect.
 */
package org.lorvaria.ssplib;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import app.camera.core.StringDecoder;

public final class SspHandler extends Handler {

    // Weakly held so the handler does not keep its target alive
    public final WeakReference<SspHandler.IHandler> weakReference;

    public interface IHandler {
        void handleMessage(Message message);

    }

    public SspHandler(WeakReference<SspHandler.IHandler> weakReference) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be built on a thread that has one, and messages are delivered there.
        super();
        this.weakReference = weakReference;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.weakReference.get() != null) {
            if (SspSdkKt.DEBUG) {
                String logMessage = StringDecoder.decode("");
                Log.d(StringDecoder.decode(""), logMessage);
            }

            SspHandler.IHandler target = this.weakReference.get();
            target.handleMessage(msg);
        }

    }
}
