package app.util.span;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Click handling for text buttons. */
public final class ClickHelper {

    private ClickHelper() {
    }

    /** Runs the action on each click of the view. */
    public static void setClickSpan(View view, Function0<Unit> action) {
        view.setOnClickListener(v -> action.invoke());
    }
}
