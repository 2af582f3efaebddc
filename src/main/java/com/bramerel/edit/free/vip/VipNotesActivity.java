package com.bramerel.edit.free.vip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;
import com.brilaria.lazyprofit.bean.VipOrder;

import java.util.List;

import app.share.CircleProgressBar;
import app.share.WebPageActivity;

import app.vip.ui.order.list.adapter.VipOrderAdapter;
import app.vip.equity.presenter.VipNotesPresenter;
import app.lazyload.fragment.DialogHostActivity;
import app.config4.FeatureConfig;
import app.camera.core.StringDecoder;
import app.share.dialog.IntentLauncher;

import app.vip.order.callback.VipOrderCallback;
import app.lazyload.common.toast.ToastUtils;
import app.lazyload.fragment.LoadState;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class VipNotesActivity extends DialogHostActivity implements VipOrderCallback {
    public final String TAG = StringDecoder.decode("");

    public boolean debug;
    public VipOrderAdapter orderAdapter;
    public VipNotesPresenter presenter;
    public ClipboardManager clipboardManager;
    public String selectedOrderId;

    public static final void goBack(VipNotesActivity activity, View view) {
        activity.onBackPressed();
    }

    public static final void onRefundClick(VipNotesActivity activity, View view) {
        if (FeatureConfig.isRefundPageEnabled()) {
            IntentLauncher.start(activity);
        } else {
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""),
                    activity.getString(com.lanvorio.mmcameracts.R.string.c8));
            intent.putExtra(StringDecoder.decode(""), FeatureConfig.getRefundUrl());
            activity.startActivity(intent);
        }
    }

    public static final void onRefreshClick(VipNotesActivity activity, View view) {
        CircleProgressBar progressBar = activity.findViewById(R.id.circle_progress_bar);
        if (progressBar != null) {
            progressBar.show();
        }
        if (activity.presenter != null) {
            activity.presenter.refresh();
        }
    }

    @Override
    public int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.br;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VipNotesPresenter notesPresenter = new VipNotesPresenter();
        attachPresenter(notesPresenter);
        this.presenter = notesPresenter;
        initViews();
        CircleProgressBar progressBar = findViewById(R.id.circle_progress_bar);
        if (progressBar != null) {
            progressBar.show();
        }
        if (this.presenter != null) {
            this.presenter.refresh();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.clipboardManager = null;
    }

    public final void initViews() {
        TextView refreshbutton= findViewById(R.id.tvRefresh);
        if (refreshbutton != null) {
            refreshbutton.setOnClickListener(v -> onRefreshClick(VipNotesActivity.this, v));

        }

        ImageView backbutton = findViewById(R.id.ivBack);
        if (backbutton != null) {
            backbutton.setOnClickListener(v -> goBack(VipNotesActivity.this,v));


        }

        TextView refundbutton = findViewById(R.id.apply_for_refund);
        if (refundbutton != null) {
            refundbutton.setOnClickListener(v -> onRefundClick(VipNotesActivity.this,v));


        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {

            orderAdapter = new VipOrderAdapter(
                    (position) -> {
                        onItemCopy(((Number) position).intValue());
                        return Unit.INSTANCE;
                    }

            );
            if (orderAdapter != null) {
                orderAdapter.setLoadMoreCallback(() -> {
                    if (presenter != null) {
                        presenter.loadMore();

                    }
                    return Unit.INSTANCE;
                })
                ;
            }
            if (orderAdapter != null) {
                orderAdapter.setRetryCallback(() -> {
                    CircleProgressBar progressBar = findViewById(R.id.circle_progress_bar);
                    if (progressBar != null) {
                        progressBar.show();
                    }
                    if (presenter!=null){
                        presenter.refresh();
                    }
                    return Unit.INSTANCE;
                });


            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(orderAdapter);
        }
    }

    // Copies the order id of the clicked item to the clipboard.
    private void onItemCopy(int position) {
        ClipboardManager manager = clipboardManager;
        if (manager == null) {
            manager = (ClipboardManager) getSystemService(StringDecoder.decode(""));
        }
        clipboardManager = manager;
        VipOrder order = orderAdapter != null ? orderAdapter.getData(position) : null;
        selectedOrderId = order != null ? order.getOrderId() : null;
        String label = StringDecoder.decode("");
        String orderId = null;
        if (orderAdapter != null) {
            VipOrder item = orderAdapter.getData(position);
            if (item != null) {
                orderId = item.getOrderId();
            }
        }
        ClipData clip = ClipData.newPlainText(label, orderId);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
        }
        ToastUtils.show(this, getString(com.lanvorio.mmcameracts.R.string.asl));
    }

    @Override
    public void onLoadingChanged(boolean success) {
        if (debug) {
            Log.d(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), success));
        }

        CircleProgressBar progressBar = findViewById(R.id.circle_progress_bar);
        if (progressBar != null) {
            progressBar.hide();
        }

        if (!success) {
            LinearLayout noDataLayout = findViewById(R.id.llNoData);
            noDataLayout.setVisibility(View.GONE);
            LinearLayout refreshLayout = findViewById(R.id.llRefresh);
            refreshLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }


        } else {
            if (orderAdapter != null) {
                orderAdapter.setState(LoadState.NONE);
            }

        }
    }

    @Override
    public void onOrdersLoaded(boolean isLoadMore, boolean noMoreData, List<VipOrder> orders) {
        if (debug) {
            Log.d(TAG, StringDecoder.decode("") + isLoadMore + StringDecoder.decode("") + noMoreData);
        }

        CircleProgressBar progressBar = findViewById(R.id.circle_progress_bar);
        if (progressBar != null) {
            progressBar.hide();
        }

        if (orderAdapter != null) {
            orderAdapter.setState(noMoreData ? LoadState.NO_DATA : LoadState.COMPLETE);
        }

        if (isLoadMore) {
            if (orderAdapter != null) {
                orderAdapter.addData(orders);
            }
        } else {
            if (orderAdapter != null) {
                orderAdapter.setItems(orders);
            }
            if (orders.isEmpty()) {
                if (orderAdapter != null) {
                    orderAdapter.setState(LoadState.NONE);
                }

                LinearLayout noDataLayout = findViewById(R.id.llNoData);
                noDataLayout.setVisibility(View.VISIBLE);
                LinearLayout refreshLayout = findViewById(R.id.llRefresh);
                refreshLayout.setVisibility(View.GONE);
                RecyclerView recyclerView = findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }

                RelativeLayout containerLayout = findViewById(R.id.rl_container);
                if (containerLayout != null) {
                    containerLayout.setBackgroundResource(org.lorvaria.mediation.ssp.R.color.white);
                }
            } else {
                LinearLayout noDataLayout = findViewById(R.id.llNoData);
                noDataLayout.setVisibility(View.GONE);
                LinearLayout refreshLayout = findViewById(R.id.llRefresh);
                refreshLayout.setVisibility(View.GONE);
                RecyclerView recyclerView = findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                RelativeLayout containerLayout = findViewById(R.id.rl_container);
                if (containerLayout != null) {
                    containerLayout.setBackgroundResource(com.lanvorio.mmcameracts.R.color.ew);
                }
            }
        }
    }
}
