package app.mine.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;
import app.lazyload.fragment.overlay.OverlayManager;
import app.common.core.feed.mvp.base.BasePage;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.common.core.lib.network.api.response.feed.ListItem;
import app.common.core.lib.template.feed.FilterGroup;
import app.common.core.lib.template.feed.view.ExecutorHolder;
import app.common.core.lib.template.feed.view.TemplateView;
import app.camera.ClickGuard;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.common.util.AppInfoFacade;

/**
 * 模版数据 presenter
 */
public final class TagTemplateFeedPresenter extends BasePage implements OverlayManager {

    public final ArrayList<ListItem> templates = new ArrayList<>();
    public long timestamp;
    public boolean hasNext;

    public int position = -1;

    public TagTemplateFeedPresenter() {}

    @Override
    public void release() {
        super.release();
        templates.clear();
    }

    public final void loadTemplateFeed(Boolean appendMode) {
        launch(new FilterSpinnerAdapter(appendMode, this, null));
    }

    public final void reportTemplateEvent(String tag, String operationType, String result) {
        EventReportKt.reportPositionEventDefault(
                StringDecoder.decode(""),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                operationType,
                tag,
                null,
                null,
                result,
                StringDecoder.decode(""),
                null,
                19710,
                null
        );
    }

    public static void reportTemplateEventDefault(TagTemplateFeedPresenter tagTemplateFeedPresenter, String tag, String operationType, String result, int i, Object obj) {
        if ((i & 1) != 0) {
            tag = null;
        }
        if ((i & 2) != 0) {
            operationType = null;
        }
        if ((i & 4) != 0) {
            result = null;
        }
        tagTemplateFeedPresenter.reportTemplateEvent(tag, operationType, result);
    }

    public static void loadTemplateFeedDefault(TagTemplateFeedPresenter tagTemplateFeedPresenter, Boolean appendMode, int i, Object obj) {
        tagTemplateFeedPresenter.loadTemplateFeed((i & 1) != 0 ? null : appendMode);
    }

    public static final ArrayList access$getTemplates$p(TagTemplateFeedPresenter tagTemplateFeedPresenter) {
        return tagTemplateFeedPresenter.templates;
    }

    public static final void access$setTimestamp$p(TagTemplateFeedPresenter tagTemplateFeedPresenter, long timestamp) {
        tagTemplateFeedPresenter.timestamp = timestamp;
    }

    public static final long access$getTimestamp$p(TagTemplateFeedPresenter tagTemplateFeedPresenter) {
        return tagTemplateFeedPresenter.timestamp;
    }

    public static final void access$reportTemplateEvent(TagTemplateFeedPresenter tagTemplateFeedPresenter, String tag, String operationType, String result) {
        tagTemplateFeedPresenter.reportTemplateEvent(tag, operationType, result);
    }

    public static final boolean access$getHasNext$p(TagTemplateFeedPresenter tagTemplateFeedPresenter) {
        return tagTemplateFeedPresenter.hasNext;
    }

    public static final void access$setHasNext$p(TagTemplateFeedPresenter tagTemplateFeedPresenter, boolean hasNext) {
        tagTemplateFeedPresenter.hasNext = hasNext;
    }

    public static final int access$getPosition$p(TagTemplateFeedPresenter tagTemplateFeedPresenter) {
        return tagTemplateFeedPresenter.position;
    }

    public void refresh() {
        loadTemplateFeedDefault(this, null, 1, null);
    }

    public final boolean isTemplatesEmpty() {
        return templates.isEmpty();
    }

    public void loadMore() {
        loadTemplateFeed(true);
    }

    public void onTemplateClick(String template) {
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        // index of the first item with this tag, -1 if none
        List list = templates;
        int position = 0;
        Iterator iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                position = -1;
                break;
            }
            if (Intrinsics.areEqual(((ListItem) iterator.next()).getTag(), template)) {
                break;
            }
            position++;
        }
        if (position == -1) {
            return;
        }
        ListItem differentTag = CollectionsKt.getOrNull(templates, position);
        if (differentTag == null) {
            return;
        }
        ListItem tag = differentTag;
        String position2 = String.valueOf(this.position);
        String template2 = tag.getTag();
        String position3 = String.valueOf(position);
        String fileName = tag.getFileName();
        String topicId = String.valueOf(tag.getTopicId());
        String previewUrl = tag.getPreviewUrl();
        String category = tag.getCategory();

        EventReportKt.reportDetailEvent(StringDecoder.decode(""), position2, template2, category, position3, null, fileName, topicId, previewUrl, StringDecoder.decode(""), StringDecoder.decode(""), null, null, 6176, null);
        Context context = AppInfoFacade.getContext();
        FilterGroup.applyFilter(context, template, String.valueOf(tag.getTopicId()), tag.getExtra());
    }

    public void retryLoad() {
        if (hasNext) {
            loadTemplateFeed(true);
        } else {
            TemplateView templateView;
            OverlayListener overlayListener2 = getOverlayListener();
            if (overlayListener2 instanceof TemplateView) {
                templateView = (TemplateView) overlayListener2;
            } else {
                templateView = null;
            }
            TemplateView templateView2 = templateView;
            if (templateView2 != null) {
                TemplateView templateView3 = templateView2;
                ExecutorHolder.Defaults.setErrorState(templateView3, false, null, 2, null);
            }
        }
    }

    public TagTemplateFeedPresenter(int i) {
        this();
        this.position = i;
    }
}
