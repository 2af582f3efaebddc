package ads.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.lanvorio.mmcameracts.R;

import java.util.Map;

import app.camera.core.StringDecoder;
import app.ad.bean.NativeAdBean;
import app.ads.listener.CountListener;
import app.ad.util.DisplayUtils;
import app.ads.rows.BannerViewHolder;

import app.share.AdCardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VipOrderViewHolder extends BannerViewHolder {
    public final AdCardView adCardView;
    public final Function1<Integer, Unit> clickCallback;
    public final ItemIndex itemIndex;

    public VipOrderViewHolder(View itemView, Function1<? super Integer, Unit> clickCallback,
                              ItemIndex itemIndex) {
        super(itemView);
        this.clickCallback = (Function1<Integer, Unit>) clickCallback;
        this.itemIndex = itemIndex;
        View view = itemView.findViewById(R.id.pv);
        adCardView = (AdCardView) view;
        ViewGroup.LayoutParams layoutParams = adCardView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams1 = null;
        if (layoutParams instanceof LinearLayout.LayoutParams){
            layoutParams1 = (LinearLayout.LayoutParams)layoutParams;
        }
        if (null == layoutParams1) {
            layoutParams1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams1.topMargin = DisplayUtils.dpToPx(itemView.getContext(), 2);
        layoutParams1.setMarginStart(DisplayUtils.dpToPx(itemView.getContext(), 2));
        layoutParams1.setMarginEnd(DisplayUtils.dpToPx(itemView.getContext(), 2));
        ViewParent parent = adCardView.getParent();
        if (parent instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) parent;
            ll.setPadding(0, 0, 0, 0);
        }
        adCardView.setOnClickDeleteListener(new CountListener(){
            @Override
            public void onCountChanged(int count) {
                if (getClickCallback() != null) {
                    (getClickCallback()).invoke(count);
                }
            }
        });
        adCardView.setLayoutParams(layoutParams1);
    }

    public final Function1<Integer, Unit> getClickCallback(){
        return this.clickCallback;
    }

    @Override
    public void bind(int position) {
        Map<Integer, NativeAdBean> map = itemIndex.getAds();
        if (FeedAdAdapter.helper.isEnabled()){
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode("")+position+StringDecoder.decode("")+map.keySet());
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode("")+position+StringDecoder.decode("")+map.get(position)+StringDecoder.decode("")+map.get(position));
        }
        this.adCardView.bindAd(map.get(position)==null?null:map.get(position).getNativeAd(),
                map.get(position)==null?0:map.get(position).getIndex());
        this.adCardView.setClickPosition(position);
    }
}
