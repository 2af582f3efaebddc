package app.vip.ui.order.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.filter.camera.lite.utils.VipOrder;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.LoadMoreAdapter;
import app.camera.core.StringDecoder;

import Util2.lang.checks.Preconditions2;
import Util2.lang.functions.Callback;
import Util2.Unit;

/**
 * @description:订单adapter
 **/
public final class VipOrderAdapter extends LoadMoreAdapter<VipOrder> {
    public final Callback<Integer, Unit> callback;

    public VipOrderAdapter(Callback<? super Integer, Unit> listener) {
        Preconditions2.checkNotNullParameter(listener, StringDecoder.decode(""));
        this.callback = (Callback<Integer, Unit>) listener;
    }

    @Override public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder,
        int position) {
        Preconditions2.checkNotNullParameter(holder, StringDecoder.decode(""));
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
        Preconditions2.checkNotNullParameter(parent, StringDecoder.decode(""));

        final View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.a34, parent, false);
        Preconditions2.checkNotNullExpressionValue(view, StringDecoder.decode(""));

        return new OrderViewHolder(view, callback);
    }
}
