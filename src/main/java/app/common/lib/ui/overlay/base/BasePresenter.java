package app.common.lib.ui.overlay.base;

import app.lazyload.fragment.overlay.OverlayListener;
import app.lazyload.fragment.overlay.OverlayManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/** Base of the overlay presenters: the overlay view it reports to, and its coroutines on the main thread until release. */
public class BasePresenter implements OverlayManager {
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private OverlayListener overlayListener;

    @Override
    public void addListener(OverlayListener cb) {
        overlayListener = cb;
    }

    @Override
    public void removeListener(OverlayListener cb) {
        if (overlayListener == cb) {
            overlayListener = null;
        }
    }

    /** The presenter's scope on the main thread; cancelled by release. */
    public final CoroutineScope getScope() {
        return scope;
    }

    public OverlayListener getOverlayListener() {
        return overlayListener;
    }

    public final void callback(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    @Override
    public void release() {
        overlayListener = null;
        CoroutineScopeKt.cancel(scope, null);
    }
}
