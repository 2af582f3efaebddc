/*
 * Holds one shared AtomicBoolean, initially false, which check reads when given a Callback2.
 */
package app.util.listener;

import java.util.concurrent.atomic.AtomicBoolean;

public class ReadyFlag {
    public static AtomicBoolean ready = new AtomicBoolean(false);

    public static void check(Callback2 callback) {
        ready.get();
    }
}
