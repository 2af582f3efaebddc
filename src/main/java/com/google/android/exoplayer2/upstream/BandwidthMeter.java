/*
 * Declares a bandwidth estimator that reports a bitrate estimate and notifies listeners of
 * samples: elapsed milliseconds, bytes moved and bitrate. EventDispatcher stores each listener
 * together with the Handler its callbacks are posted to, inside a CopyOnWriteArrayList. Each loop
 * over that list works on a snapshot, so adding or removing a listener during a dispatch never
 * throws. Removal marks a holder as released before dropping it, so a dispatch still walking an
 * older snapshot skips that holder.
 */
package com.google.android.exoplayer2.upstream;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeter {
    long getBitrateEstimate();

    void addEventListener(Handler eventHandler, EventListener eventListener);

    @Nullable
    TransferListener getTransferListener();

    void removeEventListener(EventListener eventListener);

    public interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);

        public static final class EventDispatcher {
            public final CopyOnWriteArrayList<u930u915u92eu915u948> listeners = new CopyOnWriteArrayList<>();

            public void addListener(Handler handler, EventListener eventListener) {
                Assertions.checkNotNull(handler);
                Assertions.checkNotNull(eventListener);
                // Removing first keeps at most one holder per listener, so registering a listener
                // again replaces its earlier handler.
                removeListener(eventListener);
                listeners.add(new u930u915u92eu915u948(handler, eventListener));
            }

            public void removeListener(EventListener eventListener) {
                for (u930u915u92eu915u948 eventListenerHolder : listeners) {
                    // Matches by identity (==), not by equals.
                    if (u930u915u92eu915u948.रकमकै(eventListenerHolder) == eventListener) {
                        // The release flag is set before removal so that concurrent dispatch loops
                        // holding a snapshot that still contains this holder will not post to it.
                        eventListenerHolder.release();
                        listeners.remove(eventListenerHolder);
                    }
                }
            }

            // Posts the sample to every listener that has not been released yet.
            public void कममेॅम(final int elapsedMs, final long bytesTransferred, final long bitrateEstimate) {
                for (u930u915u92eu915u948 eventListenerHolder : listeners) {
                    // The released flag is checked only when posting, so a sample posted before
                    // release is still delivered.
                    if (!u930u915u92eu915u948.कममेॅम(eventListenerHolder)) {
                        // The callback runs on the listener's own Handler thread, later and in
                        // posting order for that handler.
                        u930u915u92eu915u948.मकॅकक(eventListenerHolder)
                                .post(() -> u930u915u92eu915u948
                                                .रकमकै(eventListenerHolder)
                                                .onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate));
                    }
                }
            }

            /**
             * Pairs a listener with its Handler and a released flag that stops further posts once
             * set.
             */
            public static final class u930u915u92eu915u948 {
                public final Handler handler;
                public final EventListener listener;

                public boolean released;

                public u930u915u92eu915u948(Handler handler, EventListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }

                /**
                 * These static accessors return the holder's fields and are called by the
                 * dispatcher.
                 */
                public static boolean कममेॅम(u930u915u92eu915u948 eventListenerHolder) {
                    return eventListenerHolder.released;
                }

                public static EventListener रकमकै(u930u915u92eu915u948 eventListenerHolder) {
                    return eventListenerHolder.listener;
                }

                public static Handler मकॅकक(u930u915u92eu915u948 eventListenerHolder) {
                    return eventListenerHolder.handler;
                }
                public void release() {
                    released = true;
                }
            }
        }
    }
}
