package com.bramerel.edit.free.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.List;

import app.lazyload.fragment.DialogHostActivity;
import app.camera.core.StringDecoder;
import app.config4.FeatureConfig;
import app.deeplink.DeepLinkManager;
import app.ad.util.DisplayUtils;
import app.base.core.util.list.ui.adapter.TemplateHistoryAdapter;
import app.ugc.feed.listener.ItemCallback;
import app.stats.bridge.EventReportKt;
import app.album.model.ReadOnlyOptions;
import app.square.model.SquareError;
import app.share.SpacingDecoration;
import app.template.entity.TemplateUseRecord;
import ads.banner.AdBanner;
import ads.banner.FeedAdAdapter;
import ads.banner.FrameOverlay;
import ads.banner.PackageExemption;
import app.mine.presenter.FromTypeNames;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.share.MediaSelectActivity;

public final class TemplateHistoryActivity extends DialogHostActivity {
    public static final Companion Companion = new Companion(null);
    public boolean debug;
    public final String TAG = StringDecoder.decode("");
    public final Lazy adapterLazy = LazyKt.lazy(HistoryAdapterFactory.INSTANCE);
    public final Lazy adapter = LazyKt.lazy(new AdapterProvider());

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public final void startActivity(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            Intent intent = new Intent(context, TemplateHistoryActivity.class);
            context.startActivity(intent);
        }
    }

    public final FromTypeNames getTemplateAdapter() {
        return (FromTypeNames) this.adapterLazy.getValue();
    }

    public final TemplateHistoryAdapter getFilterGroup() {
        return (TemplateHistoryAdapter) this.adapter.getValue();
    }

    @Override
    public int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.bg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initAdapter();
        EventReportKt.reportDurationEventDefault(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    public final void bindViews() {
        ImageView btnBack = (ImageView) findViewById(R.id.iv_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(v -> onBackClick(this, v));
        }
        TextView tvGoToDo = (TextView) findViewById(R.id.tv_go_to_do);
        if (tvGoToDo != null) {
            tvGoToDo.setOnClickListener(v -> onGoToDoClick(this, v));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new SpacingDecoration(DisplayUtils.dpToPx(recyclerView.getContext(), 6.0f)));
            recyclerView.setAdapter(getFilterGroup());
        }
    }

    public static final void onBackClick(TemplateHistoryActivity templateHistoryActivity, View view) {
        Intrinsics.checkNotNullParameter(templateHistoryActivity, StringDecoder.decode(""));
        templateHistoryActivity.onBackPressed();
    }

    // Opens the deep link when the feature flag is on, otherwise the media picker.
    public static final void onGoToDoClick(TemplateHistoryActivity templateHistoryActivity, View view) {
        Intrinsics.checkNotNullParameter(templateHistoryActivity, StringDecoder.decode(""));
        if (templateHistoryActivity.debug) {
            Log.d(templateHistoryActivity.TAG, StringDecoder.decode(""));
        }
        if (FeatureConfig.isLoginWallEnabled()) {
            String link = StringDecoder.decode("");
            DeepLinkManager.Companion companion = DeepLinkManager.INSTANCE;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            companion.openDeepLink(link, context, StringDecoder.decode(""));
            return;
        }
        templateHistoryActivity.openMediaSelect();
    }

    public final void initAdapter() {
        setupAdapter(getTemplateAdapter());
    }

    // The history's loader reports to this page only while the page lives.
    public final void setupAdapter(FromTypeNames presenter) {
        getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                presenter.itemCallback = null;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public final void openMediaSelect() {
        MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
        ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
        builder.setSelectable(true);
        builder.setMultiSelect(true);
        builder.setListener(new PackageExemption(StringDecoder.decode("")));
        builder.setTitle(StringDecoder.decode(""));
        builder.setTitleInfo(true, null);
        builder.setAdVisibility(new FrameOverlay());
        builder.setAdConfig(new FeedAdAdapter());
        builder.setBanner(new AdBanner());
        companion.start(this, builder.build());
    }

    public final void loadData() {
        getTemplateAdapter().setItemCallback(new ItemCallback<TemplateUseRecord>() {
            @Override
            public void onDataLoaded(List<TemplateUseRecord> list) {
                showEmptyState(TemplateHistoryActivity.this, false);
                filterGroupOf(TemplateHistoryActivity.this).setItems(list);
            }

            @Override
            public void onDataError(SquareError error) {
                showEmptyState(TemplateHistoryActivity.this, true);
            }

            @Override
            public void onDataEmpty() {
                showEmptyState(TemplateHistoryActivity.this, true);
            }
        });
    }

    public final void setEmptyVisible(boolean visible) {
        if (visible) {
            LinearLayout llNoWork = (LinearLayout) findViewById(R.id.ll_no_work_container);
            if (llNoWork != null) {
                llNoWork.setVisibility(View.VISIBLE);
            }
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            LinearLayout llNoWork2 = (LinearLayout) findViewById(R.id.ll_no_work_container);
            if (llNoWork2 != null) {
                llNoWork2.setVisibility(View.GONE);
            }
            RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView);
            if (recyclerView2 != null) {
                recyclerView2.setVisibility(View.VISIBLE);
            }
        }
    }

    private final class AdapterProvider extends Lambda<TemplateHistoryAdapter> implements Function0<TemplateHistoryAdapter> {
        public AdapterProvider() {
            super(0);
        }

        @Override
        public final TemplateHistoryAdapter invoke() {
            return new TemplateHistoryAdapter(templateAdapterOf(TemplateHistoryActivity.this), true, true, TemplateHistoryActivity.this.getSupportFragmentManager(),
                0, 2, new EmptyCountCallback(TemplateHistoryActivity.this), 16, null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventReportKt.reportDetailEventDefault(StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
    }

    public static final TemplateHistoryAdapter filterGroupOf(TemplateHistoryActivity activity) {
        return activity.getFilterGroup();
    }

    public static final void showEmptyState(TemplateHistoryActivity activity, boolean show) {
        activity.setEmptyVisible(show);
    }

    public static final FromTypeNames templateAdapterOf(TemplateHistoryActivity activity) {
        return activity.getTemplateAdapter();
    }
}
