/*
 * A Kotlin no-argument function object; each invoke on the shared INSTANCE builds a new
 * MarqueeAdapter.
 */
package app.camera.ui.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 创建 MarqueeAdapter 实例的函数对象
 */
public final class AdapterFactory extends Lambda<MarqueeAdapter> implements Function0<MarqueeAdapter> {

    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        // An arity of 0 matches the Function0 interface.
        super(0);
    }

    @Override
    public final MarqueeAdapter invoke() {
        return new MarqueeAdapter();
    }
}
