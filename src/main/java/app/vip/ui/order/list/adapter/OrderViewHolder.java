package app.vip.ui.order.list.adapter;

import android.view.View;
import android.widget.TextView;

import com.brilaria.lazyprofit.bean.VipOrder;
import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.StringDecoder;
import app.core.common.util.date.format.DateFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * @description:订单item
 **/
public final class OrderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public int position;

    public final TextView goodsNameView; //商品名称
    public final TextView startTimeView; //开始时间
    public final TextView endTimeView; //结束时间
    public final TextView channelView; //支付渠道
    public final TextView payTimeView; //支付时间
    public final TextView orderIdView; //订单号
    public final TextView actionView; //按钮
    public final TextView priceView; //商品价格
    public final TextView statusView; //订单状态

    public OrderViewHolder(View view,
        Function1<? super Integer, Unit> callback) {
        super(view);
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));

        this.goodsNameView = (TextView) view.findViewById(R.id.b0e);
        this.startTimeView = (TextView) view.findViewById(R.id.b2k);
        this.endTimeView = (TextView) view.findViewById(R.id.ay8);
        this.channelView = (TextView) view.findViewById(R.id.b0t);
        this.payTimeView = (TextView) view.findViewById(R.id.b0s);
        this.orderIdView = (TextView) view.findViewById(R.id.b0o);
        this.actionView = (TextView) view.findViewById(R.id.axn);
        this.priceView = (TextView) view.findViewById(R.id.b10);
        this.statusView = (TextView) view.findViewById(R.id.b2m);
        if (actionView != null) {
            actionView.setOnClickListener(it -> {
                onActionClick(callback, this, it);
            });
        }
    }

    public static final void onActionClick(Function1<? super Integer, Unit> $callback, OrderViewHolder $holder,
        View it) {
        Intrinsics.checkNotNullParameter($callback, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter($holder, StringDecoder.decode(""));
        $callback.invoke($holder.position);
    }

    public final void bind(VipOrder vipOrder, int position) {
        Intrinsics.checkNotNullParameter(vipOrder, StringDecoder.decode(""));
        this.position = position;
        if (goodsNameView != null) {
            goodsNameView.setText(vipOrder.getGoodsName());
        }
        String startDate = DateFormatter.Companion.format(vipOrder.getStartTime());
        String formatStart =
            Intrinsics.stringPlus(AppInfoFacade.getApplication().getString(R.string.ate), startDate);
        if (startTimeView != null) {
            startTimeView.setText(formatStart);
        }

        String endDate = DateFormatter.Companion.format(vipOrder.getEndTime());
        String formatEnd =
            Intrinsics.stringPlus(AppInfoFacade.getApplication().getString(R.string.asn), endDate);
        if (endTimeView != null) {
            endTimeView.setText(formatEnd);
        }

        String formatPayTime = DateFormatter.Companion.format(vipOrder.getPayTime());
        String formatPayDate =
            Intrinsics.stringPlus(AppInfoFacade.getApplication().getString(R.string.at6), formatPayTime);
        if (payTimeView != null) {
            payTimeView.setText(formatPayDate);
        }

        String payChannel = Intrinsics.areEqual(StringDecoder.decode(""), vipOrder.getChannelId())
            ? AppInfoFacade.getApplication().getString(
            R.string.aav) : AppInfoFacade.getApplication().getString(R.string.aau);
        Intrinsics.checkNotNullExpressionValue(payChannel, StringDecoder.decode(""));
        String formatChannel = AppInfoFacade.getApplication().getString(R.string.at7)
            + "：" + payChannel;
        if (channelView != null) {
            channelView.setText(formatChannel);
        }

        String orderId = vipOrder.getOrderId();
        String formatOrderId =
            Intrinsics.stringPlus(AppInfoFacade.getApplication().getString(R.string.at3), orderId);
        if (orderIdView != null) {
            orderIdView.setText(formatOrderId);
        }

        String formatPrice =
            Intrinsics.stringPlus(AppInfoFacade.getApplication().getString(R.string.ata), vipOrder.getPrice());
        if (priceView != null) {
            priceView.setText(formatPrice);
        }

        if (vipOrder.getOrderStatus() == 5) {
            if (statusView != null) {
                statusView.setVisibility(View.VISIBLE);
            }
            if (statusView != null) {
                String text =
                    AppInfoFacade.getApplication().getString(R.string.at9);
                statusView.setText(text);
            }
        } else {
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
        }
    }
}
