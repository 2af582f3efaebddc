package com.bramerel.edit.free.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.share.CircleProgressBar;

import app.lazyload.fragment.DialogHostActivity;
import app.base.core.util.CloudSwitches;
import app.camera.core.StringDecoder;
import app.camera.core.Analytics;
import app.card.widget.ThumbnailAdapter;
import app.promotion.PromotionInfo;
import app.promotion.PromotionManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class RecommendPlayListActivity extends DialogHostActivity {
    public static final Companion companion = new Companion(null);
    public boolean debugEnabled;
    public boolean isProgressVisible;
    public int pageSize = 6;

    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public final Lazy<ThumbnailAdapter> adapterLazy = LazyKt.lazy(AdapterFactory.instance);
    public final String tag = StringDecoder.decode("");

    public final ThumbnailAdapter getAdapter() {
        return this.adapterLazy.getValue();
    }

    public static final void onBackClick(RecommendPlayListActivity recommendPlayListActivity, View view) {
        Intrinsics.checkNotNullParameter(recommendPlayListActivity, StringDecoder.decode(""));
        recommendPlayListActivity.callSuperOnBackPressed();
        Analytics.reportEventDefault$default(StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
    }

    public static final void onRefreshClick(RecommendPlayListActivity recommendPlayListActivity, View view) {
        Intrinsics.checkNotNullParameter(recommendPlayListActivity, StringDecoder.decode(""));
        recommendPlayListActivity.refreshData();
        Analytics.reportEventDefault$default(StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
    }

    @Override
    public void onBackPressed() {
        if (this.isProgressVisible) {
            return;
        }
        Analytics.reportEventDefault$default(StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (CloudSwitches.Companion.isLargePageEnabled()) {
            this.pageSize = 13;
        }
        setupViews();
        Analytics.reportPageShow$default(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(this.scope, (java.util.concurrent.CancellationException) null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ba;
    }

    public final void setupViews() {
        TextView textView = (TextView) findViewById(R.id.tvRefresh);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecommendPlayListActivity.onRefreshClick(RecommendPlayListActivity.this, view);
                }
            });
        }
        ImageView imageView = (ImageView) findViewById(R.id.ivBack);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecommendPlayListActivity.onBackClick(RecommendPlayListActivity.this, view);
                }
            });
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ThumbnailAdapter adapter;
                adapter = RecommendPlayListActivity.this.getAdapter();
                return adapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(gridLayoutManager);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(getAdapter());
        List<PromotionInfo> fetchBanners = fetchBanners();
        List arrayList = new ArrayList();
        if (this.debugEnabled) {
            Log.d(this.tag, Intrinsics.stringPlus(StringDecoder.decode(""), fetchBanners));
        }
        if (fetchBanners == null || fetchBanners.isEmpty()) {
            refreshData();
        } else {
            arrayList.addAll(fetchBanners);
            PromotionInfo bannerInfo = new PromotionInfo();
            bannerInfo.setType(ThumbnailAdapter.Companion.getAdType());
            arrayList.add(bannerInfo);
            getAdapter().setItems(arrayList);
        }
    }

    public final void setLoading(boolean show) {
        if (show) {
            CircleProgressBar circle_progress_bar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
            if (circle_progress_bar != null) {
                circle_progress_bar.setVisibility(View.VISIBLE);
            }
            this.isProgressVisible = true;
            return;
        }
        CircleProgressBar circleProgressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
        if (circleProgressBar != null) {
            circleProgressBar.setVisibility(View.GONE);
        }
        this.isProgressVisible = false;
    }

    public final List<PromotionInfo> fetchBanners() {
        return PromotionManager.INSTANCE.getPromotions(this.pageSize);
    }

    public final void refreshData() {
        BuildersKt.launch(this.scope, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshDataTask(null));
    }

    // Shows the progress bar, loads the banners on the IO dispatcher and fills the list.
    @DebugMetadata(c = "com.bramerel.edit.free.template.RecommendPlayListActivity$refreshData$1", f = "RecommendPlayListActivity.kt", l = 119, m = "invokeSuspend")
    public final class RefreshDataTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public int label;

        public RefreshDataTask(Continuation<? super RefreshDataTask> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new RefreshDataTask((Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
            return ((RefreshDataTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            int i = this.label;
            if (i == 0) {
                ResultKt.throwOnFailure(obj);
                RecommendPlayListActivity.this.setLoading(true);
                Dispatchers dispatchers = Dispatchers.INSTANCE;
                CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                RefreshDataCoroutineLoader loader = new RefreshDataCoroutineLoader(RecommendPlayListActivity.this, null);
                this.label = 1;
                obj = BuildersKt.withContext(ioDispatcher, loader, this);
                if (obj == coroutineSuspended) {
                    return coroutineSuspended;
                }
            } else if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(""));
            } else {
                ResultKt.throwOnFailure(obj);
            }
            List list = (List) obj;
            if (RecommendPlayListActivity.this.debugEnabled) {
                String str = RecommendPlayListActivity.this.tag;
                Log.d(str, Intrinsics.stringPlus(StringDecoder.decode(""), list));
            }
            RecommendPlayListActivity.this.setLoading(false);
            RecommendPlayListActivity.this.toggleEmptyView(list);
            ArrayList arrayList = new ArrayList();
            if (!list.isEmpty()) {
                arrayList.addAll(list);
                PromotionInfo bannerInfo = new PromotionInfo();
                bannerInfo.setType(ThumbnailAdapter.Companion.getAdType());
                arrayList.add(bannerInfo);
            }
            RecommendPlayListActivity.this.getAdapter().setItems(arrayList);
            return Unit.INSTANCE;
        }
    }

    public final void toggleEmptyView(List<PromotionInfo> banners) {
        if (banners == null || banners.isEmpty()) {
            ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewById(R.id.recyclerView)).setVisibility(View.GONE);
            return;
        }
        ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.GONE);
        ((RecyclerView) findViewById(R.id.recyclerView)).setVisibility(View.VISIBLE);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public final void startActivity(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            context.startActivity(new Intent(context, RecommendPlayListActivity.class));
        }
    }

    // Goes straight to the parent's back handling, skipping this class's override.
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
