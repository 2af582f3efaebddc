package common.module.launch.core;

import android.content.Context;

/** The launch state that the attribution of this install has reached. */
public final class FilterGroup {

    public static final FilterGroup INSTANCE = new FilterGroup();

    public enum StartState {
        NATURAL,
        PENDING,
        NONE
    }

    private FilterGroup() {
    }

    /** The stored launch state; NONE until one has been stored. */
    public StartState getStartType(Context context) {
        String name = context.getApplicationContext().getSharedPreferences("launch_start", Context.MODE_PRIVATE)
                .getString("start_state", StartState.NONE.name());
        return StartState.valueOf(name);
    }
}
