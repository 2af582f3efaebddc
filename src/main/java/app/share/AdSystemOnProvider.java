/*
 * Wraps the StringUtils.isJuheSwitchOn flag as a no-argument Kotlin function; its shared INSTANCE
 * feeds a lazy value, and invoke returns the flag boxed as an Object.
 */
package app.share;

import app.model3.StringUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdSystemOnProvider extends Lambda implements Function0 {
    public static final AdSystemOnProvider INSTANCE = new AdSystemOnProvider();

    public AdSystemOnProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.isAdSystemOn();
    }

    public final boolean isAdSystemOn() {
        return StringUtils.isJuheSwitchOn();
    }
}
