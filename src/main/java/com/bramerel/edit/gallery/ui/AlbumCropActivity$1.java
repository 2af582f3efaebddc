/*
 * Bolts continuation that passes a finished task's string result to a Kotlin callback and returns
 * null. A null callback makes it do nothing. processBitmap runs it on the UI thread executor.
 */
package com.bramerel.edit.gallery.ui;

import bolts.Continuation;
import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlbumCropActivity$1<TTaskResult, TContinuationResult> implements Continuation<String, Void> {
    public final Function1<String, Unit> $onResult;

    @Override
    public final Void then(Task<String> task) {
        Function1 callback = (Function1) this.$onResult;
        if (callback != null) {
            Object result = task.getResult();
            callback.invoke(result);
        }

        return null;
    }

    public AlbumCropActivity$1(Function1<? super String, Unit> onResult) {
        this.$onResult = (Function1) onResult;
    }

}
