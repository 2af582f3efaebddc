package com.bramerel.edit.free.template;

import app.mine.presenter.FromTypeNames;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda<FromTypeNames> implements Function0<FromTypeNames> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    @Override
    public final FromTypeNames invoke() {
        return new FromTypeNames();
    }

    public AdapterFactory() {
        super(0);
    }
}
