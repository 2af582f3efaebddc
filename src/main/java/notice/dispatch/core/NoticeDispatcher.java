/*
 * Keeps one shared list of receivers in registration order and passes every dispatched message to
 * each.
 */
package notice.dispatch.core;

import java.util.ArrayList;
import java.util.List;

/** Hands each notice event to the receivers registered with it. */
public final class NoticeDispatcher {
    private static final NoticeDispatcher INSTANCE = new NoticeDispatcher();

    public interface Receiver {
        void onNotice(String message);
    }

    public final List<Receiver> receivers = new ArrayList<>();

    private NoticeDispatcher() {
    }

    public static NoticeDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Receiver receiver) {
        // Nulls and repeats are skipped, so no receiver hears a message twice.
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void dispatch(String message) {
        // A copy is iterated, so a receiver that registers during dispatch causes no
        // ConcurrentModificationException.
        for (Receiver receiver : new ArrayList<>(receivers)) {
            receiver.onNotice(message);
        }
    }
}
