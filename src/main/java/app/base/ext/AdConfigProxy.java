package app.base.ext;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Click listeners that drop a second tap on the same view within half a second. */
public final class AdConfigProxy {

    public static final long INTERVAL = 500L;

    private AdConfigProxy() {
    }

    public static void bind(View view, Function0<Unit> action) {
        final long[] last = {-INTERVAL};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= INTERVAL) {
                last[0] = now;
                action.invoke();
            }
        });
    }
}
