package app.common.util.registry;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners that the analytics SDK registers for the results its loaders report. */
public class LoaderRegistry {

    public interface Listener {
        void onResult(String category, int action, Bundle result);
    }

    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        listeners.add(listener);
    }
}
