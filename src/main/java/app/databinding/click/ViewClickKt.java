/*
 * Lets a view run a no-argument Kotlin action when clicked, routing the click through
 * ClickDebouncer with its default interval.
 */
package app.databinding.click;

import android.view.View;

import app2.common.AdConfigProxy.util.ClickDebouncer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewClickKt {

    /**
     * 防抖延迟
     */
    public static final void setDebouncedClick(final View $this$setDebouncedClick, final Function0<Unit> action) {
        ClickDebouncer.clickDebounce($this$setDebouncedClick, ClickDebouncer.DEFAULT_INTERVAL,
                new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View it) {
                        // Each click that reaches this callback runs action once; the clicked view
                        // is not used, and Unit.INSTANCE is returned only to satisfy Function1.
                        onClick(it);
                        return Unit.INSTANCE;
                    }

                    public final void onClick(View it) {
                        action.invoke();
                    }
                });
    }
}
