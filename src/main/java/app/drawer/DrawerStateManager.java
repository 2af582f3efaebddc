package app.drawer;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared state of the material drawer: which kind of page its host shows (0 for the cutout
 * page, 2 for another page) and its load state; listeners hear each state change.
 */
public final class DrawerStateManager {
    public static final Holder INSTANCE = new Holder();
    public static final Holder instance = INSTANCE;

    public static final class Holder {
        private static final DrawerStateManager MANAGER = new DrawerStateManager();

        public static DrawerStateManager get() {
            return MANAGER;
        }
    }

    public interface StateChangeListener {
        void onStateChanged(int state);
    }

    private final List<StateChangeListener> listeners = new ArrayList<>();
    private int currentState;
    private int loadState;

    public int getCurrentState() {
        return currentState;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setState(int state) {
        currentState = state;
        for (StateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    public void reset() {
        currentState = 0;
        loadState = 0;
    }

    public void onDetach() {
        listeners.clear();
        reset();
    }

    public void addStateListener(StateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateListener(StateChangeListener listener) {
        listeners.remove(listener);
    }
}
