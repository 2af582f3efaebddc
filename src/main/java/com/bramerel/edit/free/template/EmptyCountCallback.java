package com.bramerel.edit.free.template;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Shows the empty state once the item count drops below one.
public final class EmptyCountCallback extends Lambda implements Function1 {
    public final TemplateHistoryActivity activity;

    @Override
    public Object invoke(Object obj) {
        check(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public EmptyCountCallback(TemplateHistoryActivity templateHistoryActivity) {
        super(1);
        this.activity = templateHistoryActivity;
    }

    public final void check(int count) {
        if (count < 1) {
            TemplateHistoryActivity.showEmptyState(this.activity, true);
        }
    }
}
