package app.mine.presenter;

import android.content.Context;

import app.lazyload.fragment.overlay.OverlayListener;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.PagedList;
import app.common.core.lib.network.api.response.feed.ListItem;
import app.common.core.lib.template.feed.view.ExecutorHolder;
import app.common.core.lib.template.feed.view.TemplateView;
import app.ad.util.DisplayUtils;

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

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "com.bramerel.edit.free.present.TagTemplateFeedPresenter$loadTemplateFeed$1", f = "TagTemplateFeedPresenter.kt", l = {66}, m = "invokeSuspend")
public final class FilterSpinnerAdapter extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Boolean $appendMode;
    public Object L$0;
    public int label;
    public final TagTemplateFeedPresenter this$0;

    public FilterSpinnerAdapter(Boolean $appendMode, TagTemplateFeedPresenter $receiver, Continuation<? super FilterSpinnerAdapter> $completion) {
        super(2, (Continuation) $completion);
        this.$appendMode = $appendMode;
        this.this$0 = $receiver;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new FilterSpinnerAdapter($appendMode, this.this$0, (Continuation) $completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((FilterSpinnerAdapter) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.label;
        finished: {
            String tag;
            ApiException apiException;
            failed: {
                Object data;
                if (i != 0) {
                    if (i != 1) {
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }
                    tag = (String) this.L$0;
                    try {
                        // lets the ApiException catch below compile
                        if (false) {
                            throw (ApiException) null;
                        }
                        ResultKt.throwOnFailure(result);
                        data = result;
                    } catch (ApiException e) {
                        apiException = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    Boolean mode = $appendMode;
                    if (mode == null) {
                        tag = StringDecoder.decode("");
                    } else if (Intrinsics.areEqual(mode, Boxing.boxBoolean(false))) {
                        tag = StringDecoder.decode("");
                    } else {
                        if (!Intrinsics.areEqual(mode, Boxing.boxBoolean(true))) {
                            throw new NoWhenBranchMatchedException();
                        }
                        tag = StringDecoder.decode("");
                    }
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        if ($appendMode == null) {
                            OverlayListener overlayListener2 = this.this$0.getOverlayListener();
                            if (overlayListener2 != null) {
                                overlayListener2.onHide();
                            }
                        }
                        Dispatchers dispatchers = Dispatchers.INSTANCE;
                        CoroutineDispatcher io = Dispatchers.getIO();
                        FilterSpinnerAdapter$1 dataBlock = new FilterSpinnerAdapter$1(this.$appendMode, this.this$0, null);
                        this.L$0 = tag;
                        this.label = 1;
                        data = BuildersKt.withContext(io, dataBlock, this);
                        if (data == coroutine_SUSPENDED) {
                            return coroutine_SUSPENDED;
                        }
                    } catch (ApiException e) {
                        apiException = e;
                        break failed;
                    }
                }
                try {
                    if (false) {
                        throw (ApiException) null;
                    }
                    PagedList<ListItem> pagedList = (PagedList) data;
                    TagTemplateFeedPresenter presenter = this.this$0;
                    long nextFrom = 0L;
                    if (pagedList != null) {
                        Long boxedNextFrom = Boxing.boxLong(pagedList.getNextFrom());
                        if (boxedNextFrom != null) {
                            nextFrom = boxedNextFrom;
                        }
                    }
                    TagTemplateFeedPresenter.access$setTimestamp$p(presenter, nextFrom);
                    TagTemplateFeedPresenter.access$setHasNext$p(this.this$0, Intrinsics.areEqual(pagedList == null ? null : Boxing.boxBoolean(pagedList.hasMore()), Boxing.boxBoolean(true)));
                    OverlayListener overlayListener = this.this$0.getOverlayListener();
                    TemplateView templateView;
                    if (overlayListener instanceof TemplateView) {
                        templateView = (TemplateView) overlayListener;
                    } else {
                        templateView = null;
                    }
                    if (templateView == null) {
                        return Unit.INSTANCE;
                    }
                    templateView.reset();
                    if (pagedList != null && !pagedList.getItemList().isEmpty()) {
                        if (Intrinsics.areEqual($appendMode, Boxing.boxBoolean(false))) {
                            TagTemplateFeedPresenter.access$getTemplates$p(this.this$0).clear();
                            TagTemplateFeedPresenter.access$getTemplates$p(this.this$0).addAll(pagedList.getItemList());
                            ExecutorHolder.Defaults.setEmptyState(templateView, null, null, 3, null);
                            ExecutorHolder.Defaults.setErrorState(templateView, Boxing.boxBoolean(TagTemplateFeedPresenter.access$getHasNext$p(this.this$0)), null, 2, null);
                        } else {
                            TagTemplateFeedPresenter.access$getTemplates$p(this.this$0).addAll(pagedList.getItemList());
                            ExecutorHolder.Defaults.setErrorState(templateView, Boxing.boxBoolean(TagTemplateFeedPresenter.access$getHasNext$p(this.this$0)), null, 2, null);
                        }
                        templateView.setItems(TagTemplateFeedPresenter.access$getTemplates$p(this.this$0), Intrinsics.areEqual($appendMode, Boxing.boxBoolean(true)));
                        TagTemplateFeedPresenter.reportTemplateEventDefault(this.this$0, tag, StringDecoder.decode(""), null, 4, null);
                        break finished;
                    }
                    Boolean mode = $appendMode;
                    if (mode == null) {
                        templateView.show();
                        EventReportKt.reportPositionEventDefault(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, 32762, null);
                    } else if (Intrinsics.areEqual(mode, Boxing.boxBoolean(false))) {
                        ExecutorHolder.Defaults.setEmptyState(templateView, Boxing.boxBoolean(false), null, 2, null);
                    } else if (Intrinsics.areEqual(mode, Boxing.boxBoolean(true))) {
                        ExecutorHolder.Defaults.setErrorState(templateView, Boxing.boxBoolean(false), null, 2, null);
                    }
                    TagTemplateFeedPresenter.reportTemplateEventDefault(this.this$0, tag, StringDecoder.decode(""), null, 4, null);
                    break finished;
                } catch (ApiException e) {
                    apiException = e;
                }
            }
            OverlayListener overlayListener4 = this.this$0.getOverlayListener();
            TemplateView templateView3;
            if (overlayListener4 instanceof TemplateView) {
                templateView3 = (TemplateView) overlayListener4;
            } else {
                templateView3 = null;
            }
            if (templateView3 == null) {
                return Unit.INSTANCE;
            }
            Boolean mode = $appendMode;
            String emptyText = "";
            if (mode == null) {
                String errorText = apiException.getErrorText();
                templateView3.setErrorText(errorText != null ? errorText : emptyText);
                Context context = templateView3.getContext();
                if (context != null) {
                    EventReportKt.reportPositionEventDefault(StringDecoder.decode(""), null, StringDecoder.decode(DisplayUtils.isTablet(context) ? "" : ""), null, null, null, null, null, null, null, null, null, null, null, null, 32762, null);
                }
            } else if (Intrinsics.areEqual(mode, Boxing.boxBoolean(false))) {
                String errorText = apiException.getErrorText();
                ExecutorHolder.Defaults.setEmptyState(templateView3, null, errorText != null ? errorText : emptyText, 1, null);
            } else if (Intrinsics.areEqual(mode, Boxing.boxBoolean(true))) {
                String errorText = apiException.getErrorText();
                ExecutorHolder.Defaults.setErrorState(templateView3, null, errorText != null ? errorText : emptyText, 1, null);
            }
            TagTemplateFeedPresenter.access$reportTemplateEvent(this.this$0, tag, StringDecoder.decode(""), String.valueOf(apiException.getErrorCode()));
        }
        return Unit.INSTANCE;
    }
}
