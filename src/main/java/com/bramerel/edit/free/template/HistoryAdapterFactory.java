/*
 * A stateless Kotlin zero-argument function object that builds a new FromTypeNames on every
 * invoke; the shared INSTANCE serves wherever such a factory is passed.
 */
package com.bramerel.edit.free.template;

import app.mine.presenter.FromTypeNames;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HistoryAdapterFactory extends Lambda<FromTypeNames> implements Function0<FromTypeNames> {
    public static final HistoryAdapterFactory INSTANCE = new HistoryAdapterFactory();

    @Override
    public final FromTypeNames invoke() {
        return new FromTypeNames();
    }

    public HistoryAdapterFactory() {
        super(0);
    }
}
