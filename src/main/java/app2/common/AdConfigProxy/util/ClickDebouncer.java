package app2.common.AdConfigProxy.util;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click listeners that drop repeat clicks.
 */
public final class ClickDebouncer {
    /** The interval used when the caller names none. */
    public static final long DEFAULT_INTERVAL = 500L;

    private ClickDebouncer() {
    }

    /** Sets a click listener on view that runs action at most once per interval milliseconds. */
    public static void clickDebounce(View view, long interval, Function1<? super View, Unit> action) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -1L;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick >= 0L && now - lastClick < interval) {
                    return;
                }
                lastClick = now;
                action.invoke(v);
            }
        });
    }
}
