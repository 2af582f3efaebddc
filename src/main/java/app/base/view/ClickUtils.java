package app.base.view;

import android.view.View;

import app.databinding.click.ViewClickKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickUtils {
    /** Runs the action on a click of the view, with the app's click debounce. */
    public static void setOnClick(View view, Function0<Unit> action) {
        ViewClickKt.setDebouncedClick(view, action);
    }
}
