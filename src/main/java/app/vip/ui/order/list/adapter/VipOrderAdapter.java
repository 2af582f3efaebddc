package app.vip.ui.order.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilaria.lazyprofit.bean.VipOrder;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.LoadMoreAdapter;
import app.camera.core.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * @description:订单adapter
 **/
public final class VipOrderAdapter extends LoadMoreAdapter<VipOrder> {
    public final Function1<Integer, Unit> callback;

    public VipOrderAdapter(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        this.callback = (Function1<Integer, Unit>) listener;
    }

    @Override public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder holder,
        int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
        VipOrder data = getData(position);
        if (data == null) {
            return;
        }
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder)holder).bind(data, position);
        }
    }

    @Override public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(
        ViewGroup parent,
        int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));

        final View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.a34, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode(""));

        return new OrderViewHolder(view, callback);
    }
}
