package com.bramerel.edit.free.template;

import java.util.List;

import app.camera.core.StringDecoder;
import app.base.core.util.error.FetchException;
import app.promotion.PromotionInfo;
import app.promotion.PromotionManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.template.RecommendPlayListActivity$refreshData$1$data$1", f = "RecommendPlayListActivity.kt", l = {}, m = "invokeSuspend")
public final class RefreshDataCoroutineLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<PromotionInfo>>, Object> {
    public int label;
    public final RecommendPlayListActivity this$0;

    public RefreshDataCoroutineLoader(RecommendPlayListActivity recommendPlayListActivity, Continuation<? super RefreshDataCoroutineLoader> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = recommendPlayListActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshDataCoroutineLoader(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<PromotionInfo>> continuation) {
        return ((RefreshDataCoroutineLoader) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List emptyList;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(obj);
            try {
                if (false) {
                    throw (FetchException) null;
                }
                emptyList = PromotionManager.INSTANCE.fetchPromotions(this.this$0, this.this$0.pageSize);
            } catch (FetchException unused) {
                emptyList = CollectionsKt.emptyList();
            }
            return emptyList;
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }
}
