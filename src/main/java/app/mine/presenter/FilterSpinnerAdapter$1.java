package app.mine.presenter;

import app.camera.core.StringDecoder;
import app.net.http.client.codec.PagedList;
import app.common.core.lib.network.api.response.feed.ListItem;
import app.cutout.template.data.TemplateRepository;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.present.TagTemplateFeedPresenter$loadTemplateFeed$1$data$1", f = "TagTemplateFeedPresenter.kt", l = {}, m = "invokeSuspend")
public final class FilterSpinnerAdapter$1 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super PagedList<ListItem>>, Object> {
    public final Boolean appendMode;
    public int label;
    public final TagTemplateFeedPresenter presenter;

    public FilterSpinnerAdapter$1(Boolean appendMode, TagTemplateFeedPresenter $this_loadTemplateFeed, Continuation<? super FilterSpinnerAdapter$1> continuation) {
        super(2, (Continuation) continuation);
        this.appendMode = appendMode;
        presenter = $this_loadTemplateFeed;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new FilterSpinnerAdapter$1(appendMode, presenter, (Continuation) $completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super PagedList<ListItem>> continuation) {
        return ((FilterSpinnerAdapter$1) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (this.label != 0) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            ResultKt.throwOnFailure($result);
            Object obj;
            if (appendMode == null) {
                //加载模版第一页
                obj = TemplateRepository.fetchFirstPageDefault(TemplateRepository.INSTANCE, 0L, 0, TagTemplateFeedPresenter.access$getPosition$p(presenter), 3, null);
            } else if (Intrinsics.areEqual(appendMode, Boxing.boxBoolean(false))) {
                //刷新模板第一页
                obj = TemplateRepository.fetchNextPageDefault(TemplateRepository.INSTANCE, 0L, 0, TagTemplateFeedPresenter.access$getPosition$p(presenter), 3, null);
            } else if (Intrinsics.areEqual(appendMode, Boxing.boxBoolean(true))) {
                //加载更多数据
                obj = TemplateRepository.fetchNextPageDefault(TemplateRepository.INSTANCE, TagTemplateFeedPresenter.access$getTimestamp$p(presenter), 0, TagTemplateFeedPresenter.access$getPosition$p(presenter), 2, null);
            } else {
                throw new NoWhenBranchMatchedException();
            }
            return obj;
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
