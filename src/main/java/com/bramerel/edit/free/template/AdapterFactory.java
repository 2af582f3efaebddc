package com.bramerel.edit.free.template;

import app.card.widget.ThumbnailAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda<ThumbnailAdapter> implements Function0<ThumbnailAdapter> {
    public static final AdapterFactory instance = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public final ThumbnailAdapter invoke() {
        return new ThumbnailAdapter();
    }
}
