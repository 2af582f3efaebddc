package common.module.launch.core;

import android.content.Context;

/** The launch state that the attribution of this install has reached. */
public final class LaunchStateStore {

    public static final LaunchStateStore INSTANCE = new LaunchStateStore();

    public enum StartState {
        NATURAL,
        PENDING,
        NONE
    }

    private LaunchStateStore() {
    }

    /** The stored launch state; NONE until one has been stored. */
    public StartState getStartType(Context context) {
        String name = context.getApplicationContext().getSharedPreferences("launch_start", Context.MODE_PRIVATE)
                .getString("start_state", StartState.NONE.name());
        return StartState.valueOf(name);
    }
}
