/*
 * Holds one view reference and a main-thread coroutine scope for a presenter. attachView sets the
 * view, launch runs blocks in the scope, and release drops the view and cancels the scope; blocks
 * launched after that are cancelled at once.
 */
package com.common.edit.free.mvp.base;

import com.common.edit.free.mvp.BaseView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/** Base of the page presenters: the view it reports to, and its coroutines on the main thread until release. */
public class BasePage {
    /**
     * MainScope uses a SupervisorJob on Dispatchers.Main, so one failing block does not cancel the
     * others.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private BaseView listener;

    public void attachView(BaseView view) {
        listener = view;
    }

    public BaseView getListener() {
        return listener;
    }

    public final void launch(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public void release() {
        listener = null;
        CoroutineScopeKt.cancel(scope, null);
    }
}
